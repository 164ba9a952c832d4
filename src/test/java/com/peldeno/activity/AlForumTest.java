/*
 * Robolectric tests for the forum: the post list, a post's detail with its replies, the publish
 * menu and form, replies with pictures, and the not-interested popup. Each test answers the
 * forum's paths from a local Backend, drives the screens by clicks, and checks the form fields
 * each request carries. Screens can fire several loads on start, so next skips requests until one
 * hits the wanted path. Adapters fill asynchronously, so counts and texts are polled with
 * Backend.idleUntil. The picture tests share pick and deleteFirstPicture, which go through the
 * picker result and then the full-size viewer.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigAndDelActivity2;
import com.peldeno.dianzan.HeartHonorLayout;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The forum: its list, a post with its replies, posting, replying and the not-interested popup. */
@RunWith(RobolectricTestRunner.class)
public class AlForumTest {
	/**
	 * The list answer holds one post, and the forum's adapter then counts two items. Each further
	 * one-post page adds one item, which is why the waits below use 2 and 3.
	 */
	private static final String POSTS = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"id\":\"t1\",\"uid\":\"w2\","
			+ "\"title\":\"求收国股\",\"content\":\"100万，3个月\",\"reply_times\":\"4\",\"create_time\":\"09:30\","
			+ "\"favorite_count\":\"7\",\"attention_count\":\"0\",\"images\":\"0\"}]}";

	@Before
	public void signIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * This is the same key, value extras builder as the other screen tests, so the pairs must be
	 * complete.
	 */
	private static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Binds a fresh holder for the position instead of taking a laid-out child, so a row can be
	 * read and clicked without the list measuring itself. The raw adapter type needs the unchecked
	 * assignment.
	 */
	@SuppressWarnings("unchecked")
	private static View row(RecyclerView list, int position) {
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		return holder.itemView;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The next request to this path, passing over the screen's other loads. */
	private static RecordedRequest next(Backend backend, String path) {
		// Requests on other paths are consumed and dropped, so a later take or next never sees
		// them. The loop returns only once a matching path arrives.
		while (true) {
			RecordedRequest request = backend.take();
			if (request.getRequestUrl().encodedPath().equals(path)) {
				return request;
			}
		}
	}

	/**
	 * Starts the forum and consumes its first list request, then waits until the one post from
	 * POSTS is in the adapter.
	 */
	private static LunTanActivity openForum(Backend backend) {
		LunTanActivity forum = start(LunTanActivity.class);
		backend.take();
		RecyclerView list = forum.findViewById(R.id.recyclerView);
		Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
		return forum;
	}

	@Test
	public void theForumListsPostsLikesThemAndOpensOne() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bbs/list", POSTS)
				.answer("/api/v1/bbs/focus", "{\"status\":\"10001\",\"message\":\"点赞成功\",\"data\":{\"count\":\"8\"}}")) {
			LunTanActivity forum = openForum(backend);
			View post = row(forum.findViewById(R.id.recyclerView), 0);
			assertEquals("求收国股", text(post, R.id.biaoti));
			assertEquals("4", text(post, R.id.pinglunshu));
			// A like tap adds one heart view at once, before any answer. It then sends type 3 with
			// the post id as rid, and the shown count becomes the answer's count, 8.
			post.findViewById(R.id.dianzans).performClick();
			assertEquals(1, ((HeartHonorLayout) post.findViewById(R.id.heart_layout)).getChildCount());
			Map<String, String> like = Backend.form(backend.take());
			assertEquals("3", like.get("type"));
			assertEquals("t1", like.get("rid"));
			Backend.idleUntil(() -> text(post, R.id.dianzanshu).equals("8"));
			// The reply area opens the detail screen with the post's id and content as extras.
			post.findViewById(R.id.pinglun).performClick();
			Intent detail = shadowOf(forum).getNextStartedActivity();
			assertEquals(LunTan_detailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("t1", detail.getStringExtra("id"));
			assertEquals("100万，3个月", detail.getStringExtra("neirong"));
			forum.findViewById(R.id.btn_fabu).performClick();
			assertEquals(FaBuDialogActivty.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theFollowedTabPagesFromItsFirstPage() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bbs/list", POSTS)) {
			LunTanActivity forum = openForum(backend);
			RecyclerView list = forum.findViewById(R.id.recyclerView);
			// Paging after the first load asks for offset 1.
			assertEquals("1", Backend.form(pullUp(list, backend)).get("offset"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
			// Switching to the followed tab reloads with type 1 and drops back to two items. The
			// next pull again asks for offset 1, so this tab pages from its own start instead of
			// carrying over the other tab's offset.
			forum.findViewById(R.id.guanzhu).performClick();
			assertEquals("1", Backend.form(backend.take()).get("type"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
			assertEquals("1", Backend.form(pullUp(list, backend)).get("offset"));
		}
	}

	/** Drags the list up until it rests with its end in view; the request that asks for more. */
	private static RecordedRequest pullUp(RecyclerView list, Backend backend) {
		MsTest.layout(list);
		Backend.dragUp(list);
		return backend.take();
	}

	@Test
	public void aNewPostIsPublishedFromThePublishMenuAndTheForumReloads() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bbs/list", POSTS)
				.answer("/api/v1/bbs/store", "{\"status\":\"10001\",\"message\":\"发布成功\"}")) {
			openForum(backend);
			// The publish menu starts the posting form and finishes itself.
			FaBuDialogActivty menu = start(FaBuDialogActivty.class);
			menu.findViewById(R.id.tv_fatie).performClick();
			assertEquals(Fabu_shoupiaoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
			assertTrue(menu.isFinishing());
			Fabu_shoupiaoActivity form = start(Fabu_shoupiaoActivity.class);
			form.findViewById(R.id.btn_fabu).performClick();
			// An empty title is refused with a toast and no request.
			assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
			((EditText) form.findViewById(R.id.biaoti)).setText("出银票");
			((EditText) form.findViewById(R.id.et_info)).setText("500万，半年");
			form.findViewById(R.id.btn_fabu).performClick();
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("出银票", sent.get("title"));
			assertEquals("500万，半年", sent.get("content"));
			// A new post goes out as type 1; a reply goes out as type 2 below.
			assertEquals("1", sent.get("type"));
			Backend.idleUntil(form::isFinishing);
			assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
			// The forum opened at the start reloads its list once the post succeeds, and this
			// request is that reload.
			assertEquals("/api/v1/bbs/list", backend.take().getRequestUrl().encodedPath());
		}
	}

	@Test
	public void aPostShowsItsRepliesIsFollowedAndGetsAReply() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bbs/list", POSTS)
				.answer("/api/v1/bbs/focus", "{\"status\":\"10001\",\"message\":\"已关注\",\"data\":{\"count\":\"1\"}}")
				.answer("/api/v1/bbs/store", "{\"status\":\"10001\",\"message\":\"回复成功\"}")
				.answer("/api/v1/bbs/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"reply_times\":\"5\"}}")) {
			// The header comes from these extras, so it shows without waiting; the replies load
			// from the list path with the post id as id.
			LunTan_detailActivity detail = start(LunTan_detailActivity.class, "id", "t1", "biaoti", "求收国股",
					"neirong", "100万", "guanzhu", "0", "uid", "w2", "riqi", "09:30", "dianzanshu", "7", "pinglunshu", "4");
			assertEquals("t1", Backend.form(next(backend, "/api/v1/bbs/list")).get("id"));
			assertEquals("求收国股", text(detail.getWindow().getDecorView(), R.id.biaoti));
			RecyclerView replies = detail.findViewById(R.id.recyclerView);
			// This list answer also yields two adapter items, as in the forum list.
			Backend.idleUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 2);
			assertEquals("关注", ((TextView) detail.findViewById(R.id.gzhu)).getText().toString());
			// Following sends type 4, and the label changes only after the answer arrives.
			detail.findViewById(R.id.gzhu).performClick();
			assertEquals("4", Backend.form(next(backend, "/api/v1/bbs/focus")).get("type"));
			Backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.gzhu)).getText().toString().equals("已关注"));

			// The bottom bar opens the reply form, and building it from the captured intent
			// carries the post id across.
			detail.findViewById(R.id.dibu).performClick();
			Intent replyIntent = shadowOf(detail).getNextStartedActivity();
			assertEquals(Fabiao_Activity.class.getName(), replyIntent.getComponent().getClassName());
			Fabiao_Activity reply = Robolectric.buildActivity(Fabiao_Activity.class, replyIntent).setup().get();
			reply.findViewById(R.id.btn_fabu).performClick();
			assertEquals("写点什么吧……", ShadowToast.getTextOfLatestToast());
			((EditText) reply.findViewById(R.id.et_info)).setText("我有");
			reply.findViewById(R.id.btn_fabu).performClick();
			Map<String, String> sent = Backend.form(next(backend, "/api/v1/bbs/store"));
			assertEquals("t1", sent.get("bid"));
			// The reply carries the post id as bid and type 2.
			assertEquals("2", sent.get("type"));
			assertEquals("我有", sent.get("content"));
			Backend.idleUntil(reply::isFinishing);
			// After a reply, the detail screen reloads the post and shows reply_times from the
			// detail answer, 5.
			Backend.idleUntil(() -> ((TextView) detail.findViewById(R.id.quanpinglun)).getText().toString().equals("5"));
		}
	}

	@Test
	public void aPictureDeletedFromAReplyIsNotPosted() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/common/uploads", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[\"img.example/a.jpg\",\"img.example/b.jpg\"]}")
				.answer("/api/v1/bbs/store", "{\"status\":\"10001\",\"message\":\"回复成功\"}")) {
			// Two pictures are uploaded and the first is deleted in the viewer, so only the second
			// URL is sent, as a JSON array string.
			Fabiao_Activity reply = start(Fabiao_Activity.class, "xid", "t1");
			pick(reply, backend, "a.jpg", "b.jpg");
			deleteFirstPicture(reply);
			((EditText) reply.findViewById(R.id.et_info)).setText("只留一张");
			reply.findViewById(R.id.btn_fabu).performClick();
			assertEquals("[\"img.example/b.jpg\"]", Backend.form(next(backend, "/api/v1/bbs/store")).get("images"));
		}
	}

	@Test
	public void aPictureDeletedAfterAFailedReplyIsNotPostedWithTheNextTry() throws Exception {
		// No answer is set for the store path, so the first try ends in the failure toast. The
		// picture list must still honour the later delete, and the retry sends an empty array.
		try (Backend backend = new Backend().answer("/api/v1/common/uploads", "{\"status\":\"10001\",\"message\":\"ok\","
				+ "\"data\":[\"img.example/a.jpg\"]}")) {
			Fabiao_Activity reply = start(Fabiao_Activity.class, "xid", "t1");
			pick(reply, backend, "a.jpg");
			((EditText) reply.findViewById(R.id.et_info)).setText("我有");
			reply.findViewById(R.id.btn_fabu).performClick();
			assertEquals("[\"img.example/a.jpg\"]", Backend.form(next(backend, "/api/v1/bbs/store")).get("images"));
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			deleteFirstPicture(reply);
			reply.findViewById(R.id.btn_fabu).performClick();
			assertEquals("[]", Backend.form(next(backend, "/api/v1/bbs/store")).get("images"));
		}
	}

	/** Picks these pictures in the reply's picker and waits until they are uploaded. */
	private static void pick(Fabiao_Activity reply, Backend backend, String... names) throws Exception {
		((GridView) reply.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		// With no pictures yet, the first grid cell opens the picker for a result.
		Intent picker = shadowOf(reply).getNextStartedActivityForResult().intent;
		ArrayList<String> picked = new ArrayList<String>();
		for (String name : names) {
			// Each name becomes a real 20×20 JPEG in the cache folder, so the screen has a
			// readable file to upload.
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			picked.add(f.getPath());
		}
		// The picker's answer lists the file paths under select_result, as a real picker would
		// return them.
		shadowOf(reply).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", picked));
		next(backend, "/api/v1/common/uploads");
		// tupianurls fills from the upload answer; the wait ends when there is one URL per picked
		// file.
		Backend.idleUntil(() -> reply.tupianurls.size() == names.length);
	}

	/** Opens the reply's first picture and deletes it there. */
	private static void deleteFirstPicture(Fabiao_Activity reply) {
		((GridView) reply.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		// Once a picture exists, the first cell opens the full-size viewer instead of the picker.
		// The viewer is built from that intent and its delete button is pressed.
		PictureBigAndDelActivity2 big = Robolectric.buildActivity(PictureBigAndDelActivity2.class,
				shadowOf(reply).getNextStartedActivity()).setup().get();
		big.findViewById(R.id.iv_del).performClick();
	}

	@Test
	public void theNotInterestedPopupCountsReasonsAndHidesThePost() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/bbs/list", POSTS)
				.answer("/api/v1/bbs/focus", "{\"status\":\"10001\",\"message\":\"已屏蔽\"}")) {
			openForum(backend);
			// The post id given as id is what the hide request sends as rid.
			JuBaoActivity popup = start(JuBaoActivity.class, "juding", "300", "id", "t1");
			popup.findViewById(R.id.tv1).performClick();
			popup.findViewById(R.id.tv3).performClick();
			// Each reason tapped counts in the title, so two taps read as two chosen, and the
			// button turns into a confirm.
			assertEquals("已选2个理由", ((TextView) popup.findViewById(R.id.biaoti)).getText().toString());
			assertEquals("确定", ((TextView) popup.findViewById(R.id.queding)).getText().toString());
			popup.findViewById(R.id.queding).performClick();
			// Confirming asks once more. Idling the main looper after the positive click lets its
			// handler send the request before take.
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Map<String, String> sent = Backend.form(backend.take());
			// Hiding uses the same path as likes and follows, told apart by type 5.
			assertEquals("5", sent.get("type"));
			assertEquals("t1", sent.get("rid"));
			Backend.idleUntil(popup::isFinishing);
			assertEquals("已屏蔽", ShadowToast.getTextOfLatestToast());
		}
	}
}
