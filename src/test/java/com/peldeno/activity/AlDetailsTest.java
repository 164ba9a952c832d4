/*
 * Opens each bill detail screen with intent extras, then checks the form fields it posts and the
 * values it draws from one shared bill answer. It then checks the consultant list: its rows, its
 * call and chat buttons, the reuse of a row for a consultant without a rating, and the hint shown
 * for an empty answer.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The bill detail screens (Info_*) and the consultant list. */
@RunWith(RobolectricTestRunner.class)
public class AlDetailsTest {
	/**
	 * In the shared bill answer, draft_amount 1500000 is expected as 150.0万, i.e. divided by 10000
	 * with one decimal, and back_img "0" as a hidden back image.
	 */
	private static final String BILL = "{\"status\":1,\"message\":\"ok\",\"data\":{\"type\":\"4\",\"hope_inter\":\"3.5\","
			+ "\"get_amount\":\"未填写\",\"draft_from\":\"工商银行\",\"bank_type\":\"国股\",\"draft_amount\":\"1500000\","
			+ "\"add_time\":\"\",\"expire_time\":\"\",\"province_name\":\"北京\",\"city_name\":\"北京\",\"linkman\":\"赵六\","
			+ "\"linkway\":\"13700000000\",\"front_img\":\"\",\"back_img\":\"0\",\"bid_amount\":\"1480000\"}}";

	@Before
	public void signIn() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Extras come as name, value pairs; an odd count throws when the last name has no value.
	 */
	private static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup runs create, start and resume and makes the activity visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertBillShown(Activity activity) {
		// Waits on the type label, which is filled only from the answer.
		Backend.idleUntil(() -> text(activity, R.id.tv_pstyle).equals("电子银票"));
		assertEquals("未填写", text(activity, R.id.tv_qwje));
		assertEquals("150.0万", text(activity, R.id.tv_pmje));
		assertEquals("北京", text(activity, R.id.tv_hpszd));
		assertEquals("赵六", text(activity, R.id.tv_cpren));
		assertEquals(View.GONE, activity.findViewById(R.id.iv_fan).getVisibility());
	}

	@Test
	public void myQuotesBillShowsTheBillAndMyQuote() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/dealdetails", BILL)) {
			Info_wobaojiaActivity activity = start(Info_wobaojiaActivity.class, "pid", "p1", "bid", "b1");
			// The screen sends pid as draft_id and bid as bid_id.
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("p1", form.get("draft_id"));
			assertEquals("b1", form.get("bid_id"));
			assertBillShown(activity);
			assertEquals("1480000", text(activity, R.id.tv_bidamount));
			// hope_inter 3.5 is shown with a per-mille sign.
			assertEquals("3.5‰", text(activity, R.id.tv_qwlv));
		}
	}

	@Test
	public void myBillAndAReceivedBillShowTheBillAndItsContact() throws Exception {
		try (Backend backend = new Backend().answer("/api/member/dealdetails", BILL)) {
			Info_wodepiaoActivity mine = start(Info_wodepiaoActivity.class, "pid", "p2");
			assertEquals("p2", Backend.form(backend.take()).get("draft_id"));
			assertBillShown(mine);
			assertEquals("13700000000", text(mine, R.id.tv_userphone));
			// Both screens share one backend, and take returns their requests in the order they
			// were sent.
			Info_WoshoudaoActivity received = start(Info_WoshoudaoActivity.class, "pid", "p3");
			assertEquals("p3", Backend.form(backend.take()).get("draft_id"));
			assertBillShown(received);
		}
	}

	@Test
	public void aBillThatCannotBeLoadedShowsTheServersMessage() throws Exception {
		// A status other than the expected one shows the server's message as a toast.
		try (Backend backend = new Backend().answer("/api/member/dealdetails", "{\"status\":0,\"message\":\"票据不存在\"}")) {
			start(Info_wodepiaoActivity.class, "pid", "p9");
			backend.take();
			Backend.idleUntil(() -> "票据不存在".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void theConsultantListShowsEachConsultantAndOpensAChat() throws Exception {
		// link_way is the string "null", which the call button rejects with a toast; year and
		// comment_inter are drawn with their units, e.g. year 5 as 经验：5年.
		try (Backend backend = new Backend().answer("/api/v1/consultant/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"uid\":\"g1\",\"user_name\":\"钱七\",\"year\":\"5\",\"comment_inter\":\"85\",\"service_num\":\"30\",\"speciality\":\"贴现\",\"introduce\":\"资深\",\"link_way\":\"null\"}]}")) {
			GuwenActivity activity = start(GuwenActivity.class);
			backend.take();
			ListView list = activity.findViewById(R.id.lv);
			// Waits until the answer has set the adapter.
			Backend.idleUntil(() -> list.getAdapter() != null);
			assertEquals(View.GONE, activity.findViewById(R.id.tv_tishi).getVisibility());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("钱七", ((TextView) row.findViewById(R.id.tv_tittle)).getText().toString());
			assertEquals("经验：5年", ((TextView) row.findViewById(R.id.tv_jingyan)).getText().toString());
			assertEquals("85%好评率", ((TextView) row.findViewById(R.id.tv_fen)).getText().toString());
			row.findViewById(R.id.dianhua).performClick();
			assertEquals("电话号码不正确", ShadowToast.getTextOfLatestToast());
			// With an empty account the chat button opens the login screen; with an account it
			// opens the chat for the consultant's uid.
			DemoCache.setAccount("");
			row.findViewById(R.id.zaixian).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			DemoCache.setAccount("u1");
			row.findViewById(R.id.zaixian).performClick();
			Intent chat = shadowOf(activity).getNextStartedActivity();
			assertEquals("g1", chat.getStringExtra("account"));
		}
	}

	@Test
	public void aConsultantWithoutARatingIsDrawnWithoutStars() throws Exception {
		try (Backend backend = new Backend().answer("/api/v1/consultant/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"uid\":\"g1\",\"user_name\":\"钱七\",\"comment_inter\":\"85\"},{\"uid\":\"g2\",\"user_name\":\"孙八\",\"comment_inter\":null}]}")) {
			GuwenActivity activity = start(GuwenActivity.class);
			backend.take();
			ListView list = activity.findViewById(R.id.lv);
			Backend.idleUntil(() -> list.getAdapter() != null);
			View row = list.getAdapter().getView(0, null, list);
			// Passes row 0's view back as the recycled view, so the check shows that a null rating
			// clears the stars that row 0 left behind.
			row = list.getAdapter().getView(1, row, list);
			assertEquals("孙八", ((TextView) row.findViewById(R.id.tv_tittle)).getText().toString());
			assertEquals(null, row.findViewById(R.id.xxing).getBackground());
		}
	}

	@Test
	public void anEmptyConsultantListShowsTheHint() throws Exception {
		// Status 20001 leaves no rows and shows the hint.
		try (Backend backend = new Backend().answer("/api/v1/consultant/list", "{\"status\":\"20001\",\"message\":\"无\"}")) {
			GuwenActivity activity = start(GuwenActivity.class);
			backend.take();
			Backend.idleUntil(() -> activity.findViewById(R.id.tv_tishi).getVisibility() == View.VISIBLE);
		}
	}
}
