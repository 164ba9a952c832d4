/*
 * Covers saving a bill read by recognition and searching the saved bills, against canned Backend
 * answers. The save test hands recognised values to the entry screen as an ArrayList extra, edits
 * some fields, picks a source and a location, checks the posted form and then confirms the success
 * alert. The search tests type into the search box to see when a request goes out, then open a hit
 * and check the detail screen's request and text. Each test calls MsTest.login first.
 */
package com.peldeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.location.model.NimLocation;
import com.peldeno.view.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** Recorded bills: saving a recognised bill and searching the saved ones. */
@RunWith(RobolectricTestRunner.class)
public class BillCollectionTest {
	@Test
	public void savesTheRecognisedBillWithTheUsersCorrections() throws Exception {
		MsTest.login("1");
		// The screen reads these by position: the sixth fills et_chujigouname, the thirteenth is
		// posted as accept_name and the last as draft_img_url.
		ArrayList<String> info = new ArrayList<String>(Arrays.asList("电子银行承兑汇票", "2019-01-02", "已承兑", "2019-07-02",
				"No.1", "出票甲", "收票乙", "111", "222", "出票行", "收票行", "500000", "承兑丙", "313", "333", "承兑行", "可转让",
				"http://img.example/p.jpg"));
		try (Backend backend = new Backend().answer("/api/collect/create", "{\"status\":1,\"message\":\"ok\"}")) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Piaoluru_ocractivity.class)
					.putStringArrayListExtra("infoList", info);
			// Not made visible: the screen re-lays its bottom bar on every pre-draw, which never lets
			// the test looper fall idle.
			Piaoluru_ocractivity activity = Robolectric.buildActivity(Piaoluru_ocractivity.class, intent).create().start().resume().get();
			assertEquals("出票甲", ((EditText) activity.findViewById(R.id.et_chujigouname)).getText().toString());
			((EditText) activity.findViewById(R.id.et_piaomoney)).setText("510000");
			((EditText) activity.findViewById(R.id.et_contacts)).setText("王五");
			((RadioButton) activity.findViewById(R.id.rd_yes)).setChecked(true);
			Spinner source = (Spinner) activity.findViewById(R.id.spinner1);
			// The listener is called directly with position 1, as if the second source were
			// chosen; its label is what gets posted as source.
			source.getOnItemSelectedListener().onItemSelected(source, null, 1, 1);
			// The posted location is the last three strings joined with no separator: 北京市 + 北京市 +
			// 朝阳区.
			activity.onLocationChanged(new NimLocation(39.9, 116.4, "北京市", "北京市", "朝阳区"));
			activity.findViewById(R.id.btn_ok).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("4", form.get("draft_type"));
			assertEquals("510000", form.get("amount"));
			assertEquals("王五", form.get("contacts"));
			// Checking rd_yes is posted as is_sale "Y".
			assertEquals("Y", form.get("is_sale"));
			assertEquals("http://img.example/p.jpg", form.get("draft_img_url"));
			assertEquals("承兑丙", form.get("accept_name"));
			assertEquals("微信群", form.get("source"));
			assertEquals("北京市北京市朝阳区", form.get("location"));
			// Success shows as an alert, not a toast; pressing its positive button finishes the
			// screen and stores piaotype "1".
			Backend.idleUntil(() -> "票面信息保存成功！".equals(MsTest.alertMessage()));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Backend.idleUntil(() -> activity.isFinishing());
			assertEquals("1", Constants.getMessage(activity, "piaotype"));
		}
	}

	@Test
	public void searchesFromTheSecondLetterAndOpensAHit() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/collect/search", "{\"status\":1,\"message\":\"ok\",\"data\":["
				+ "{\"id\":\"31\",\"accept_name\":\"丙银行\",\"amount\":\"50万\",\"expire_time\":\"2020-01-01\",\"location\":\"北京\","
				+ "\"is_sale\":\"Y\",\"time_d\":\"05\",\"time_y_m\":\"2019-06\",\"time_h_i\":\"10:00\",\"time_week\":\"周三\",\"draft_type\":\"2\"}]}")) {
			SearchCollectionActivity activity = Robolectric.buildActivity(SearchCollectionActivity.class).setup().get();
			EditText search = (EditText) activity.findViewById(R.id.et_search);
			search.setText("丙");
			// With one character no request comes within 300 ms; the second character sends the
			// whole text as keyword.
			assertTrue(backend.noRequestWithin(300));
			search.setText("丙银");
			assertEquals("丙银", Backend.form(backend.take()).get("keyword"));
			final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
			// Two items: the one hit plus the footer.
			Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
			// Laid out so position 0 has a real holder to read and click.
			MsTest.layout(list);
			View row = list.findViewHolderForAdapterPosition(0).itemView;
			// The amount is shown after its label exactly as the server sent it.
			assertEquals("票面金额：50万", MsTest.text(row, R.id.tv_pmoney));
			assertEquals(View.VISIBLE, row.findViewById(R.id.iv_tittle).getVisibility());
			row.performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(PiaoocrinfoActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("31", next.getStringExtra("pid"));
			// The detail answer is set before the bill screen is built, since that screen asks for
			// it during setup.
			backend.answer("/api/collect/detail", "{\"status\":1,\"message\":\"ok\",\"data\":{\"draft_type\":\"2\","
					+ "\"number\":\"No.31\",\"accept_name\":\"丙银行\",\"contacts\":\"王五\"}}");
			PiaoocrinfoActivity bill = Robolectric.buildActivity(PiaoocrinfoActivity.class, next).setup().get();
			RecordedRequest detail = backend.take();
			assertTrue(detail.getPath().startsWith("/api/collect/detail"));
			assertEquals("31", Backend.form(detail).get("id"));
			final TextView info = (TextView) bill.findViewById(R.id.tv_info);
			Backend.idleUntil(() -> info.getText().length() > 0);
			// draft_type "2" is shown as 纸质银票, and fields absent from the answer, such as the
			// status, print as empty after their labels.
			assertTrue(info.getText().toString().startsWith("票据类型：纸质银票\n票据状态：\n票据编号：No.31"));
			assertTrue(info.getText().toString().contains("承兑人名称：丙银行"));
			assertTrue(info.getText().toString().endsWith("票源联系人：王五\n票源联系方式："));
		}
	}

	@Test
	public void aPullDownBeforeAnySearchAsksNothing() throws Exception {
		MsTest.login("1");
		try (Backend backend = new Backend().answer("/api/collect/search", "{\"status\":1,\"message\":\"ok\",\"data\":[]}")) {
			SearchCollectionActivity activity = Robolectric.buildActivity(SearchCollectionActivity.class).setup().get();
			((EditText) activity.findViewById(R.id.et_search)).setText("丙");
			// With one character no search has run, so the pull-down has nothing to reload and
			// sends no request.
			Backend.pullDown(activity.findViewById(R.id.SwipeRefreshLayout));
			assertTrue(backend.noRequestWithin(300));
		}
	}
}
