/*
 * Lists the bills sent to the user through the JsonActivity base. Each row joins the type as
 * type() renders it, the drawer, and the amount plus 元. Opening one starts Info_WoshoudaoActivity
 * with the id as "pid".
 */
package com.peldeno.activity;

import android.content.Intent;
import android.os.Bundle;

import com.peldeno.R;

import org.json.JSONObject;

/** 我收到的票:  the bills sent to this user; a bill opens its details. */
public class WoshoudaoActivity extends JsonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout(R.layout.activity_woshoudao);
		list("https://www.billhub.example/api/member/receivelist", "1", "draft_id");
	}

	@Override
	String row(JSONObject item) {
		return type(item.optString("type")) + "  " + item.optString("draft_from") + "  " + item.optString("draft_amount") + "元";
	}

	@Override
	void open(String id) {
		startActivity(new Intent(this, Info_WoshoudaoActivity.class).putExtra("pid", id));
	}
}
