/*
 * A menu of the user's bill lists. The back button closes it, and each of the three rows starts
 * its own activity through the open helper.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.peldeno.R;

/** 我的票: the holder's bills, one row for each list of them. */
public class WodepiaoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wodepiao);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 买入/卖出记录
		open(R.id.tv_record, RecordActivity.class);
		// 收票
		open(R.id.tv_shoupiao, ShoupiaorenActivity.class);
		// 录票收藏
		open(R.id.tv_collection, SearchCollectionActivity.class);
	}

	/**
	 * screen is final so the anonymous listener can capture it, and each call binds its row to its
	 * own class.
	 */
	private void open(int rowId, final Class<?> screen) {
		findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WodepiaoActivity.this, screen));
			}
		});
	}
}
