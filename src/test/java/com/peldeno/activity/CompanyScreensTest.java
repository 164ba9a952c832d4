/*
 * Covers the company certification screens against canned answers. It checks the detail screen's
 * request and fields, a refused load, and the company list with its rows, detail and add form. It
 * also covers an empty and a failed list, and the list's paging after a new company is saved. Each
 * test logs in first, and the forms show the login's uid, token and role. Most steps wait with
 * Backend.idleUntil for a view to change, since the answer is applied some time after the request
 * is served.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The company certification screens: one company's details and the list of the user's companies. */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {
	@Before
	public void login() {
		// Role "2" is for the tests that don't log in again; the list tests log in as "1" over it.
		MsTest.login("2");
	}

	@Test
	public void showsTheCompanyTheBackendKeeps() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/companyinfo",
				"{\"status\":1,\"message\":\"ok\",\"data\":{\"institution_name\":\"甲公司\",\"numzhizhao\":\"91110\","
						+ "\"linkman\":\"张三\",\"linkway\":\"13800000000\",\"huming\":\"甲公司\",\"zhanghao\":\"6222\","
						+ "\"bank\":\"工行\",\"daebank\":\"1021\",\"picture_path\":\"\"}}")) {
			final QiyerenzhengActivity activity = Robolectric.buildActivity(QiyerenzhengActivity.class).setup().get();
			RecordedRequest request = backend.take();
			Map<String, String> form = Backend.form(request);
			// uid and token come from the login, and role from the value given to it.
			assertEquals("u1", form.get("uid"));
			assertEquals("t1", form.get("token"));
			assertEquals("2", form.get("role"));
			final TextView name = (TextView) activity.findViewById(R.id.tv_jgmc);
			// A non-empty name means the answer has been applied.
			Backend.idleUntil(() -> name.getText().length() > 0);
			assertEquals("甲公司", name.getText().toString());
			// daebank fills tv_bigcode and linkway fills tv_lxrfs.
			assertEquals("1021", ((TextView) activity.findViewById(R.id.tv_bigcode)).getText().toString());
			assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_lxrfs)).getText().toString());
		}
	}

	@Test
	public void aRefusalShowsTheBackendsMessage() throws Exception {
		try (Backend backend = new Backend().answer("/api/user/companyinfo",
				"{\"status\":0,\"message\":\"尚未认证\"}")) {
			Robolectric.buildActivity(QiyerenzhengActivity.class).setup();
			Backend.idleUntil(() -> "尚未认证".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void listsTheCompaniesAndOpensOne() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/company/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"7\",\"company_name\":\"甲公司\",\"business_phone\":\"010-1\",\"status\":\"3\",\"time\":\"2019-01-01\"},"
				+ "{\"id\":\"8\",\"company_name\":\"乙公司\",\"business_phone\":\"010-2\",\"status\":\"1\",\"time\":\"2019-02-01\"}]}")) {
			QiyexinxiActivity activity = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			Map<String, String> form = Backend.form(backend.take());
			// The list asks with the logged-in usertype "1" and offset 0.
			assertEquals("1", form.get("usertype"));
			assertEquals("0", form.get("offset"));
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// Two companies give a count of 3, one above the rows.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_add).getVisibility());
			// View holders exist only for laid-out children, so the list is laid out before
			// reading position 1.
			MsTest.layout(list);
			View row = list.findViewHolderForAdapterPosition(1).itemView;
			assertEquals("乙公司", MsTest.text(row, R.id.ttile));
			row.performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(DetailQiyeInfoActivity.class.getName(), next.getComponent().getClassName());
			// The row passes its id as company_id and its status as shenstatus.
			assertEquals("8", next.getStringExtra("company_id"));
			assertEquals("1", next.getStringExtra("shenstatus"));
			backend.answer("/api/v2/company/detail", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":{"
					+ "\"company_name\":\"乙公司\",\"soc_code\":\"91310000X\",\"legal_name\":\"王五\"}}");
			DetailQiyeInfoActivity detail = Robolectric.buildActivity(DetailQiyeInfoActivity.class, next).setup().get();
			assertEquals("8", Backend.form(backend.take()).get("company_id"));
			final TextView info = (TextView) detail.findViewById(R.id.tv_info);
			Backend.idleUntil(() -> info.getText().length() > 0);
			assertTrue(info.getText().toString().startsWith("企业名称：乙公司\n统一社会信用代码：91310000X"));
			assertTrue(info.getText().toString().contains("法人姓名：王五"));
			// shenstatus "1" is shown as 审核中.
			assertEquals("审核中", MsTest.text(detail, R.id.tv_shenstatus));
			activity.findViewById(R.id.btn_add).performClick();
			assertEquals(AddQiyeInfoActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aNewCompanyIsSentAndTheListReloads() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/v1/company/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[]}")
				.answer("/api/v2/company/save", "{\"status\":\"10001\",\"message\":\"提交成功\"}")) {
			QiyexinxiActivity list = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			// Consumes the list request so that the next take is the save.
			backend.take();
			Backend.idleUntil(() -> list.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE);
			AddQiyeInfoActivity add = OwnListsTest.follow(list, R.id.btn_add);
			add.findViewById(R.id.btn_tijiao).performClick();
			// An empty form is refused before any request, with a toast naming the first field.
			assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
			LinearLayout group = (LinearLayout) add.findViewById(R.id.group);
			assertEquals("企业名称", ((EditText) group.getChildAt(0)).getHint().toString());
			// Fills every field in order with v0, v1 and so on.
			for (int i = 0; i < group.getChildCount(); i++) {
				((EditText) group.getChildAt(i)).setText("v" + i);
			}
			add.findViewById(R.id.btn_tijiao).performClick();
			RecordedRequest save = backend.take();
			assertTrue(save.getPath().startsWith("/api/v2/company/save"));
			Map<String, String> form = Backend.form(save);
			assertEquals("u1", form.get("uid"));
			assertEquals("v0", form.get("company_name"));
			// legal_tel is the eighth field, so it gets v7.
			assertEquals("v7", form.get("legal_tel"));
			Backend.idleUntil(() -> add.isFinishing());
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
			// After the save closes the form, the list is asked for again.
			assertTrue(backend.take().getPath().startsWith("/api/v1/company/list"));
		}
	}

	@Test
	public void emptyAndFailedLoads() throws Exception {
		MsTest.login("1");
		// Status "20001" leaves the list empty and shows tv_tishi.
		try (Backend backend = new Backend().answer("/api/v1/company/list", "{\"status\":\"20001\",\"message\":\"无数据\"}")) {
			QiyexinxiActivity activity = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			final View tishi = activity.findViewById(R.id.tv_tishi);
			Backend.idleUntil(() -> tishi.getVisibility() == View.VISIBLE);
		}
		// No answer is registered, so the list load fails with a toast, and the add button stays
		// hidden.
		try (Backend backend = new Backend()) {
			QiyexinxiActivity activity = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(View.GONE, activity.findViewById(R.id.btn_add).getVisibility());
		}
	}

	@Test
	public void theListReloadedAfterANewCompanyAsksForItsSecondPageNext() throws Exception {
		StringBuilder rows = new StringBuilder();
		// Ten rows, so the list holds 11 items.
		for (int i = 0; i < 10; i++) {
			rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"company_name\":\"公司").append(i).append("\",\"status\":\"3\"}");
		}
		try (Backend backend = new Backend().answer("/api/v1/company/list", "{\"status\":\"10001\",\"message\":\"ok\",\"data\":[" + rows + "]}")
				.answer("/api/v2/company/save", "{\"status\":\"10001\",\"message\":\"提交成功\"}")) {
			QiyexinxiActivity activity = Robolectric.buildActivity(QiyexinxiActivity.class).setup().get();
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			RecyclerView list = activity.findViewById(R.id.recyclerView);
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 11);
			list.scrollToPosition(10);
			MsTest.layout(list);
			Backend.dragUp(list);
			// Here offset counts pages: after the first page it is 1, not 10.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 21);
			AddQiyeInfoActivity add = OwnListsTest.follow(activity, R.id.btn_add);
			LinearLayout group = (LinearLayout) add.findViewById(R.id.group);
			for (int i = 0; i < group.getChildCount(); i++) {
				((EditText) group.getChildAt(i)).setText("v" + i);
			}
			add.findViewById(R.id.btn_tijiao).performClick();
			assertTrue(backend.take().getPath().startsWith("/api/v2/company/save"));
			Backend.idleUntil(() -> add.isFinishing());
			// Saving reloads from offset 0, and the count returns to 11, so the reload replaces
			// the rows.
			assertEquals("0", Backend.form(backend.take()).get("offset"));
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 11);
			list.scrollToPosition(10);
			MsTest.layout(list);
			Backend.dragUp(list);
			// The next page is 1 again, so the page counter was reset along with the reload.
			assertEquals("1", Backend.form(backend.take()).get("offset"));
		}
	}
}
