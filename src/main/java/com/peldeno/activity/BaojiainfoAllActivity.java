/*
 * Shows one quote's trade page and its progress page under two tabs. onCreate stores the "pid"
 * extra into DemoApplication's info_id before show(true) creates the first page, so the page finds
 * its quote when it is made. Each page is made on its first showing and then only hidden or shown,
 * so its state survives switching tabs.
 */
package com.peldeno.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.fragment.Huipiaojiaoyifrag;
import com.peldeno.fragment.Recordliuchengfrag;

/**
 * One quote's whole record: the trade page (Huipiaojiaoyifrag) and its progress page
 * (Recordliuchengfrag). Both read the quote from DemoApplication's info_id, which this screen sets
 * from the "pid" extra.
 */
public class BaojiainfoAllActivity extends FragmentActivity {
	/**
	 * Points at the screen last created and is set in onCreate; other code reaches it, for example
	 * to call guanbiRuan.
	 */
	public static BaojiainfoAllActivity baojiainfoAllActivity;
	private TextView tv_jiaoyi, tv_jindu;
	private Fragment jiaoyi, jindu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baojiainfoAllActivity = this;
		setContentView(R.layout.activity_baojiainfoall);
		Bundle bundle = getIntent().getExtras();
		// With no extras, info_id keeps whatever value an earlier screen left in it.
		if (bundle != null) {
			((DemoApplication) getApplication()).setInfo_id(bundle.getString("pid"));
		}
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_jiaoyi = (TextView) findViewById(R.id.tv_jiaoyi);
		tv_jindu = (TextView) findViewById(R.id.tv_jindu);
		tv_jiaoyi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(true);
			}
		});
		tv_jindu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(false);
			}
		});
		show(true);
	}

	/** Shows one page, made on its first showing; the other is kept, hidden. */
	private void show(boolean trade) {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Only the page being asked for is created and added; on the first call, the progress page
		// is not made at all.
		if (trade && jiaoyi == null) {
			jiaoyi = new Huipiaojiaoyifrag();
			transaction.add(R.id.content, jiaoyi);
		} else if (!trade && jindu == null) {
			jindu = new Recordliuchengfrag();
			transaction.add(R.id.content, jindu);
		}
		Fragment shown = trade ? jiaoyi : jindu;
		Fragment hidden = trade ? jindu : jiaoyi;
		// The other page is null until it has been shown once, so there is nothing to hide before
		// that.
		if (hidden != null) {
			transaction.hide(hidden);
		}
		// commitNow applies the add, hide and show at once instead of queuing them, before the tab
		// colours change.
		transaction.show(shown).commitNow();
		tv_jiaoyi.setTextColor(getResources().getColor(trade ? R.color.orange : R.color.font_black));
		tv_jindu.setTextColor(getResources().getColor(trade ? R.color.font_black : R.color.orange));
	}

	/** Closes the soft keyboard opened for the given field. */
	public void guanbiRuan(EditText editText) {
		// The keyboard is closed through the window token of the given field, so the field must be
		// attached to a window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
