/*
 * Drives the JindbgDetail screen against a Backend stub that answers by request path. report()
 * builds one year of figures, created() starts the screen as a logged-in user, and row() lays the
 * list out so its row views can be read and edited. Each test waits for the loaded adapter, taps
 * btn_xiugai once to switch the rows to editable fields and again to submit. It then checks either
 * the editReport form or that a missing figure stops the save. backend.take() is called once for
 * each expected request, so the load is always taken before the save.
 */
package com.peldeno.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.Backend;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

/** The financing report: three yearly columns loaded from the backend, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class JindbgDetailTest {
	/**
	 * The list order sets each figure's value in report(): index i gets 100 * i. So total_amount
	 * (index 1) is "100", monetary (index 3) is "300" and net_profit (index 23) is "2300". Index
	 * 0, years, holds "2023". The 24 keys match the 24 rows the adapter is expected to hold.
	 */
	private static final String[] KEYS = { "years", "total_amount", "current_amount", "monetary",
			"accounts_receivable", "accounts_notes", "advance_payment", "stock", "no_current_amount", "fixed_amount",
			"construct_progress", "intangible_amount", "total_liabilities", "current_liabilities", "short_liabities",
			"notes_payable", "advance_account_receivable", "accounts_payable", "other_accounts_payable",
			"no_current_liabilities", "equity", "business_income", "selling_cost", "net_profit" };

	/**
	 * Returns a success envelope (status "10001") whose data array holds a single year, so the
	 * screen fills only its first yearly column.
	 */
	private static String report() throws Exception {
		JSONObject year = new JSONObject().put("id", "r1");
		for (int i = 0; i < KEYS.length; i++) {
			// Only index 0 gets the year. Every other key gets a non-zero figure, so no other row
			// starts out empty.
			year.put(KEYS[i], i == 0 ? "2023" : String.valueOf(100 * i));
		}
		// 0.00 shows as empty
		year.put("stock", "0.00");
		// The second test edits this text with a plain string replace, which relies on
		// JSONObject.toString writing "key":"value" with no spaces.
		return new JSONObject().put("status", "10001").put("message", "ok").put("data", new JSONArray().put(year)).toString();
	}

	/**
	 * Made without resuming: the screen's pre-draw listener (added in onResume) lays the page out
	 * again before every frame, which Robolectric's immediate frames never let end.
	 */
	private static JindbgDetail created() {
		Preferences.saveUserAccount("u1");
		Preferences.saveUserToken("t1");
		// Only create() is run, so the activity is never resumed.
		return Robolectric.buildActivity(JindbgDetail.class).create().get();
	}

	/** A tap on the row's field, as a finger gives it focus, then the text typed over it. */
	private static void typeInto(EditText field, String text) {
		long now = SystemClock.uptimeMillis();
		// The down and up events share one timestamp and one point inside the field, so together
		// they form a single tap.
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		// Focus is requested after the tap so the field is focused before the new text is set.
		field.requestFocus();
		field.setText(text);
	}

	/**
	 * A ListView makes row views only on layout, so it is measured and laid out at an exact 1080
	 * by 4000 before reading. The child index is the adapter position minus the first visible one:
	 * position 7 with first visible 0 gives child 7.
	 */
	private static View row(ListView lv, int position) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 1080, 4000);
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	@Test
	public void showsTheReportAndSavesAnEdit() throws Exception {
		((DemoApplication) RuntimeEnvironment.getApplication()).order_id = "o9";
		try (Backend backend = new Backend().answer("/api/financ/reportDetail", report())
				.answer("/api/financ/editReport", "{\"status\":\"10001\",\"message\":\"修改成功\"}")) {
			JindbgDetail activity = created();
			RecordedRequest load = backend.take();
			assertEquals("/api/financ/reportDetail", load.getRequestUrl().encodedPath());
			assertEquals("o9", Backend.form(load).get("order_id"));
			ListView lv = activity.findViewById(R.id.lv);
			// Waits until the reportDetail answer has been parsed and an adapter set. Until then
			// the list has no rows.
			Backend.idleUntil(() -> lv.getAdapter() != null);
			assertEquals(24, lv.getAdapter().getCount());
			assertEquals("总资产", ((TextView) row(lv, 1).findViewById(R.id.title)).getText().toString());
			assertEquals("100", ((TextView) row(lv, 1).findViewById(R.id.onek)).getText().toString());
			// Row 7 is stock, whose "0.00" is shown as an empty field.
			assertEquals("", ((TextView) row(lv, 7).findViewById(R.id.onek)).getText().toString());

			// 修改 turns the rows into fields; the total assets of 2023 are typed anew.
			activity.findViewById(R.id.btn_xiugai).performClick();
			// After the first tap the button label reads 提交. The next tap submits the edits.
			assertEquals("提交", ((TextView) activity.findViewById(R.id.edit)).getText().toString());
			// oneke is the editable field for the first year, in place of the read-only onek.
			typeInto(row(lv, 1).findViewById(R.id.oneke), "8888");
			activity.findViewById(R.id.btn_xiugai).performClick();

			RecordedRequest save = backend.take();
			assertEquals("/api/financ/editReport", save.getRequestUrl().encodedPath());
			Map<String, String> form = Backend.form(save);
			assertEquals("o9", form.get("order_id"));
			// report_list holds the whole column as JSON. The edited total_amount is 8888,
			// untouched figures such as monetary keep their loaded 300, and the year's id r1 is
			// sent back.
			JSONArray sent = new JSONArray(form.get("report_list"));
			assertEquals(1, sent.length());
			assertEquals("8888", sent.getJSONObject(0).getString("total_amount"));
			assertEquals("300", sent.getJSONObject(0).getString("monetary"));
			assertEquals("r1", sent.getJSONObject(0).getString("id"));
			// A ProgressDialog is also an AlertDialog, so the wait skips it and stops at the
			// dialog that shows the server's message.
			Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
			AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("修改成功", shadowOf(done).getMessage().toString());
			done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Pressing the dialog's positive button finishes the screen.
			Backend.idleUntil(activity::isFinishing);
		}
	}

	@Test
	public void aMissingRequiredFigureIsNamedAndNothingIsSent() throws Exception {
		// With net_profit at "0.00" the last row shows empty, so the check on submit finds it
		// missing. It names the year and the figure: 请填写2023年的净利润.
		String noProfit = report().replace("\"net_profit\":\"2300\"", "\"net_profit\":\"0.00\"");
		try (Backend backend = new Backend().answer("/api/financ/reportDetail", noProfit)) {
			JindbgDetail activity = created();
			backend.take();
			ListView lv = activity.findViewById(R.id.lv);
			Backend.idleUntil(() -> lv.getAdapter() != null);
			activity.findViewById(R.id.btn_xiugai).performClick();
			// The first tap enters editing and the second submits. Validation fails before any
			// request.
			activity.findViewById(R.id.btn_xiugai).performClick();
			assertEquals("请填写2023年的净利润", ShadowToast.getTextOfLatestToast());
			// The load was already taken, so any request within 300 ms would have to be a save.
			assertTrue(backend.noRequestWithin(300));
		}
	}

	@Test
	public void aFigureClearedAfterAFailedSaveIsNotSentAgain() throws Exception {
		// Only the load has an answer here, so the save at the next taps ends in the 网络加载失败!
		// toast.
		try (Backend backend = new Backend().answer("/api/financ/reportDetail", report())) {
			JindbgDetail activity = created();
			backend.take();
			ListView lv = activity.findViewById(R.id.lv);
			Backend.idleUntil(() -> lv.getAdapter() != null);
			activity.findViewById(R.id.btn_xiugai).performClick();
			activity.findViewById(R.id.btn_xiugai).performClick();
			backend.take();
			Backend.idleUntil(() -> "网络加载失败!".equals(ShadowToast.getTextOfLatestToast()));

			// the save failed; the total assets are then cleared and 提交 tapped again
			typeInto(row(lv, 1).findViewById(R.id.oneke), "");
			activity.findViewById(R.id.btn_xiugai).performClick();
			// The second submit checks the fields again, so the cleared total assets is reported
			// and no second save is posted.
			assertEquals("请填写2023年的总资产", ShadowToast.getTextOfLatestToast());
			assertTrue(backend.noRequestWithin(300));
		}
	}
}
