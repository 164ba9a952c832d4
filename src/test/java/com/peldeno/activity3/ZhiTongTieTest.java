/*
 * Covers the direct discount flow for one bill: the form filled from the bill's intent extras, the
 * quote request it posts and the quotes screen it opens. It also checks the bill's picture and
 * online-signing links, plus two forms that need no quote. bill() carries every extra the form
 * reads. Each following screen is built from the intent the previous one started, so extras pass
 * along as they would in the app.
 */
package com.peldeno.activity3;

import static com.peldeno.activity3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The direct discount form of one bill, its quotes and online signing; the static forms. */
@RunWith(RobolectricTestRunner.class)
public class ZhiTongTieTest {

	@Before
	public void signIn() {
		Screens.signIn();
	}

	/**
	 * One bill's extras; the due date is written unpadded so the test can check that the screen
	 * pads it.
	 */
	static Intent bill() {
		return new Intent(RuntimeEnvironment.getApplication(), ZhiTongTieHomeActivity2.class)
				.putExtra("acceptorName", "乙银行").putExtra("billDueDateOf", "2027-3-5").putExtra("invoiceNo", "1301")
				.putExtra("invoice_amount", "100000").putExtra("theTicketDate", "2026-09-05").putExtra("draft_type", "3")
				.putExtra("is_transfer", "0").putExtra("img", "img/p.jpg");
	}

	@Test
	public void theBillAsksForTheMissingFieldsThenShowsTheBanksQuotes() throws Exception {
		String quotes = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[{\"channel\":\"xw\","
				+ "\"info\":{\"interest\":\"1200.00\",\"amount\":\"98800.00\",\"is_open\":\"1\"},"
				+ "\"msg\":{\"bank_name\":\"新网银行\",\"clearing_number\":\"3236\",\"bank_number\":\"1\",\"deal_type\":\"1\",\"contract_us\":\"0\"},"
				+ "\"rules\":[\"单张不超过500万\"]}]}";
		try (Backend backend = new Backend().answer("/api/v2/discount/get-interest", quotes)) {
			ZhiTongTieHomeActivity2 a = Robolectric.buildActivity(ZhiTongTieHomeActivity2.class, bill()).setup().get();
			assertEquals("1301", text(a, R.id.piaohao));
			// The invoice number shows as given, while the due date is padded: 2027-3-5 becomes
			// 2027-03-05.
			assertEquals("2027-03-05", text(a, R.id.daoqidate));
			a.findViewById(R.id.btn_xunjia).performClick();
			// The quote request is refused until the acceptor's clearing number is typed.
			assertEquals("请输入承兑人行号", ShadowToast.getTextOfLatestToast());
			type(a, R.id.cdrhanghao, "3236");
			type(a, R.id.zrcs, "2");
			a.findViewById(R.id.btn_xunjia).performClick();
			// The post carries the ticket date as start_time, the padded due date as end_time and
			// the amount unchanged.
			Map<String, String> form = Backend.form(backend.take("/api/v2/discount/get-interest"));
			assertEquals("2", form.get("draft_type"));
			assertEquals("2026-09-05", form.get("start_time"));
			assertEquals("2027-03-05", form.get("end_time"));
			assertEquals("100000", form.get("draft_amount"));

			// A one-slot array lets the lambda keep the last started intent, since a captured
			// local must be effectively final.
			Intent[] next = new Intent[1];
			// The quotes screen starts only after the interest answer, so the wait polls started
			// activities until one targets it.
			waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
					&& next[0].getComponent().getClassName().equals(ZhiTongTieShibieActivity.class.getName()));
			// Building it from the captured intent hands over the extras the bill form set.
			ZhiTongTieShibieActivity quotesScreen = Robolectric.buildActivity(ZhiTongTieShibieActivity.class, next[0]).setup().get();
			assertEquals("承兑人：乙银行", text(quotesScreen, R.id.tv_cdrname));
			ListView lv = quotesScreen.findViewById(R.id.lv_xunjia);
			assertEquals(1, lv.getAdapter().getCount());
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals("新网银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
			// Row texts are labels prefixed to reply fields; is_open "1" shows as 已开通 and the rule
			// string is shown as is.
			assertEquals("贴现利息：1200.00", ((TextView) row.findViewById(R.id.tv_interest)).getText().toString());
			assertEquals("已开通", ((TextView) row.findViewById(R.id.tv_is_open)).getText().toString());
			assertEquals("单张不超过500万", ((TextView) row.findViewById(R.id.tv_rules)).getText().toString());
		}
	}

	@Test
	public void theBillOpensItsPictureAndOnlineSigningLeadsToTheXinWangSteps() throws Exception {
		try (Backend backend = new Backend()) {
			ZhiTongTieHomeActivity2 a = Robolectric.buildActivity(ZhiTongTieHomeActivity2.class, bill()).setup().get();
			a.findViewById(R.id.iv_zheng).performClick();
			Intent picture = shadowOf(a).getNextStartedActivity();
			assertEquals(PictureBigActivity.class.getName(), picture.getComponent().getClassName());
			assertEquals("http://img/p.jpg", picture.getStringExtra("urlpic"));

			a.findViewById(R.id.zxqy).performClick();
			// Online signing opens the bank list, whose XinWang row leads to the XinWang hub.
			ZaixianQianYueActivity signing = follow(a, ZaixianQianYueActivity.class);
			signing.findViewById(R.id.rl_xinwang).performClick();
			assertEquals(XinWangYinHangActivity.class.getName(), opened(signing));
		}
	}

	@Test
	public void theBaixinFormShowsTheCompanyAndItsAgent() throws Exception {
		try (Backend backend = new Backend()
				.answer("/api/v2/company/detail-agent", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"user_name\":\"王五\",\"id_no\":\"310102\",\"tel\":\"139\"}}")
				.answer("/api/v2/company/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\","
						+ "\"font_business_url\":\"0\",\"work_address\":\"上海浦东\",\"soc_code\":\"9131\",\"registered_capital\":\"500万\"}}")) {
			BaixinQiyeRenZActivity a = Robolectric.buildActivity(BaixinQiyeRenZActivity.class).setup().get();
			// Waits until the agent reply fills the agent name, then checks the company fields
			// from the detail reply.
			waitFor(() -> text(a, R.id.jbrname).equals("王五"));
			assertEquals("甲公司", text(a, R.id.qyename));
			assertEquals("上海浦东", text(a, R.id.jingyingaddress));
		}
	}

	@Test
	public void theYanHaiFormsCloseWithBack() {
		// No backend is set up; the YanHai forms are checked only to close on back.
		YanHaiQiyeRenZActivity company = Robolectric.buildActivity(YanHaiQiyeRenZActivity.class).setup().get();
		company.findViewById(R.id.btn_back).performClick();
		assertTrue(company.isFinishing());
		YanHaiGudongInfoActivity shareholders = Robolectric.buildActivity(YanHaiGudongInfoActivity.class).setup().get();
		shareholders.findViewById(R.id.btn_back).performClick();
		assertTrue(shareholders.isFinishing());
	}
}
