/*
 * Tests the video lesson screen ZhengZaiBoFang, always opened with cid c1. It covers the comment
 * and reward tabs, the full-screen player's comment box and reward button, and the two review
 * shortcuts. It also covers the episode picker popup and its numbering, comment paging after a
 * review, and the reading of an episode's metadata off the main thread. Most tests wait for the
 * player's url before acting; the url is set once the detail has loaded.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.shipin.fragment.CommentFragment;
import com.peldeno.shipin.view.HVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The video lesson player's comment tab and its full-screen comment and reward bar. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayerTest {

	/** The lesson c1 with one episode and no chapters. */
	private static final String DETAIL = "{\"status\":\"10001\",\"message\":\"ok\","
			+ "\"data\":{\"id\":\"c1\",\"title\":\"票据入门\",\"content\":\"简介\",\"evaluatenum\":\"1\",\"totalepisode\":\"1\","
			+ "\"is_end\":\"1\",\"is_keep\":\"0\",\"listennum\":\"8\",\"totalscore\":\"4.0\",\"play_url\":\"\",\"chapter\":[]}}";

	/** The first view under root showing this text, or null. */
	private static View byText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		// Searches depth-first with children in order, so the first match in layout order is
		// returned.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = byText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theTabsShowTheCommentsAndGiveARewardAndFullScreenSendsBoth() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/detail", DETAIL)
				.answer("/api/v1/bill-class/comment-list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"count\":\"1\","
						+ "\"list\":[{\"uid\":\"w1\",\"nickname\":\"甲\",\"content\":\"讲得好\",\"score\":\"5\",\"addtime\":\"\",\"is_anonymous\":\"1\"}]}}")) {
			ZhengZaiBoFang activity = Robolectric.buildActivity(ZhengZaiBoFang.class, new Intent().putExtra("cid", "c1")).setup().get();
			// The manager lists the comment tab's fragment first and the reward tab's second.
			CommentFragment comments = (CommentFragment) activity.getSupportFragmentManager().getFragments().get(0);
			// A comment is shown as its nickname and content joined by a full-width colon: 甲：讲得好.
			Backend.idleUntil(() -> byText(comments.getView(), "甲：讲得好") != null);

			android.support.v4.app.Fragment rewards = activity.getSupportFragmentManager().getFragments().get(1);
			byText(rewards.getView(), "赞赏").performClick();
			assertEquals("赞赏", ShadowToast.getTextOfLatestToast());
			// Clears toasts, so the later check sees only the full-screen button's toast.
			ShadowToast.reset();

			HVideoPlayer player = activity.findViewById(R.id.custom_videoplayer_standard);
			Backend.idleUntil(() -> player.url != null);
			byText(player, "全屏").performClick();
			ViewGroup content = activity.findViewById(android.R.id.content);
			// Full screen adds a new HVideoPlayer as the last child of the content view. The test
			// drives that instance, not the inline player.
			HVideoPlayer full = (HVideoPlayer) content.getChildAt(content.getChildCount() - 1);
			findEdit(full).setText("好课");
			byText(full, "发送").performClick();
			// Sending must put the typed text into the full-screen player's views.
			assertNotNull(byText(full, "好课"));
			byText(full, "赞赏").performClick();
			assertEquals("赞赏", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theStarBesideWriteAReviewAndTheNoReviewsHintOpenTheReviewForThisLesson() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend()) {
			ZhengZaiBoFang activity = Robolectric.buildActivity(ZhengZaiBoFang.class, new Intent().putExtra("cid", "c1")).setup().get();
			activity.findViewById(R.id.xpj).performClick();
			// xpj and zanwu must both start a review screen that carries the lesson's cid, c1.
			assertEquals("c1", shadowOf(activity).getNextStartedActivity().getStringExtra("cid"));
			activity.findViewById(R.id.zanwu).performClick();
			assertEquals("c1", shadowOf(activity).getNextStartedActivity().getStringExtra("cid"));
		}
	}

	@Test
	public void theEpisodeBarOpensTheEpisodePickerAndItsCloseBarClosesIt() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/detail", DETAIL)) {
			ZhengZaiBoFang activity = Robolectric.buildActivity(ZhengZaiBoFang.class, new Intent().putExtra("cid", "c1")).setup().get();
			HVideoPlayer player = activity.findViewById(R.id.custom_videoplayer_standard);
			Backend.idleUntil(() -> player.url != null);
			activity.findViewById(R.id.idou4).performClick();
			// idou4 opens the windowsss1 popup, and its guanbi view must close it again.
			assertTrue(activity.windowsss1.isShowing());
			activity.windowsss1.getContentView().findViewById(R.id.guanbi).performClick();
			assertFalse(activity.windowsss1.isShowing());
		}
	}

	@Test
	public void theEpisodePickerNumbersTheEpisodesScrolledIntoView() throws Exception {
		MsTest.login("2");
		StringBuilder episodes = new StringBuilder();
		// Twenty episodes, enough that scrolling by the grid's height moves the first visible
		// position past 0.
		for (int i = 1; i <= 20; i++) {
			episodes.append(i == 1 ? "" : ",").append("{\"id\":\"e").append(i).append("\",\"cid\":\"c1\",\"url\":\"\"}");
		}
		// Replaces the empty chapter array. DETAIL contains "[]" only there.
		try (Backend backend = new Backend().answer("/api/v1/bill-class/detail", DETAIL.replace("[]", "[" + episodes + "]"))) {
			ZhengZaiBoFang activity = Robolectric.buildActivity(ZhengZaiBoFang.class, new Intent().putExtra("cid", "c1")).setup().get();
			HVideoPlayer player = activity.findViewById(R.id.custom_videoplayer_standard);
			Backend.idleUntil(() -> player.url != null);
			activity.findViewById(R.id.idou4).performClick();
			GridView picker = activity.windowsss1.getContentView().findViewById(R.id.gridView);
			// Runs pending work on the main looper so the grid has been laid out and has a height
			// before it is scrolled by that height.
			shadowOf(Looper.getMainLooper()).idle();
			picker.scrollListBy(picker.getHeight());
			assertTrue(picker.getFirstVisiblePosition() > 0);
			for (int i = 0; i < picker.getChildCount(); i++) {
				// Each visible cell must show its adapter position plus one. For example, if the
				// first visible position is 8, child 0 must read 9.
				assertEquals(String.valueOf(picker.getFirstVisiblePosition() + i + 1), MsTest.text(picker.getChildAt(i), R.id.fangkshu));
			}
		}
	}

	/**
	 * Returns the first EditText in depth-first order under root, or null if there is none.
	 */
	private static EditText findEdit(View root) {
		if (root instanceof EditText) {
			return (EditText) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				EditText found = findEdit(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theCommentsReloadedAfterAReviewAskForTheirSecondPageNext() throws Exception {
		MsTest.login("2");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/detail", DETAIL)
				.answer("/api/v1/bill-class/comment-list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"count\":\"1\","
						+ "\"list\":[{\"uid\":\"w1\",\"nickname\":\"甲\",\"content\":\"讲得好\",\"score\":\"5\",\"addtime\":\"\",\"is_anonymous\":\"1\"}]}}")
				.answer("/api/v1/bill-class/score", "{\"status\":\"10001\",\"message\":\"评价成功\"}")) {
			ZhengZaiBoFang activity = Robolectric.buildActivity(ZhengZaiBoFang.class, new Intent().putExtra("cid", "c1")).setup().get();
			// The first comment page is requested with offset 0.
			assertEquals("0", Backend.form(backend.take("/api/v1/bill-class/comment-list")).get("offset"));
			RecyclerView comments = activity.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 2);
			MsTest.layout(comments);
			Backend.dragUp(comments);
			// One comment gives two items. The drag asks for offset 1, and the repeated reply adds
			// one item.
			assertEquals("1", Backend.form(backend.take("/api/v1/bill-class/comment-list")).get("offset"));
			Backend.idleUntil(() -> comments.getAdapter().getItemCount() == 3);
			ShiPinXiePingJiaActivity review = OwnListsTest.follow(activity, R.id.xiepingj);
			((EditText) review.findViewById(R.id.id_editor_detail)).setText("讲得清楚");
			review.findViewById(R.id.x5).performClick();
			review.findViewById(R.id.btn_fa).performClick();
			// The score reply's success finishes the review screen.
			Backend.idleUntil(() -> review.isFinishing());
			// After the review the comments reload from offset 0, replacing the three items with
			// two.
			assertEquals("0", Backend.form(backend.take("/api/v1/bill-class/comment-list")).get("offset"));
			Backend.idleUntil(() -> comments.getAdapter().getItemCount() == 2);
			MsTest.layout(comments);
			Backend.dragUp(comments);
			// The reload must reset paging, so the next drag asks for offset 1 again rather than
			// 2.
			assertEquals("1", Backend.form(backend.take("/api/v1/bill-class/comment-list")).get("offset"));
		}
	}

	/** Records the thread that fetches a video's metadata. */
	@Implements(MediaMetadataRetriever.class)
	public static class ShadowRetriever extends ShadowMediaMetadataRetriever {
		/**
		 * volatile because the field is written on the fetching thread and read on the test
		 * thread.
		 */
		static volatile Thread fetcher;

		@Implementation
		protected void setDataSource(String uri, Map<String, String> headers) {
			// Records the calling thread only; no metadata is read.
			fetcher = Thread.currentThread();
		}
	}

	@Test
	@Config(shadows = ShadowRetriever.class)
	public void anEpisodesSizeIsFetchedOffTheMainThread() throws Exception {
		MsTest.login("2");
		// Cleared first because the field is static and could still hold a thread from an earlier
		// test.
		ShadowRetriever.fetcher = null;
		try (Backend backend = new Backend().answer("/api/v1/bill-class/detail", DETAIL)) {
			Robolectric.buildActivity(ZhengZaiBoFang.class, new Intent().putExtra("cid", "c1")).setup();
			Backend.idleUntil(() -> ShadowRetriever.fetcher != null);
			// The setDataSource call must come from a thread other than the main looper's.
			assertNotEquals(Looper.getMainLooper().getThread(), ShadowRetriever.fetcher);
		}
	}
}
