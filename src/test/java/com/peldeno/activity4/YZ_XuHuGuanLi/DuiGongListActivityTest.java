/*
 * Covers the corporate bank account list: rows loaded from the list query, the swipe menu each row
 * reveals, verifying and deleting from that menu, and adding an account from an empty list, after
 * which the list reloads when its screen comes back. Rows are SwipeRecyclerView children, so they
 * are read with getChildAt and searched by text with find. Setup signs in and initialises the
 * ImageLoader singleton if no earlier test has done so.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.peldeno.Backend;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.activity4.xxshanchu.SwipeRecyclerView;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DuiGongListActivityTest {
	/**
	 * Two accounts: status 0 rows show 待验证 and a 去验证 menu item, and the status 1 row has no 去验证.
	 */
	private static final String LIST = "{\"code\":\"0\",\"msg\":\"ok\",\"data\":["
			+ "{\"id\":\"1\",\"bankName\":\"招商银行\",\"bankNumber\":\"6222000011111111\",\"clearingNumber\":\"308\",\"addTime\":\"2020-01-01\",\"status\":\"0\",\"bankLogo\":\"\",\"isDelete\":\"1\"},"
			+ "{\"id\":\"2\",\"bankName\":\"中国银行\",\"bankNumber\":\"6222000022222222\",\"clearingNumber\":\"104\",\"addTime\":\"2020-01-02\",\"status\":\"1\",\"bankLogo\":\"\",\"isDelete\":\"1\"}]}";

	@Before
	public void signIn() {
		DemoCache.setAccount("u1");
		Preferences.saveUserToken("t1");
		// ImageLoader is a process-wide singleton, so init runs only when no earlier test has
		// already initialised it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		}
	}

	/**
	 * Depth-first search that checks a view before its children and returns the first TextView
	 * whose text equals text, or null when none matches.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void rowsShowTheAccountsAndTheirSwipeMenusVerifyOrDelete() throws Exception {
		try (Backend backend = new Backend().answer("/zb/app/fictitious/queryBankInfoList", LIST)
				.answer("/zb/app/fictitious/deleteAccount", "{\"code\":\"0\",\"msg\":\"删除成功\"}")) {
			DuiGongListActivity activity = Robolectric.buildActivity(DuiGongListActivity.class).setup().get();
			SwipeRecyclerView list = (SwipeRecyclerView) activity.findViewById(R.id.recycler_view);
			Backend.idleUntil(() -> list.getChildCount() == 2);
			View first = list.getChildAt(0);
			// The 16-digit number shows its first four and last four digits, with the middle
			// groups masked.
			assertEquals("6222  ****  ****  1111", ((TextView) first.findViewById(R.id.zhanghao)).getText().toString());
			assertEquals("待验证", ((TextView) first.findViewById(R.id.ban_status)).getText().toString());
			assertEquals("大额行号：308", ((TextView) first.findViewById(R.id.tv_daehh)).getText().toString());
			// The second account has status 1, so its row has no verify entry.
			assertNull(find(list.getChildAt(1), "去验证"));

			// A drag from x 300 to x 20 on the first row, with little vertical movement, opens its
			// swipe menu.
			first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 20, 0));
			first.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 22, 0));
			first.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 20, 24, 0));
			first.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 20, 24, 0));
			// The open menu scrolls the row by two items of dp_70 each, so an open row's scrollX
			// equals that width.
			int menuWidth = 2 * activity.getResources().getDimensionPixelSize(R.dimen.dp_70);
			assertEquals(menuWidth, first.getScrollX());
			// Tapping 去验证 closes the menu, bringing scrollX back to 0, and opens
			// XiaoEYanZhengActivity with the full account number.
			find(first, "去验证").performClick();
			assertEquals(0, first.getScrollX());
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(XiaoEYanZhengActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("6222000011111111", intent.getStringExtra("banknum"));

			// Consumes the list request so the next take() is the delete request.
			backend.take();
			// performClick reaches the delete item in the second row without that row's menu being
			// swiped open first.
			find(list.getChildAt(1), "删除").performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// queding confirms the dialog, which sends the delete with the row's account number.
			dialog.findViewById(R.id.queding).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("6222000022222222", form.get("bankNumber"));
			// The row goes away only after the delete answer is handled, so both the toast and the
			// child count are awaited.
			Backend.idleUntil(() -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && list.getChildCount() == 1);
			assertEquals(1, list.getAdapter().getItemCount());
		}
	}

	@Test
	public void anAccountAddedFromTheEmptyListIsSentAndTheListReloads() throws Exception {
		// Code 1 on the list query is shown as a 暂无数据 toast.
		try (Backend backend = new Backend().answer("/zb/app/fictitious/queryBankInfoList", "{\"code\":\"1\",\"msg\":\"无\"}")
				.answer("/zb/app/fictitious/addAccount", "{\"code\":\"0\",\"msg\":\"添加成功\"}")) {
			ActivityController<DuiGongListActivity> controller = Robolectric.buildActivity(DuiGongListActivity.class).setup();
			DuiGongListActivity activity = controller.get();
			Backend.idleUntil(() -> "暂无数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			backend.take();
			activity.findViewById(R.id.add).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(XuHuAddActivity.class.getName(), intent.getComponent().getClassName());
			// The list screen is paused and stopped as it would be behind the add screen, so the
			// restart below runs its return path.
			controller.pause().stop();
			XuHuAddActivity add = Robolectric.buildActivity(XuHuAddActivity.class, intent).setup().get();
			((EditText) add.findViewById(R.id.ed_name)).setText("甲公司");
			((EditText) add.findViewById(R.id.ed_bank)).setText("招商银行");
			((EditText) add.findViewById(R.id.ed_number)).setText("6222000033333333");
			add.findViewById(R.id.btn_tijiao).performClick();
			Map<String, String> form = Backend.form(backend.take());
			assertEquals("甲公司", form.get("accountName"));
			assertEquals("招商银行", form.get("bankName"));
			assertEquals("6222000033333333", form.get("bankNumber"));
			Backend.idleUntil(add::isFinishing);
			// The next list query is answered with the two-account list.
			backend.answer("/zb/app/fictitious/queryBankInfoList", LIST);
			// Coming back makes the list screen query again, and that answer fills the two rows.
			controller.restart().start().resume();
			SwipeRecyclerView list = (SwipeRecyclerView) activity.findViewById(R.id.recycler_view);
			Backend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
			// The request made on return is the list query itself.
			assertEquals("/zb/app/fictitious/queryBankInfoList", backend.take().getRequestUrl().encodedPath());
		}
	}
}
