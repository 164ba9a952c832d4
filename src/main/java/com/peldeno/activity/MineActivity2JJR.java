/*
 * Shows the signed-in account and, from home/brief, its phone, e-mail and company, plus a button
 * that opens the role switcher dialog for this screen's role. From onCreate until onDestroy the
 * instance is kept in a static field, so the dialog can call back ownJJR. ownJJR returns to
 * MainActivity with CLEAR_TOP and NO_ANIMATION when a different known role is picked. remember,
 * role and showRoleSwitcher are protected so a subclass can change the role and its dialog.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.Role2Dialog3;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 of the 经纪人 role: the account with its phone, e-mail and company from home/brief, and the
 * role switcher (Role2Dialog3).
 */
public class MineActivity2JJR extends Activity {

	/** The screen last created; Role2Dialog3 reaches it through here. */
	public static MineActivity2JJR jjr;

	private TextView ID, uphone, email, tv_company;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_role);
		// Runs before the switcher button is wired, so the static field is already set by the time
		// the dialog can open.
		remember();
		myToast = new MyToast(this);
		ID = (TextView) findViewById(R.id.ID);
		uphone = (TextView) findViewById(R.id.uphone);
		email = (TextView) findViewById(R.id.email);
		tv_company = (TextView) findViewById(R.id.tv_company);
		((TextView) findViewById(R.id.jstext)).setText("当前角色：" + role());
		findViewById(R.id.qiehuan2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRoleSwitcher();
			}
		});
		ID.setText("账号：" + Preferences.getUserAccount());
		getInfo();
	}

	/** Keeps this screen where its role switcher reaches it. */
	protected void remember() {
		jjr = this;
	}

	@Override
	protected void onDestroy() {
		// Cleared only while it still points to this screen, so a newer instance that has replaced
		// it stays registered.
		if (jjr == this) {
			jjr = null;
		}
		super.onDestroy();
	}

	/** The role this screen belongs to. */
	protected String role() {
		return "经纪人";
	}

	protected void showRoleSwitcher() {
		new Role2Dialog3(this, role()).show();
	}

	/** Switching to another role goes back to the main screen, whose 我的 then opens that role. */
	public void ownJJR(String direc) {
		// A role is acted on only if it differs from this screen's role and is one of the three
		// known names; for example, "经纪人" here does nothing, while "资金方" goes back.
		if (!direc.equals(role()) && (direc.equals("持票人") || direc.equals("经纪人") || direc.equals("资金方"))) {
			Intent intent = new Intent(this, MainActivity.class);
			// MainActivity checks for both flags together, along with its saved qiehuanxingwei,
			// before it opens 我的 again.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// CLEAR_TOP finishes the screens above an existing MainActivity, this one included.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/** Loads the account's phone, e-mail and company name. */
	public void getInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.notehub.example/api/v1/home/brief?access_token=" + Constants.toMD5() + "&timestamp="
				+ Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Success is the string "10001"; on any other status the fields keep their
					// layout text and the server's message is shown.
					if (json.getString("status").equals("10001")) {
						JSONObject temp = json.getJSONObject("data");
						uphone.setText(temp.optString("user_phone"));
						email.setText(temp.optString("user_email"));
						tv_company.setText(temp.optString("companyName"));
					} else {
						myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				// The usertype is the value Constants has saved under that key when the body is
				// built.
				map.put("usertype", Constants.getMessage(MineActivity2JJR.this, "usertype"));
				return map;
			}
		};
		// No retry policy is set, so Volley's default applies.
		mQueue.add(stringRequest);
	}
}
