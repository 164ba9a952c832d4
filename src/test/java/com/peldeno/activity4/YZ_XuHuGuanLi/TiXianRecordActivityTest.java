/*
 * Checks the cash-out record list and its detail screen. The list is filled from the cash-out
 * query and handles empty, failed and msg-less answers, while the detail screen reads only intent
 * extras. A row tap passes the row's fields to the detail screen as string extras, so the detail
 * check builds that intent by hand instead of going through the list.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TiXianRecordActivityTest {
	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
	}

	/**
	 * Status 3 with a failMsg: the list shows it as 提现失败 and the detail screen shows the failure
	 * block.
	 */
	private static final String ROW = "{\"cashOutAmount\":\"500.00\",\"cashOutLeftAmount\":\"100.00\",\"bankName\":\"工商银行\","
			+ "\"accountNo\":\"6222000011112222\",\"createTime\":\"2020-01-02\",\"status\":\"3\",\"fictitiousAccount\":\"888\","
			+ "\"failMsg\":\"户名不符\",\"clearingNumber\":\"102100099996\",\"legalName\":\"张三丰\",\"legalPhone\":\"13812345678\"}";

	@Test
	public void theListShowsTheCashOutsAndARowOpensItsDetails() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/cashOut/queryCashOutInfo", "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[" + ROW + "]}")) {
			TiXianRecordActivity activity = Robolectric.buildActivity(TiXianRecordActivity.class).setup().get();
			ListView lv = (ListView) activity.findViewById(R.id.lists2);
			Backend.idleUntil(() -> lv.getAdapter() != null);
			assertEquals(1, lv.getAdapter().getCount());
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals("工商银行", ((TextView) row.findViewById(R.id.tv_bankname)).getText().toString());
			assertEquals("提现失败", ((TextView) row.findViewById(R.id.tv_zhuangtai)).getText().toString());
			// The row click copies the amount and the legal person's phone, among other fields,
			// into the detail intent.
			row.performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(TiXIanxinxiActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("500.00", intent.getStringExtra("cashOutAmount"));
			assertEquals("13812345678", intent.getStringExtra("legalPhone"));
		}
	}

	@Test
	public void anEmptyOrFailedAnswerSaysSo() throws Exception {
		// Code 1 gives the 暂无数据 toast.
		try (Backend backend = new Backend().answer("/zb/app/cashOut/queryCashOutInfo", "{\"code\":\"1\",\"msg\":\"none\"}")) {
			Robolectric.buildActivity(TiXianRecordActivity.class).setup();
			Backend.idleUntil(() -> "暂无数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		}
		// With no answer registered, the call reaches the screen's failure path and the 网络加载失败!
		// toast.
		try (Backend backend = new Backend()) {
			Robolectric.buildActivity(TiXianRecordActivity.class).setup();
			Backend.idleUntil(() -> "网络加载失败!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		}
	}

	@Test
	public void anAnswerWithoutMsgClosesTheProgress() throws Exception {
		// An answer with no msg field must still lead to the progress dialog being dismissed.
		try (Backend backend = new Backend().answer("/zb/app/cashOut/queryCashOutInfo", "{\"code\":\"0\",\"data\":[]}")) {
			Robolectric.buildActivity(TiXianRecordActivity.class).setup();
			Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void theDetailsMaskTheLegalPersonAndShowAFailureReason() {
		Intent intent = new Intent();
		intent.putExtra("cashOutAmount", "500.00");
		intent.putExtra("createTime", "2020-01-02");
		intent.putExtra("status", "3");
		intent.putExtra("failMsg", "户名不符");
		intent.putExtra("legalName", "张三丰");
		intent.putExtra("legalPhone", "13812345678");
		TiXIanxinxiActivity activity = Robolectric.buildActivity(TiXIanxinxiActivity.class, intent).setup().get();
		// A three-character name keeps its first character and masks the other two; the 11-digit
		// phone keeps its first 3 and last 4 digits.
		assertEquals("张**", ((TextView) activity.findViewById(R.id.tv_farenname)).getText().toString());
		assertEquals("138****5678", ((TextView) activity.findViewById(R.id.tv_farenphone)).getText().toString());
		assertEquals("提现失败", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
		// Status 3 with a failMsg makes the o1 block visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.o1).getVisibility());
		// The amount gets a ¥ prefix and keeps its decimals unchanged.
		assertEquals("¥500.00", ((TextView) activity.findViewById(R.id.tv_tixianjine)).getText().toString());
	}
}
