/*
 * Exercises the XinWang signing hub and the steps it opens: company verification, shareholders and
 * discount account. The hub is reached by tapping a bank row in the online-signing list, and the
 * same hub serves the fb and PingAn rows. For each bank it posts its own channel code and switches
 * which step screens its rows open. Tests register replies on a Backend, then check the hub labels
 * built from the channel reply, which screens start, how pickers and city choices feed the form,
 * and the fields of the final post.
 */
package com.peldeno.activity3;

import static com.peldeno.activity3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The XinWang bank signing: its hub and its three steps. */
@RunWith(RobolectricTestRunner.class)
public class XinWangTest {
	/**
	 * Success reply shared by the sign and save endpoints; its message is the toast text checked
	 * after a save.
	 */
	static final String OK = "{\"status\":\"10001\",\"message\":\"提交成功\"}";
	/**
	 * Company detail reply used by the company and shareholder forms; its legal_name is the name
	 * the shareholder step is expected to show.
	 */
	static final String DETAIL = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\",\"soc_code\":\"9131\","
			+ "\"font_business_url\":\"0\",\"legal_name\":\"李四\",\"legal_id_no\":\"310101\"}}";

	@Before
	public void signIn() {
		// Each test starts signed in.
		Screens.signIn();
	}

	/**
	 * Builds a channel reply with the given step and status; channel("1", "3") gives data
	 * {"step":"1","status":"3"}. The hub turns the step into filled or unfilled labels and the
	 * status into its buttons and into the sta extra it passes on.
	 */
	static String channel(String step, String status) {
		return "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"step\":\"" + step + "\",\"status\":\"" + status + "\"}}";
	}

	/** The signing hub as the list of banks opens it for the bank in the given row. */
	static XinWangYinHangActivity hub(int row) {
		// Builds the bank list, taps the row and starts whichever hub its click launched, from the
		// launched intent, so the hub gets the same extras.
		ZaixianQianYueActivity banks = Robolectric.buildActivity(ZaixianQianYueActivity.class).setup().get();
		banks.findViewById(row).performClick();
		return follow(banks, XinWangYinHangActivity.class);
	}

	@Test
	public void theHubShowsTheFilledStepsAndOpensEachStepInTurn() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/discount/channel", channel("1", "1"))) {
			XinWangYinHangActivity a = hub(R.id.rl_xinwang);
			// The hub's first request names its bank by channel: xw for this row, fb and pa for
			// the other rows below.
			assertEquals("xw", Backend.form(backend.take()).get("channel"));
			// Step "1" marks only the first label filled; status "1" hides submit and shows the
			// review button.
			waitFor(() -> text(a, R.id.txstatus1).equals("已填写"));
			assertEquals("未填写", text(a, R.id.txstatus2));
			assertEquals(View.GONE, a.findViewById(R.id.btn_tijiao).getVisibility());
			assertEquals(View.VISIBLE, a.findViewById(R.id.btn_shenhe).getVisibility());

			a.findViewById(R.id.oo3).performClick();
			// The intent is checked rather than the screen, because its sta extra carries the
			// channel status "1" along.
			Intent detail = shadowOf(a).getNextStartedActivity();
			assertEquals(XinWangQiyeRenZDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("1", detail.getStringExtra("sta"));
			a.findViewById(R.id.oo4).performClick();
			assertEquals(XinWangGudongInfoActivity.class.getName(), opened(a));
			a.findViewById(R.id.oo5).performClick();
			// Step 3 is refused with a toast while the shareholder step is not filled.
			assertEquals("请填写法人股东信息", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void theFbAndPaRowsOpenTheirBanksStepsAndSigning() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/discount/channel", channel("1", "3"))
				.answer("/api/v2/fb-bank/sign", OK)) {
			XinWangYinHangActivity fb = hub(R.id.rl_fubang);
			assertEquals("fb", Backend.form(backend.take()).get("channel"));
			assertEquals("富邦银行", text(fb, R.id.tv_title));
			// For fb the hub takes the fb title and hides the shareholder row.
			assertEquals(View.GONE, fb.findViewById(R.id.oo4).getVisibility());
			waitFor(() -> text(fb, R.id.txstatus1).equals("已填写"));
			fb.findViewById(R.id.oo3).performClick();
			Intent detail = shadowOf(fb).getNextStartedActivity();
			assertEquals(QiyeRenZDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals("3", detail.getStringExtra("sta"));
			fb.findViewById(R.id.oo5).performClick();
			// On fb the step-3 row opens the fb discount-account screen instead of XinWang's.
			assertEquals(FuMTieXianActivity.class.getName(), opened(fb));
			fb.findViewById(R.id.btn_tijiao).performClick();
			// Submit on the fb hub posts to the fb sign endpoint.
			backend.take("/api/v2/fb-bank/sign");

			XinWangYinHangActivity pa = hub(R.id.rl_pingan);
			// Taken by path, so that the request read is the pa hub's own channel request.
			assertEquals("pa", Backend.form(backend.take("/api/v2/discount/channel")).get("channel"));
			waitFor(() -> text(pa, R.id.txstatus1).equals("已填写"));
			pa.findViewById(R.id.oo3).performClick();
			// For pa, the company and shareholder rows open the PingAn detail screens.
			assertEquals(PingAnQiyeRenZDetailActivity.class.getName(), opened(pa));
			pa.findViewById(R.id.oo4).performClick();
			assertEquals(PingAnGudongInfoDetailActivity.class.getName(), opened(pa));
		}
	}

	@Test
	public void submittingForSigningShowsTheDoneNotice() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/discount/channel", channel("3", "0"))
				.answer("/api/v2/xw-bank/sign", OK)) {
			XinWangYinHangActivity a = hub(R.id.rl_xinwang);
			// With step "3" the third label also reads filled, and the step-3 row then opens the
			// discount detail screen rather than the form.
			waitFor(() -> text(a, R.id.txstatus3).equals("已填写"));
			a.findViewById(R.id.oo5).performClick();
			assertEquals(XinWangTieXianDetailActivity.class.getName(), opened(a));
			a.findViewById(R.id.btn_tijiao).performClick();
			backend.take("/api/v2/xw-bank/sign");
			// The done dialog appears only after the sign answer; the wait also requires its
			// confirm button, so that an earlier dialog is not taken for it.
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.queding) != null);
			Dialog done = ShadowDialog.getLatestDialog();
			done.findViewById(R.id.queding).performClick();
			// Confirming closes the dialog.
			assertFalse(done.isShowing());
		}
	}

	@Test
	public void theCompanyFormAsksInOrderThenPostsThePickedTypesAndAddresses() throws Exception {
		String types = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"label\":\"基本户\",\"value\":\"7\"}]}";
		String provinces = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"31\",\"name\":\"上海\"}]}";
		String cities = "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"3101\",\"name\":\"浦东\"}]}";
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)
				.answer("/api/v2/xw-bank/customer-type", types).answer("/api/public/getprovince", provinces)
				.answer("/api/public/getcity", cities).answer("/api/v2/xw-bank/save-company", OK)) {
			XinWangQiyeRenZActivity a = Robolectric.buildActivity(XinWangQiyeRenZActivity.class).setup().get();
			// Waits until the company detail answer fills the name, so the checks run on loaded
			// data.
			waitFor(() -> text(a, R.id.qyename).equals("甲公司"));
			a.findViewById(R.id.btn_tijiaos).performClick();
			// Fields are checked in order, income before account type, so each refusal names the
			// first field still missing.
			assertEquals("请输入企业收入", ShadowToast.getTextOfLatestToast());
			type(a, R.id.ed_qiyeshr, "900");
			type(a, R.id.zczonge, "5000");
			type(a, R.id.ed_congye, "30");
			a.findViewById(R.id.btn_tijiaos).performClick();
			assertEquals("请选择对公账户类型", ShadowToast.getTextOfLatestToast());

			for (int id : new int[] {R.id.duigongzhtype, R.id.dengjitype, R.id.zhiwutype}) {
				// each list comes in its own answer; its picker opens once that answer is in
				PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				waitFor(() -> {
					a.findViewById(id).performClick();
					return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
				});
				PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				popup.getContentView().findViewById(R.id.btn_done).performClick();
				// All three pickers show 基本户, the only entry in the types reply, and its value 7
				// is what both customer_type and agent_job carry in the post.
				assertEquals("基本户", text(a, id));
			}
			for (int id : new int[] {R.id.zhucedizhi, R.id.officeaddress}) {
				a.findViewById(id).performClick();
				// Each address field opens the city screen; two picks and a confirm write "上海 浦东"
				// back, and the id 3101 is then posted for both addresses.
				ShengshiXinDeActivity city = follow(a, ShengshiXinDeActivity.class);
				pick(city, R.id.province, "上海");
				pick(city, R.id.province, "浦东");
				city.findViewById(R.id.btn_tijiao).performClick();
				assertEquals("上海 浦东", text(a, id));
			}
			type(a, R.id.jbrname, "王五");
			type(a, R.id.jbrshenfenno, "310102");
			type(a, R.id.jbrphone, "13900000000");
			a.findViewById(R.id.btn_tijiaos).performClick();
			// Income is posted as typed, while picked types and places are posted as their ids,
			// not their labels.
			Map<String, String> form = Backend.form(backend.take("/api/v2/xw-bank/save-company"));
			assertEquals("900", form.get("enterprise_income"));
			assertEquals("7", form.get("customer_type"));
			assertEquals("7", form.get("agent_job"));
			assertEquals("3101", form.get("company_district"));
			assertEquals("3101", form.get("bussiness_unit_town"));
		}
	}

	@Test
	public void anEmptyAccountTypeListStillOpensAnEmptyPickerThatPicksNothing() throws Exception {
		String none = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}";
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)
				.answer("/api/v2/xw-bank/customer-type", none)) {
			XinWangQiyeRenZActivity a = Robolectric.buildActivity(XinWangQiyeRenZActivity.class).setup().get();
			// The picker opens even for an empty list; confirming picks nothing, so the field
			// keeps its prompt text.
			waitFor(() -> {
				a.findViewById(R.id.duigongzhtype).performClick();
				return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
			});
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			popup.getContentView().findViewById(R.id.btn_done).performClick();
			assertEquals("请选择对公账户类型", text(a, R.id.duigongzhtype));
		}
	}

	@Test
	public void theShareholderStepPostsTheBeneficiarysIdTypeAndTheShareholders() throws Exception {
		String types = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"label\":\"身份证\",\"value\":\"1\"}]}";
		try (Backend backend = new Backend().answer("/api/v2/discount/channel", channel("1", "0"))
				.answer("/api/v2/company/detail", DETAIL).answer("/api/v2/xw-bank/customer-type", types)
				.answer("/api/v2/xw-bank/save-manager", OK)) {
			XinWangYinHangActivity hub = hub(R.id.rl_xinwang);
			// Waits for the hub's channel answer before tapping its shareholder row.
			waitFor(() -> text(hub, R.id.txstatus1).equals("已填写"));
			hub.findViewById(R.id.oo4).performClick();
			XinWangGudongInfoActivity a = follow(hub, XinWangGudongInfoActivity.class);
			waitFor(() -> text(a, R.id.farenname).equals("李四"));
			// The shareholder screen shows the legal name from the company detail and requests its
			// type list with id 18.
			assertEquals("18", Backend.form(backend.take("/api/v2/xw-bank/customer-type")).get("id"));
			type(a, R.id.city_qianfa, "上海");
			type(a, R.id.shouyiname, "赵六");
			type(a, R.id.shouyishenfenhao, "310103");
			a.findViewById(R.id.btn_tijiaos).performClick();
			assertEquals("请选择受益人证件类型", ShadowToast.getTextOfLatestToast());
			// the ID types open once their answer is in; a tap on the wheel picks the middle one
			waitFor(() -> {
				a.findViewById(R.id.skzhengtype).performClick();
				View done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
				View wheel = done.findViewById(R.id.pickerscrlllview);
				wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
				wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
				done.findViewById(R.id.btn_done).performClick();
				return text(a, R.id.skzhengtype).equals("身份证");
			});

			ListView shareholders = (ListView) a.findViewById(R.id.lv);
			// The list starts with one shareholder row; its name is typed and its add view tapped,
			// and the post then holds a stock[1] entry with type 2.
			waitFor(() -> shareholders.getChildCount() == 1);
			((EditText) shareholders.getChildAt(0).findViewById(R.id.gddname)).setText("钱七");
			shareholders.getChildAt(0).findViewById(R.id.tjia).performClick();
			a.findViewById(R.id.btn_tijiaos).performClick();
			Map<String, String> form = Backend.form(backend.take("/api/v2/xw-bank/save-manager"));
			assertEquals("1", form.get("ben_id_type"));
			assertEquals("赵六", form.get("ben_name"));
			assertEquals("钱七", form.get("stock[0][name]"));
			assertEquals("2", form.get("stock[1][type]"));
			// The screen closes after the save.
			waitFor(a::isFinishing);
		}
	}

	@Test
	public void theDiscountAccountNeedsBothFilesThenPostsTheirLinks() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/xw-bank/agreement",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"resolution_of_authorities\":\"0\",\"enterprise_authorization\":\"0\"}}")
				.answer("/api/v1/common/to-pdf", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"link\":\"f/jue.pdf\"}}")
				.answer("/api/v2/xw-bank/save-agreement", OK)) {
			XinWangTieXianActivity a = Robolectric.buildActivity(XinWangTieXianActivity.class).setup().get();
			// The fetched agreement holds "0" for both files, and submit is still refused with the
			// notice for the first file.
			backend.take("/api/v2/xw-bank/agreement");
			a.findViewById(R.id.btn_tijiaos).performClick();
			assertEquals("请上传股东会决议", notice());
			for (int id : new int[] {R.id.iv_zh1, R.id.iv_zh2}) {
				a.findViewById(id).performClick();
				pickPicture(a, "p" + id + ".jpg");
				// Each picture is posted to to-pdf as a multipart upload.
				assertTrue(backend.take("/api/v1/common/to-pdf").getHeader("Content-Type").startsWith("multipart/form-data"));
			}
			// The tap repeats until the request count passes 4, because the screen can refuse the
			// submit until the upload answers are in.
			waitFor(() -> {
				a.findViewById(R.id.btn_tijiaos).performClick();
				return backend.server.getRequestCount() > 4;
			});
			Map<String, String> form = Backend.form(backend.take("/api/v2/xw-bank/save-agreement"));
			// The first file's field carries the link from the to-pdf reply.
			assertEquals("f/jue.pdf", form.get("resolution_of_authorities"));
			waitFor(a::isFinishing);
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		}
	}
}
