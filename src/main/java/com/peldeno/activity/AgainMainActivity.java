/*
 * An immediate-execution calculator. Each operator key folds the shown number into a running total
 * with the pending operator, strictly left to right with no precedence, so 2 + 3 × 4 gives 20.
 * Three fields hold all the state: total, op (the pending operator) and fresh. The 确定 button
 * presses = itself and then writes the shown result into the 乐享 page picked by "lexiang".
 */
package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.fragment.JiSuanFrag0101;
import com.peldeno.fragment.JiSuanFrag0102;
import com.peldeno.fragment.JiSuanFrag0103;

import java.text.DecimalFormat;

/**
 * 再计算 / 小计算: a small calculator whose display starts at the "number" handed over. Opened from
 * a 乐享 page ("lexiang" "1", "2" or "3"), its 确定 writes the result into that page's 其他成本 and
 * closes.
 */
public class AgainMainActivity extends Activity implements View.OnClickListener {
	private TextView display;
	private double total;
	/**
	 * The pending operator. "" means the next operator key copies the shown number into total
	 * instead of combining them.
	 */
	private String op = "";
	/**
	 * While true, the next digit replaces the display instead of being appended to it.
	 */
	private boolean fresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_again_main);
		display = (TextView) findViewById(R.id.display);
		display.setText(getIntent().getStringExtra("number"));
		ViewGroup keys = (ViewGroup) findViewById(R.id.keys);
		// Every child of every row in keys gets this listener, and onClick casts the view to a
		// Button, so each key view must be a Button.
		for (int i = 0; i < keys.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) keys.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				row.getChildAt(j).setOnClickListener(this);
			}
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String lexiang = getIntent().getStringExtra("lexiang");
		View queding = findViewById(R.id.queding);
		// Without a "lexiang" extra, 确定 is hidden, so its handler below only runs when lexiang is
		// non-null.
		queding.setVisibility(lexiang == null ? View.GONE : View.VISIBLE);
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressing = first finishes any pending operation, so the display holds the final
				// result before it is copied.
				findViewById(R.id.deng).performClick();
				String result = display.getText().toString();
				if (lexiang.equals("1")) {
					JiSuanFrag0101.jiSuanFrag0101.qitachengben.setText(result);
				} else if (lexiang.equals("2")) {
					JiSuanFrag0102.jiSuanFrag0102.qitachengben.setText(result);
				} else if (lexiang.equals("3")) {
					JiSuanFrag0103.jiSuanFrag0103.qitachengben.setText(result);
				}
				finish();
			}
		});
	}

	/** A digit or point extends the number shown; + − × ÷ and = apply the pending operation. */
	@Override
	public void onClick(View v) {
		String key = ((Button) v).getText().toString();
		String shown = display.getText().toString();
		if (key.equals("清除")) {
			total = 0;
			op = "";
			fresh = true;
			display.setText("0");
		} else if ("0123456789.".contains(key)) {
			// A second point in the number being typed is ignored; a point that starts a new
			// number is still allowed.
			if (key.equals(".") && !fresh && shown.contains(".")) {
				return;
			}
			// When fresh, "." gives "0." and a digit gives itself; otherwise the key is appended,
			// for example "12" then "5" gives "125".
			display.setText(fresh ? (key.equals(".") ? "0." : key) : shown + key);
			fresh = false;
		} else if (!(fresh && op.length() > 0)) {
			double x = Double.valueOf(shown);
			total = op.equals("+") ? total + x : op.equals("−") ? total - x : op.equals("×") ? total * x
					: op.equals("÷") ? total / x : x;
			// "0.##" shows at most two decimals while total keeps the full double; 10 ÷ 3 shows
			// "3.33".
			display.setText(new DecimalFormat("0.##").format(total));
			op = key.equals("=") ? "" : key;
			fresh = true;
		} else {
			// An operator right after another operator only replaces the pending one; nothing is
			// computed.
			op = key.equals("=") ? "" : key;
		}
	}
}
