package com.peldeno.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.fragment.Frame_list2;
import com.peldeno.fragment.Frame_searchhistory2;
import com.peldeno.view.MyToast;

/**
 * Search of the bill class: a keyword box above the past searches (fragment.Frame_searchhistory2,
 * whose tags search again through GoSou) and, once searched, the lessons found
 * (fragment.Frame_list2).
 */
public class SouHistoryActivity extends FragmentActivity {

	/** The screen last created; the past-search tags reach it through here. */
	public static SouHistoryActivity souHistoryActivity;

	private EditText et_sou;
	private Frame_list2 results;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sou_history);
		souHistoryActivity = this;
		et_sou = (EditText) findViewById(R.id.et_sou);
		results = new Frame_list2();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.history, new Frame_searchhistory2())
				.add(R.id.results, results).hide(results).commitNow();
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_sou).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = et_sou.getText().toString().trim();
				if (keyword.equals("")) {
					new MyToast(SouHistoryActivity.this).show("请输入搜索内容", Toast.LENGTH_SHORT);
				} else {
					GoSou(keyword);
				}
			}
		});
	}

	/** Searches the lessons for name and shows them. */
	public void GoSou(String name) {
		et_sou.setText(name);
		findViewById(R.id.history).setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().show(results).commitNow();
		results.getInfo(name);
	}
}
