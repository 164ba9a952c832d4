/*
 * Lists the classroom notices from the bill-class notice-list endpoint through JsonActivity's
 * list, one row per notice.
 */
package com.peldeno.activity;

import android.os.Bundle;

import com.peldeno.R;

import org.json.JSONObject;

/** 课堂通知:  the classroom's notices. */
public class KeTangTongZhiActivity extends JsonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout(R.layout.activity_ketang_tongzhi);
		list("https://www.ticketapp.example/api/v1/bill-class/notice-list", "10001", "id");
	}

	@Override
	String row(JSONObject item) {
		return item.optString("title") + "\n" + item.optString("content");
	}
}
