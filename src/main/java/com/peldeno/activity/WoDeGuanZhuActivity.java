/*
 * Lists the lecturers the user follows through the JsonActivity base, which this subclass gives
 * its layout and list request. Each row shows the name above the content. Opening a row starts
 * MingShiJiangTangActivity with the given id as "pid".
 */
package com.peldeno.activity;

import android.content.Intent;
import android.os.Bundle;

import com.peldeno.R;

import org.json.JSONObject;

/** 我的关注:  the lecturers the listener follows; one opens the lecturer's lessons. */
public class WoDeGuanZhuActivity extends JsonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout(R.layout.activity_wode_guanzhu);
		list("https://www.ticketapp.example/api/v1/bill-class/follow-list", "10001", "id");
	}

	@Override
	String row(JSONObject item) {
		return item.optString("name") + "\n" + item.optString("content");
	}

	@Override
	void open(String id) {
		startActivity(new Intent(this, MingShiJiangTangActivity.class).putExtra("pid", id));
	}
}
