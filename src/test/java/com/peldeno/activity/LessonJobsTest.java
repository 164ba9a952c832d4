/*
 * Follows lesson screens the way users reach them. The path runs from a teacher's list into a
 * lesson with its score and comments, across an activity recreation, and into an episode that
 * plays and pauses through MusicPlayerService. It also covers the search screen with its past
 * keywords and its paged results per kind, and a review whose reply cannot be parsed. The lesson
 * id travels in the application's kid field, so tests that open KeTangDetailActivity directly set
 * it first. Where several requests may be pending at once, they are taken by path.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.fragment.KeTFrag02;
import com.peldeno.fragment.KeTFrag03;
import com.peldeno.music.MusicPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * A lesson as its callers open it: its rating and 评价, and 正在收听 of an episode of its 目录; and
 * the search of the lessons below the past searches.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {

	@Test
	public void aLessonOpensWithItsRatingAndItsCommentsOfferToWriteOne() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/billclass/list", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"id\":\"k2\",\"title\":\"贴现实务\"}]}")
				.answer("/api/billclass/commentlist", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"totalscore\":\"4.0\","
						+ "\"evaluatenum\":\"1\",\"list\":[{\"uid\":\"u9\",\"nickname\":\"匿名用户\",\"content\":\"讲得清楚\","
						+ "\"score\":\"4\",\"addtime\":\"2026-12-02\",\"is_anonymous\":\"1\"}]}}")) {
			MingShiJiangTangActivity teacher = Robolectric.buildActivity(MingShiJiangTangActivity.class,
					new Intent().putExtra("pid", "t9")).setup().get();
			ListView lv = (ListView) teacher.findViewById(R.id.lv);
			// Waiting for one row makes sure the list reply has been applied before the click.
			Backend.idleUntil(() -> lv.getAdapter().getCount() == 1);
			// The click only records the start of KeTangDetailActivity. The lesson is then built
			// from that recorded intent, because Robolectric does not launch started activities
			// itself.
			shadowOf(lv).performItemClick(0);
			KeTangDetailActivity lesson = Robolectric.buildActivity(KeTangDetailActivity.class,
					shadowOf(teacher).getNextStartedActivity()).setup().get();
			// Taken by path because the lesson's other pages send requests too. The row's id, k2,
			// becomes the comment list's cid.
			assertEquals("k2", Backend.form(backend.take("/api/billclass/commentlist")).get("cid"));
			// totalscore 4.0 and evaluatenum 1 fill fenshu and pingjiashu. Waiting on the count
			// makes sure both have been set.
			Backend.idleUntil(() -> lesson.pingjiashu.getText().toString().equals("1"));
			assertEquals("4.0", lesson.fenshu.getText().toString());

			lesson.findViewById(R.id.tab3).performClick();
			// Opening tab3 asks for the comments again. That request is taken before the page's
			// list is read.
			backend.take("/api/billclass/commentlist");
			View comments = page(lesson, KeTFrag03.class).getView();
			RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerView);
			// A holder at position 0 exists only once the reply has been bound and the list laid
			// out.
			Backend.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
			assertEquals("讲得清楚", MsTest.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.neirong));
			// Tapping diyi on the comments page must open XiePingJiaActivity.
			comments.findViewById(R.id.diyi).performClick();
			assertEquals(XiePingJiaActivity.class.getName(),
					shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aLessonTurnedOnItsSideStillShowsItsRating() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/billclass/commentlist", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"totalscore\":\"4.0\",\"evaluatenum\":\"1\",\"list\":[]}}")) {
			((DemoApplication) RuntimeEnvironment.getApplication()).kid = "k1";
			// kid is set before setup because this screen gets its lesson id from the application,
			// not from an intent.
			org.robolectric.android.controller.ActivityController<KeTangDetailActivity> screen =
					Robolectric.buildActivity(KeTangDetailActivity.class).setup();
			Backend.idleUntil(() -> screen.get().pingjiashu.getText().toString().equals("1"));
			// recreate() destroys and rebuilds the activity as a rotation would. The new instance
			// has to show the count again through its own views.
			KeTangDetailActivity turned = screen.recreate().get();
			Backend.idleUntil(() -> turned.pingjiashu.getText().toString().equals("1"));
		}
	}

	@Test
	public void anEpisodeOfTheChaptersPlaysAndPauses() throws Exception {
		MsTest.login("1");
		String audio = "http://audio.example/a2.mp3";
		// Registers 60 seconds of media with no preparation delay for the second episode's
		// downurl, so the shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
		try (Backend backend = new Backend().answer("/api/billclass/audiolist", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":{\"count\":\"2\",\"total_num\":\"2\",\"list\":[{\"id\":\"a1\",\"title\":\"第一集\",\"time\":\"\"},"
				+ "{\"id\":\"a2\",\"title\":\"第二集\",\"time\":\"\",\"downurl\":\"" + audio + "\"}]}}")) {
			((DemoApplication) RuntimeEnvironment.getApplication()).kid = "k1";
			KeTangDetailActivity lesson = Robolectric.buildActivity(KeTangDetailActivity.class).setup().get();
			lesson.findViewById(R.id.tab2).performClick();
			RecyclerView list = (RecyclerView) page(lesson, KeTFrag02.class).getView().findViewById(R.id.recyclerView);
			// Two episodes give three items. The row at position 1 is tapped, and the screen
			// passes 1 as mxuhao.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
			MsTest.layout(list);
			list.findViewHolderForAdapterPosition(1).itemView.performClick();
			Intent listen = shadowOf(lesson).getNextStartedActivity();
			assertEquals("1", listen.getStringExtra("mxuhao"));

			ZhengZaiShouTActivity player = Robolectric.buildActivity(ZhengZaiShouTActivity.class, listen).setup().get();
			// Playback starts asynchronously in the service's static player. Once it plays,
			// position holds the tapped index, 1.
			Backend.idleUntil(() -> MusicPlayerService.mediaPlayer != null && MusicPlayerService.mediaPlayer.isPlaying());
			assertEquals(1, MusicPlayerService.position);
			assertEquals(MusicPlayerService.class.getName(),
					shadowOf(player).getNextStartedService().getComponent().getClassName());
			// One click on the start/pause button while playing must pause the static player.
			player.findViewById(R.id.btnAudioStartPause).performClick();
			assertFalse(MusicPlayerService.mediaPlayer.isPlaying());
		}
	}

	@Test
	public void theSearchShowsThePastSearchesAndSearchesTheTypedWord() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/bill-class/searched", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[{\"keyword\":\"贴现\"}]}")) {
			SouHistoryActivity a = Robolectric.buildActivity(SouHistoryActivity.class).setup().get();
			ViewGroup past = (ViewGroup) a.findViewById(R.id.flowlayout);
			// The one past keyword, 贴现, becomes the single child of flowlayout.
			Backend.idleUntil(() -> past.getChildCount() == 1);
			((EditText) a.findViewById(R.id.et_sou)).setText("背书");
			a.findViewById(R.id.btn_sou).performClick();
			// The trailing ? keeps this path apart from /api/v1/bill-class/searched, which starts
			// with the same letters.
			assertEquals("背书", Backend.form(backend.take("/api/v1/bill-class/search?")).get("keyword"));
		}
	}

	@Test
	public void aSearchOfAnotherKindPagesOnFromItsFirstPage() throws Exception {
		MsTest.login("1");
		String search = "/api/v1/bill-class/search?";
		try (Backend backend = new Backend().answer("/api/v1/bill-class/searched", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
				.answer(search, "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"k1\",\"type\":\"1\","
						+ "\"title\":\"背书\",\"content\":\"\",\"is_end\":\"0\"}]}")) {
			View results = searchResults(backend, search);
			RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
			MsTest.layout(list);
			// With one result on the first page (two items), dragging up asks for more with offset
			// 1.
			Backend.dragUp(list);
			assertEquals("1", Backend.form(backend.take(search)).get("offset"));
			// The same reply answers page two, adding one item, so the count goes from 2 to 3.
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3);

			// Keeps the current adapter so the wait below can tell when the kind switch installs a
			// new one.
			RecyclerView.Adapter<?> all = list.getAdapter();
			results.findViewById(R.id.o2).performClick();
			assertEquals("1", Backend.form(backend.take(search)).get("type"));
			// After the switch the list holds a fresh adapter with two items.
			Backend.idleUntil(() -> list.getAdapter() != all && list.getAdapter().getItemCount() == 2);
			MsTest.layout(list);
			Backend.dragUp(list);
			// The next drag again sends offset 1, not 2, so paging starts over from the first page
			// for the new kind.
			assertEquals("1", Backend.form(backend.take(search)).get("offset"));
		}
	}

	@Test
	public void aSearchOfAnotherKindCanBeDraggedBeforeItsAnswer() throws Exception {
		MsTest.login("1");
		String search = "/api/v1/bill-class/search?";
		StringBuilder rows = new StringBuilder();
		// Ten rows, k0 to k9, all in one reply.
		for (int i = 0; i < 10; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"id\":\"k").append(i).append("\",\"type\":\"1\",\"title\":\"背书\",\"content\":\"\",\"is_end\":\"0\"}");
		}
		try (Backend backend = new Backend().answer("/api/v1/bill-class/searched", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
				.answer(search, "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[" + rows + "]}")) {
			View results = searchResults(backend, search);
			RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
			// another kind is chosen; the list is dragged before its first page answers
			results.findViewById(R.id.o2).performClick();
			// The kind is switched and the list dragged before the new search's reply is handled.
			// The test has no assertion, so it passes as long as nothing throws.
			Backend.dragUp(list);
		}
	}

	/**
	 * Returns the lesson's attached fragment of the given class, and fails the test if there is
	 * none.
	 */
	private static Fragment page(KeTangDetailActivity lesson, Class<? extends Fragment> type) {
		for (Fragment f : lesson.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The next request to path; the lesson's other pages load beside it. */
	/** The search screen's results once 背书 has been searched and the search has reached the backend. */
	private static View searchResults(Backend backend, String search) {
		// Builds the search screen, searches 背书 and takes that request, so callers start with it
		// already consumed. Returns the results container.
		SouHistoryActivity a = Robolectric.buildActivity(SouHistoryActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_sou)).setText("背书");
		a.findViewById(R.id.btn_sou).performClick();
		backend.take(search);
		return a.findViewById(R.id.results);
	}

	@Test
	public void aCommentKeepsTheStarTappedAgainAndAMalformedReplyClosesTheDialog() throws Exception {
		MsTest.login("1");
		((DemoApplication) RuntimeEnvironment.getApplication()).kid = "k2";
		// The reply "oops" is not JSON, so it cannot be parsed.
		try (Backend backend = new Backend().answer("/api/billclass/score", "oops")) {
			XiePingJiaActivity write = Robolectric.buildActivity(XiePingJiaActivity.class).setup().get();
			// Tapping the third star three times must still leave a score of 3.
			for (int i = 0; i < 3; i++) {
				write.findViewById(R.id.x3).performClick();
			}
			((EditText) write.findViewById(R.id.id_editor_detail)).setText("讲得清楚");
			write.findViewById(R.id.btn_fa).performClick();
			assertEquals("3", Backend.form(backend.take()).get("score"));
			// The unparseable reply is reported with the network-failure toast, and the progress
			// dialog must be closed too.
			Backend.idleUntil(() -> "网络加载失败!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
