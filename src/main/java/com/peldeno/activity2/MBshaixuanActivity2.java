/*
 * Shows the record list's current filter taken from the application object, and lets the user
 * change the dates, amount and status. The values are written back only on 确定, which also asks the
 * open record list to reload through its static reference. Back discards changes, and reset only
 * clears the form, so a reset takes effect only when 确定 follows. statusOf and idOf map between
 * radio button ids and status codes in both directions.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;

import java.util.Calendar;

/**
 * Filter of the financing record list. It keeps the chosen start and end date, amount and status
 * in the application fields the list sends with its request (actiontime, endtime, jiaoyimoney,
 * jiaoyistatus) and reloads the list.
 */
public class MBshaixuanActivity2 extends Activity {
	DemoApplication app;
	private TextView start_time, end_time;
	private EditText money;
	private RadioGroup rg_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mbshaixuan2);
		app = (DemoApplication) getApplication();
		start_time = (TextView) findViewById(R.id.start_time);
		end_time = (TextView) findViewById(R.id.end_time);
		money = (EditText) findViewById(R.id.money);
		rg_status = (RadioGroup) findViewById(R.id.rg_status);

		// The form is prefilled from app, so reopening the screen shows the filter currently in
		// force.
		start_time.setText(app.actiontime);
		end_time.setText(app.endtime);
		money.setText(app.jiaoyimoney);
		// Any status other than "1" to "5", including the empty one, checks st_all.
		rg_status.check(idOf(app.jiaoyistatus));

		start_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDate(start_time);
			}
		});
		end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDate(end_time);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start_time.setText("");
				end_time.setText("");
				money.setText("");
				rg_status.check(R.id.st_all);
			}
		});
		findViewById(R.id.btn_queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.actiontime = start_time.getText().toString();
				app.endtime = end_time.getText().toString();
				app.jiaoyimoney = money.getText().toString();
				app.jiaoyistatus = statusOf(rg_status.getCheckedRadioButtonId());
				// The static reference is null when the list isn't open. In that case the new
				// values are still kept in app.
				if (RongZijiluActivity.rongZijiluActivity != null) {
					RongZijiluActivity.rongZijiluActivity.getInfo();
				}
				finish();
			}
		});
	}

	private void pickDate(final TextView target) {
		// The picker opens on today's date, not on the date already in the field.
		Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker months start at 0, hence the +1; month 0 with day 5 gives "-01-05"
				// after the year, padded to two digits.
				target.setText(String.format("%d-%02d-%02d", year, month + 1, day));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/** The list's status codes: "" all, 1 正在审核 … 5 交易失败. */
	static String statusOf(int id) {
		if (id == R.id.st_1) return "1";
		if (id == R.id.st_2) return "2";
		if (id == R.id.st_3) return "3";
		if (id == R.id.st_4) return "4";
		if (id == R.id.st_5) return "5";
		// No checked button (-1) or st_all both give the empty code.
		return "";
	}

	/**
	 * Inverse of statusOf. A switch on a null string throws, so app.jiaoyistatus must hold a
	 * string.
	 */
	private static int idOf(String status) {
		switch (status) {
			case "1": return R.id.st_1;
			case "2": return R.id.st_2;
			case "3": return R.id.st_3;
			case "4": return R.id.st_4;
			case "5": return R.id.st_5;
			default: return R.id.st_all;
		}
	}
}
