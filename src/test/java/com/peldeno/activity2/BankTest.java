/*
 * Robolectric tests for the bank account screens. BankhuActivity loads bankList pages by offset
 * into a RecyclerView and opens BankDetailActivity for a tapped row. It allows the add form only
 * when is_add_bank.status is "1", and it deletes the selected accounts in edit mode.
 * BankDetailActivity verifies an account by a small amount, and AddBankInfoActivity loads the
 * company, the bank names and a branch's clearing number before posting. ShengCityActivity loads
 * provinces and cities and writes the choice into DemoApplication's fields.
 */
package com.peldeno.activity2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.MyView4;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The bank account screens: list, detail, add, region picker. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

	/**
	 * %s fills is_add_bank.status: "1" lets the add button open the form, and "0" makes it toast
	 * msg instead. The two accounts differ in status: b1 with "1" is shown as verified, and b2
	 * with "0" as being verified.
	 */
	static final String LIST = "{\"status\":10001,\"message\":\"ok\",\"data\":{\"bank_list\":["
			+ "{\"bank_id\":\"b1\",\"company_name\":\"甲公司\",\"bank_number\":\"6222001\",\"bank_name\":\"工商银行\",\"bank_branch\":\"西湖支行\",\"status\":\"1\"},"
			+ "{\"bank_id\":\"b2\",\"company_name\":\"甲公司\",\"bank_number\":\"6222002\",\"bank_name\":\"建设银行\",\"bank_branch\":\"滨江支行\",\"status\":\"0\"}],"
			+ "\"is_add_bank\":{\"status\":\"%s\",\"msg\":\"请先完成企业认证\"}}}";

	@Before
	public void login() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Measures and lays out the list at 1080×4000 so the adapter binds its rows; without a layout
	 * pass, findViewHolderForAdapterPosition has no holder to return.
	 */
	static View row(RecyclerView rv, int position) {
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 4000);
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void listShowsTheAccountsAndARowOpensItsDetail() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/bankList", String.format(LIST, "1"))) {
			BankhuActivity a = Robolectric.buildActivity(BankhuActivity.class).setup().get();
			// The first page is requested with offset 0.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			// Two accounts give three items, so the adapter holds one item beyond the accounts; a
			// full page of 20 likewise gives 21 below.
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
			View first = row(rv, 0);
			assertEquals("工商银行", ((TextView) first.findViewById(R.id.kbank)).getText().toString());
			assertEquals("6222001", ((TextView) first.findViewById(R.id.kahao)).getText().toString());
			assertEquals(View.GONE, a.findViewById(R.id.zanwu).getVisibility());

			first.performClick();
			Intent detail = shadowOf(a).getNextStartedActivity();
			assertEquals(BankDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("b1", detail.getStringExtra("bank_id"));
			BankDetailActivity d = Robolectric.buildActivity(BankDetailActivity.class, detail).setup().get();
			assertEquals("西湖支行", ((TextView) d.findViewById(R.id.kaizhihang)).getText().toString());
			// Status "1" reads as verified, and the verify button is hidden for such an account.
			assertEquals("验证通过", ((TextView) d.findViewById(R.id.status)).getText().toString());

			assertEquals(View.GONE, d.findViewById(R.id.btn_yanzheng).getVisibility());

			a.findViewById(R.id.iv_add).performClick();
			assertEquals(AddBankInfoActivity.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void anAccountBeingVerifiedIsVerifiedByTheSmallAmount() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/bankList", String.format(LIST, "1"))
				.answer("/api/fpblbasic/checkBank", "{\"status\":\"10001\",\"message\":\"验证成功\"}")) {
			BankhuActivity a = Robolectric.buildActivity(BankhuActivity.class).setup().get();
			backend.take();
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
			// Row 1 is b2, whose status "0" leaves the verify button available on its detail.
			row(rv, 1).performClick();
			BankDetailActivity d = Robolectric.buildActivity(BankDetailActivity.class,
					shadowOf(a).getNextStartedActivity()).setup().get();
			assertEquals("正在验证", ((TextView) d.findViewById(R.id.status)).getText().toString());
			d.findViewById(R.id.btn_yanzheng).performClick();
			Dialog check = ShadowDialog.getLatestDialog();
			((EditText) check.findViewById(R.id.xiaoe)).setText("0.12");
			check.findViewById(R.id.queding).performClick();
			// The check posts the typed amount with b2's account number.
			Map<String, String> sent = Backend.form(backend.take());
			assertEquals("0.12", sent.get("amount"));
			assertEquals("6222002", sent.get("bank_number"));
			Backend.idleUntil(d::isFinishing);
			// After a successful check the detail closes and the list requests bankList again.
			assertEquals("/api/fpblbasic/bankList", backend.take().getRequestUrl().encodedPath());
		}
	}

	@Test
	public void addIsRefusedWithTheServersReasonAndFailureOffersRetry() throws Exception {
		// Status "0" blocks the add form: the tap toasts is_add_bank.msg and starts no activity.
		try (Backend backend = new Backend().answer("/api/fpblbasic/bankList", String.format(LIST, "0"))) {
			BankhuActivity a = Robolectric.buildActivity(BankhuActivity.class).setup().get();
			backend.take();
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
			a.findViewById(R.id.iv_add).performClick();
			assertEquals("请先完成企业认证", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(a).getNextStartedActivity());
		}
		// No answer is registered, so the request fails; the list shows the zoudiu retry view and
		// the load-failure toast.
		try (Backend backend = new Backend()) {
			BankhuActivity a = Robolectric.buildActivity(BankhuActivity.class).setup().get();
			backend.take();
			Backend.idleUntil(() -> a.findViewById(R.id.zoudiu).getVisibility() == View.VISIBLE);
			assertEquals("网络加载失败!", ShadowToast.getTextOfLatestToast());
		}
	}

	/** A full first page (twenty accounts) of the bank account list. */
	private static String fullAccountPage() {
		// Rows carry only bank_id. A comma goes before every row except the first, so the array
		// stays valid JSON.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"bank_id\":\"b").append(i).append("\"}");
		}
		return "{\"status\":10001,\"message\":\"ok\",\"data\":{"
				+ "\"bank_list\":[" + rows + "],\"is_add_bank\":{\"status\":\"1\",\"msg\":\"\"}}}";
	}

	@Test
	public void aNextPageThatFailedIsAskedForAgain() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/bankList", fullAccountPage())) {
			BankhuActivity a = Robolectric.buildActivity(BankhuActivity.class).setup().get();
			backend.take();
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 21);
			// From here every request is answered with 404, so the request for the next page
			// fails.
			backend.server.setDispatcher(new Dispatcher() {
				@Override
				public MockResponse dispatch(RecordedRequest request) {
					return new MockResponse().setResponseCode(404);
				}
			});
			// A fresh layout comes before each drag so the list has bound rows to scroll.
			row(rv, 0);
			Backend.dragUp(rv);
			// The second page is requested with offset 1 after twenty rows, so offset counts
			// pages, not rows.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			row(rv, 0);
			Backend.dragUp(rv);
			// After the failure, the same offset 1 is asked for again, so the failed page did not
			// advance the counter.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
		}
	}

	@Test
	public void theListLoadedAgainAfterAnAccountIsAddedPullsItsSecondPageNext() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/bankList", fullAccountPage())) {
			BankhuActivity a = Robolectric.buildActivity(BankhuActivity.class).setup().get();
			backend.take();
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 21);
			row(rv, 0);
			Backend.dragUp(rv);
			assertEquals("1", Backend.form(backend.take()).get("offset"));
			// A second full page grows the list to 41 items: 40 accounts plus the extra item.
			Backend.idleUntil(() -> rv.getAdapter().getItemCount() == 41);
			// as the add page does once the account is saved
			BankhuActivity.bankhuActivity.getInfo();
			// getInfo restarts at offset 0, and its reply replaces the 41 items with one page of
			// 21 instead of appending to them.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> rv.getAdapter().getItemCount() == 21);
			row(rv, 0);
			Backend.dragUp(rv);
			// The next drag asks for offset 1 again, which shows the reload also reset the page
			// counter.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
		}
	}

	@Test
	public void editModeDeletesTheSelectedAccounts() throws Exception {
		try (Backend backend = new Backend().answer("/api/fpblbasic/bankList", String.format(LIST, "1"))
				.answer("/api/fpblbasic/bankDeleteBatch", "{\"status\":10001,\"message\":\"删除成功\"}")) {
			BankhuActivity a = Robolectric.buildActivity(BankhuActivity.class).setup().get();
			backend.take();
			RecyclerView rv = a.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
			// btn_cc enters edit mode and relabels tv_bj. A tap on del with nothing selected only
			// toasts and posts nothing.
			a.findViewById(R.id.btn_cc).performClick();
			assertEquals("完成", ((TextView) a.findViewById(R.id.tv_bj)).getText().toString());
			a.findViewById(R.id.del).performClick();
			assertEquals("请选择要删除的数据!", ShadowToast.getTextOfLatestToast());
			// all selects every account. The ids are posted as a JSON object keyed by position,
			// "0" and "1".
			a.findViewById(R.id.all).performClick();
			a.findViewById(R.id.del).performClick();
			Map<String, String> form = Backend.form(backend.take());
			JSONObject ids = new JSONObject(form.get("bank_id_list"));
			assertEquals("b1", ids.getString("0"));
			assertEquals("b2", ids.getString("1"));
			Backend.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
			// With every account deleted, the empty view zanwu is shown.
			assertEquals(View.VISIBLE, a.findViewById(R.id.zanwu).getVisibility());
		}
	}

	@Test
	public void addFormLoadsTheCompanyChecksFieldsAndPostsTheAccount() throws Exception {
		// Answers for the form's calls: the company and region from addBank, the bank names, the
		// clearing-number lookup and the final addBankPost.
		try (Backend backend = new Backend()
				.answer("/api/fpblbasic/addBankPost", "{\"status\":10001,\"message\":\"ok\"}")
				.answer("/api/fpblbasic/addBank", "{\"status\":10001,\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\","
						+ "\"province_id\":\"11\",\"province_name\":\"浙江\",\"city_id\":\"1101\",\"city_name\":\"杭州\"}}")
				.answer("/api/util/bank_list", "{\"status\":10001,\"message\":\"ok\",\"data\":["
						+ "{\"id\":\"1\",\"bank_name\":\"工商银行\"},{\"id\":\"2\",\"bank_name\":\"建设银行\"}]}")
				.answer("/api/util/getClearingNumber", "{\"status\":10001,\"message\":\"ok\",\"data\":["
						+ "{\"bank_branch\":\"建设银行杭州滨江支行\",\"couplet_numbe\":\"105331000123\"}]}")) {
			// Not made visible: the screen's pre-draw listener lays the form out again on every
			// frame, which a test looper would run without end.
			AddBankInfoActivity a = Robolectric.buildActivity(AddBankInfoActivity.class).create().start().resume().get();
			// addBank is requested first and bank_list after it; the first bank name, 工商银行,
			// becomes the default bank.
			assertEquals("/api/fpblbasic/addBank", backend.take().getRequestUrl().encodedPath());
			TextView kbank = a.findViewById(R.id.kbank);
			Backend.idleUntil(() -> "工商银行".equals(kbank.getText().toString()));
			assertEquals("/api/util/bank_list", backend.take().getRequestUrl().encodedPath());
			assertEquals("甲公司", ((TextView) a.findViewById(R.id.yonghunum)).getText().toString());
			ListView lv = a.findViewById(R.id.lv);
			// Row 1 picks 建设银行, whose id "2" is later posted as open_bank_id.
			lv.performItemClick(null, 1, 1);
			assertEquals("建设银行", kbank.getText().toString());

			// Submit checks the account number first, then the branch, and toasts the first
			// missing one without posting.
			a.findViewById(R.id.btn_tj).performClick();
			assertEquals("请填写银行账号!", ShadowToast.getTextOfLatestToast());
			((TextView) a.findViewById(R.id.banknum)).setText("6222003344");
			a.findViewById(R.id.btn_tj).performClick();
			assertEquals("请填写银行支行!", ShadowToast.getTextOfLatestToast());

			MyView4 zhihang = a.findViewById(R.id.bankzhihang);
			zhihang.setText("滨江");
			// The lookup posts the typed branch, the chosen bank and the province name taken from
			// addBank, and lists the matching branches in an alert dialog.
			a.findViewById(R.id.huoquhanghao).performClick();
			Map<String, String> q = Backend.form(backend.take());
			assertEquals("滨江", q.get("bank_branch"));
			assertEquals("建设银行", q.get("account_bank"));
			assertEquals("浙江", q.get("province"));
			Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
			// Choosing a branch fills the clearing number and replaces the typed branch with the
			// full branch name, which is what submit later posts.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertEquals("105331000123", ((TextView) a.findViewById(R.id.lianhanghao)).getText().toString());

			a.findViewById(R.id.btn_tj).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("6222003344", form.get("bank_number"));
			assertEquals("2", form.get("open_bank_id"));
			assertEquals("建设银行杭州滨江支行", form.get("bank_branch"));
			assertEquals("105331000123", form.get("clearing_number"));
			// province_id comes from the addBank answer, not from the lookup.
			assertEquals("11", form.get("province_id"));
			// After posting, a dialog with a huashu text appears; it contains 3344, the tail of
			// the account number 6222003344.
			Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.huashu) != null);
			TextView huashu = ShadowDialog.getLatestDialog().findViewById(R.id.huashu);
			assertTrue(huashu.getText().toString().contains("3344"));
		}
	}

	@Test
	public void bankHeaderTappedWithoutABankListDoesNotCrash() throws Exception {
		// Nothing is answered, so the bank names never load. Tapping the bank header must then
		// leave the list hidden instead of crashing.
		try (Backend backend = new Backend()) {
			AddBankInfoActivity a = Robolectric.buildActivity(AddBankInfoActivity.class).create().start().resume().get();
			backend.take();
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			a.findViewById(R.id.rkbank).performClick();
			assertEquals(View.GONE, a.findViewById(R.id.lv).getVisibility());
		}
	}

	/** The form of the next request for a province's cities, passing over the other loads. */
	private static Map<String, String> cities(Backend backend) {
		// Takes requests in arrival order and discards any that are not getcity, such as
		// getprovince.
		while (true) {
			okhttp3.mockwebserver.RecordedRequest request = backend.take();
			if (request.getRequestUrl().encodedPath().equals("/api/public/getcity")) {
				return Backend.form(request);
			}
		}
	}

	@Test
	public void regionPickerLoadsCitiesOfTheTappedProvinceAndKeepsTheChoice() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/public/getprovince", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"北京\",\"id\":\"2\"},{\"name\":\"浙江\",\"id\":\"11\"}]}")
				.answer("/api/public/getcity", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"杭州\",\"id\":\"1101\"}]}")) {
			ShengCityActivity a = Robolectric.buildActivity(ShengCityActivity.class).setup().get();
			// Before any tap, the screen loads the cities of the first province, id "2".
			assertEquals("2", cities(backend).get("province_id"));
			ListView province = a.findViewById(R.id.province);
			ListView city = a.findViewById(R.id.city);
			Backend.idleUntil(() -> province.getAdapter() != null && city.getAdapter() != null);
			// Tapping the second province reloads cities for id "11" and stores that province's
			// name in the application.
			shadowOf(province).performItemClick(1);
			assertEquals("11", cities(backend).get("province_id"));
			DemoApplication app = (DemoApplication) a.getApplication();
			assertEquals("浙江", app.shengname);
			Backend.idleUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() == 1);
			// The city row handles its own click: it stores the city name and id in the
			// application and closes the picker.
			city.getAdapter().getView(0, null, city).performClick();
			assertEquals("杭州", app.shiname);
			assertEquals("1101", app.shiid);
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void aCityPickedWithoutTappingAProvinceKeepsTheShownProvince() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/public/getprovince", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"北京\",\"id\":\"2\"},{\"name\":\"浙江\",\"id\":\"11\"}]}")
				.answer("/api/public/getcity", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"name\":\"朝阳\",\"id\":\"201\"}]}")) {
			ShengCityActivity a = Robolectric.buildActivity(ShengCityActivity.class).setup().get();
			ListView province = a.findViewById(R.id.province);
			ListView city = a.findViewById(R.id.city);
			Backend.idleUntil(() -> province.getAdapter() != null && city.getAdapter() != null);
			// Picking a city before touching the province list keeps the first province, 北京 with
			// id "2", as the stored choice.
			city.getAdapter().getView(0, null, city).performClick();
			DemoApplication app = (DemoApplication) a.getApplication();
			assertEquals("北京", app.shengname);
			assertEquals("2", app.shengid);
			assertEquals("201", app.shiid);
		}
	}
}
