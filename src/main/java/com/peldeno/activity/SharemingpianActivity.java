/*
 * Shows the stored account's business card and shares it as an image. The name comes from local
 * user info on create. getInfo posts the account, token and user type, then fills phone, company
 * and e-mail from the reply. The share button renders the whole scroll view to a bitmap, writes it
 * as a PNG to a fixed path on external storage, and passes that path to Constants.showshareImg.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** 分享名片: the user's business card (name, and phone, company and e-mail as home/brief gives them), shared as a picture. */
public class SharemingpianActivity extends Activity {
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharemingpian);
		myToast = new MyToast(this);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_username)).setText(UserInfoHelper.getUserName(Preferences.getUserAccount()));
		findViewById(R.id.btn_shared).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card is drawn into a picture, saved as the calculator saves its screenshot, and shared.
				Bitmap bitmap = Constants.getScrollViewBitmap((ScrollView) findViewById(R.id.scro));
				// The same file name is used on every share, so each share overwrites the previous
				// picture.
				String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "mingpian.png";
				try {
					FileOutputStream os = new FileOutputStream(filePath);
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
					} finally {
						// The stream is closed before sharing, so the file is complete when the
						// share starts.
						os.close();
					}
					Constants.showshareImg("分享名片", filePath, SharemingpianActivity.this);
				} catch (Exception e) {
					myToast.show("分享失败", Toast.LENGTH_SHORT);
				}
			}
		});
		getInfo();
	}

	private void getInfo() {
		String URL = "https://www.notehub.example/api/v1/home/brief?access_token=" + Constants.toMD5() + "&timestamp="
				+ Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// The status is compared as text, and any other status leaves the three fields
					// empty without a message.
					if (json.getString("status").equals("10001")) {
						// "data" is parsed from its string form, and optString puts an empty
						// string in any field whose key is missing.
						JSONObject temp = new JSONObject(json.getString("data"));
						((TextView) findViewById(R.id.uphone)).setText(temp.optString("user_phone"));
						((TextView) findViewById(R.id.tv_company)).setText(temp.optString("companyName"));
						((TextView) findViewById(R.id.email)).setText(temp.optString("user_email"));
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
				map.put("usertype", Constants.getMessage(SharemingpianActivity.this, "usertype"));
				return map;
			}
		};
		// The request joins the queue shared through MySingleton, and the reply arrives later, so
		// the three fields stay blank until it does.
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}
