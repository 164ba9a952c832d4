/*
 * Drives the PingAn company and shareholder detail screens against canned backend answers. The
 * company step loads the agent, the company detail and any saved PingAn record, lets the address
 * be re-picked, and posts the form. With sta 2 it hides its submit button and disables the
 * address; without the extra it starts from an empty record. The shareholder step shows the saved
 * beneficiary and shareholders, posts them back as indexed form fields, and offers a date picker
 * for a shareholder without dates.
 */
package com.peldeno.activity3;

import static com.peldeno.activity3.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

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

/** The PingAn bank's company and shareholder steps, shown as saved and sent again. */
@RunWith(RobolectricTestRunner.class)
public class PingAnTest {
	/**
	 * Canned save reply; after it, the screens finish and toast its message.
	 */
	static final String OK = "{\"status\":\"10001\",\"message\":\"保存成功\"}";
	/**
	 * Company detail shared by the tests; its legal_name is what the shareholder step shows as the
	 * legal person.
	 */
	static final String DETAIL = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"company_name\":\"甲公司\",\"soc_code\":\"9131\","
			+ "\"font_business_url\":\"0\",\"legal_name\":\"李四\",\"legal_id_no\":\"310101\",\"font_legal_url\":\"0\",\"back_legal_url\":\"0\"}}";

	@Before
	public void signIn() {
		Screens.signIn();
	}

	/**
	 * Builds an intent for the screen carrying sta, the extra that decides whether the step can be
	 * edited.
	 */
	static Intent sta(Class<?> screen, String sta) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sta", sta);
	}

	@Test
	public void theCompanyStepShowsWhatWasSavedAndSendsTheNewAddress() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/company/detail-agent",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"user_name\":\"王五\",\"id_no\":\"310102\",\"tel\":\"139\"}}")
				.answer("/api/v2/company/detail", DETAIL)
				.answer("/api/v2/pa-bank/company", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"county\":\"31\","
						+ "\"country_string\":\"上海\",\"annual_sales_revenue\":\"800\",\"accounts\":\"1\",\"bill_type\":\"1\"}}")
				.answer("/api/public/getprovince", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"32\",\"name\":\"江苏\"}]}")
				.answer("/api/public/getcity", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"3201\",\"name\":\"南京\"}]}")
				.answer("/api/v2/pa-bank/save-company", OK)) {
			PingAnQiyeRenZDetailActivity a = Robolectric.buildActivity(PingAnQiyeRenZDetailActivity.class,
					sta(PingAnQiyeRenZDetailActivity.class, "0")).setup().get();
			// Waits for the revenue from the saved PingAn record before checking the other fields.
			waitFor(() -> text(a, R.id.ed_shouru).equals("800"));
			assertEquals("王五", text(a, R.id.jbrname));
			// accounts 1 is shown as 有, and bill_type 1 checks rd_sp.
			assertEquals("有", text(a, R.id.duigong));
			assertTrue(((RadioButton) a.findViewById(R.id.rd_sp)).isChecked());

			a.findViewById(R.id.tv_zhucedizhi).performClick();
			ShengshiXinDeActivity city = follow(a, ShengshiXinDeActivity.class);
			pick(city, R.id.province, "江苏");
			pick(city, R.id.province, "南京");
			city.findViewById(R.id.btn_tijiao).performClick();
			// The picked province and city replace the saved county text, joined by a space.
			assertEquals("江苏 南京", text(a, R.id.tv_zhucedizhi));

			a.findViewById(R.id.btn_tijiaos).performClick();
			Map<String, String> form = Backend.form(backend.take("/api/v2/pa-bank/save-company"));
			// country_id is the new city's id, 3201, not the saved county 31, while revenue,
			// accounts and bill type are sent as loaded.
			assertEquals("3201", form.get("country_id"));
			assertEquals("800", form.get("annual_sales_revenue"));
			assertEquals("1", form.get("accounts"));
			assertEquals("1", form.get("bill_type"));
			// Success finishes the screen and toasts the server's message.
			waitFor(a::isFinishing);
			assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void underReviewTheCompanyStepCannotBeSent() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)) {
			PingAnQiyeRenZDetailActivity a = Robolectric.buildActivity(PingAnQiyeRenZDetailActivity.class,
					sta(PingAnQiyeRenZDetailActivity.class, "2")).setup().get();
			// Under review, the submit button is gone and the address cannot be re-picked.
			assertEquals(View.GONE, a.findViewById(R.id.btn_tijiaos).getVisibility());
			assertFalse(a.findViewById(R.id.tv_zhucedizhi).isEnabled());
		}
	}

	@Test
	public void aNewCompanyLeavingTheAccountPickerAtNoneSendsNone() throws Exception {
		try (Backend backend = new Backend().answer("/api/v2/company/detail-agent",
				"{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"user_name\":\"王五\",\"id_no\":\"310102\",\"tel\":\"139\"}}")
				.answer("/api/v2/company/detail", DETAIL)
				.answer("/api/v2/pa-bank/company", "{\"status\":\"10002\",\"message\":\"暂无信息\"}")
				.answer("/api/public/getprovince", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"32\",\"name\":\"江苏\"}]}")
				.answer("/api/public/getcity", "{\"status\":1,\"message\":\"ok\",\"data\":[{\"id\":\"3201\",\"name\":\"南京\"}]}")
				.answer("/api/v2/pa-bank/save-company", OK)) {
			// No sta extra is given, so the step opens editable.
			PingAnQiyeRenZDetailActivity a = Robolectric.buildActivity(PingAnQiyeRenZDetailActivity.class).setup().get();
			waitFor(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
			a.findViewById(R.id.tv_zhucedizhi).performClick();
			ShengshiXinDeActivity city = follow(a, ShengshiXinDeActivity.class);
			pick(city, R.id.province, "江苏");
			pick(city, R.id.province, "南京");
			city.findViewById(R.id.btn_tijiao).performClick();
			type(a, R.id.ed_shouru, "800");
			a.findViewById(R.id.duigong).performClick();
			// The account picker is a popup; pressing done without moving it keeps 无.
			GuoAnTest.done();
			assertEquals("无", text(a, R.id.duigong));

			a.findViewById(R.id.btn_tijiaos).performClick();
			// 无 is sent as accounts 0.
			assertEquals("0", Backend.form(backend.take("/api/v2/pa-bank/save-company")).get("accounts"));
		}
	}

	@Test
	public void theShareholderStepSendsTheBeneficiaryAndTheSavedShareholders() throws Exception {
		// paOpen holds the beneficiary and the legal address, and stock holds the saved
		// shareholders.
		String manager = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"paOpen\":{\"legal_id_address\":\"上海\","
				+ "\"ben_id_type\":\"1\",\"ben_name\":\"赵六\",\"ben_id_card\":\"310103\",\"ben_id_type_string\":\"身份证\"},"
				+ "\"stock\":[{\"type\":\"1\",\"name\":\"钱七\",\"idcard\":\"310104\",\"idcard_address\":\"上海\","
				+ "\"idcard_begin_date\":\"2015-01-01\",\"idcard_end_date\":\"2035-01-01\",\"is_long_term_eff\":\"2\"}]}}";
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)
				.answer("/api/v2/xw-bank/customer-type", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
				.answer("/api/v2/pa-bank/manager", manager).answer("/api/v2/pa-bank/save-manager", OK)) {
			PingAnGudongInfoDetailActivity a = Robolectric.buildActivity(PingAnGudongInfoDetailActivity.class,
					sta(PingAnGudongInfoDetailActivity.class, "3")).setup().get();
			// Waits for the beneficiary from the manager reply; the legal person comes from the
			// company detail.
			waitFor(() -> text(a, R.id.shouyiname).equals("赵六"));
			assertEquals("李四", text(a, R.id.farenname));
			assertEquals("身份证", text(a, R.id.skzhengtype));

			type(a, R.id.shouyiname, "");
			a.findViewById(R.id.btn_tijiaos).performClick();
			// An emptied beneficiary name is refused with a toast before anything is sent.
			assertEquals("请输入受益人姓名", ShadowToast.getTextOfLatestToast());
			type(a, R.id.shouyiname, "赵六");
			a.findViewById(R.id.btn_tijiaos).performClick();
			Map<String, String> form = Backend.form(backend.take("/api/v2/pa-bank/save-manager"));
			assertEquals("上海", form.get("legal_id_address"));
			assertEquals("1", form.get("ben_id_type"));
			// Shareholders are sent as bracketed fields indexed by position, such as
			// stock[0][name], with their saved dates and term flag.
			assertEquals("钱七", form.get("stock[0][name]"));
			assertEquals("2035-01-01", form.get("stock[0][idcard_end_date]"));
			assertEquals("2", form.get("stock[0][is_long_term_eff]"));
			// Success finishes the screen.
			waitFor(a::isFinishing);
		}
	}

	@Test
	public void aShareholderWithoutDatesCanHaveThemPicked() throws Exception {
		// The one shareholder has empty start and end dates.
		String manager = "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{\"paOpen\":{},\"stock\":[{\"type\":\"1\",\"name\":\"钱七\","
				+ "\"idcard\":\"310104\",\"idcard_address\":\"上海\",\"idcard_begin_date\":\"\",\"idcard_end_date\":\"\",\"is_long_term_eff\":\"2\"}]}}";
		try (Backend backend = new Backend().answer("/api/v2/company/detail", DETAIL)
				.answer("/api/v2/xw-bank/customer-type", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
				.answer("/api/v2/pa-bank/manager", manager)) {
			PingAnGudongInfoDetailActivity a = Robolectric.buildActivity(PingAnGudongInfoDetailActivity.class,
					sta(PingAnGudongInfoDetailActivity.class, "0")).setup().get();
			ListView lv = a.findViewById(R.id.lv);
			// The adapter is set once the manager reply arrives, so the wait also checks for the
			// single shareholder.
			waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
			// The first row is built straight from the adapter, and its tv_dengjidate field is
			// clicked.
			View row = lv.getAdapter().getView(0, null, lv);
			row.findViewById(R.id.tv_dengjidate).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		}
	}
}
