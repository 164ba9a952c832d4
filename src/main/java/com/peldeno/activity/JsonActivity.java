package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What the list, detail and form screens built on it share, in the way of the other screens: a
 * layout with btn_back, POSTs of the user's uid and token through MySingleton's queue, and a
 * list of rows as MingShiJiangTangActivity lists a teacher's lessons.
 */
abstract class JsonActivity extends Activity {
	final ArrayList<String> rows = new ArrayList<String>();
	final ArrayList<String> ids = new ArrayList<String>();
	MyToast myToast;
	ProgressDialog pd;

	/** Shows the layout; its btn_back closes the screen. */
	void layout(int layout) {
		setContentView(layout);
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The signed-in user's uid and token, which every request starts with. */
	static Map<String, String> user() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", Preferences.getUserAccount());
		map.put("token", Preferences.getUserToken());
		return map;
	}

	/** POSTs the fields to url (less its query); an answer with status ok goes to done, another shows its message. */
	void post(String url, final Map<String, String> fields, final String ok, final Response.Listener<JSONObject> done) {
		pd.show();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, url + "?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("status").equals(ok)) {
						done.onResponse(json);
					} else {
						myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return fields;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}

	/**
	 * Lists the rows of url's data (offset 0) in the ListView lv, hiding tv_tishi once there are
	 * some; a tap hands the row's idKey to open().
	 */
	void list(String url, String ok, final String idKey) {
		final ListView lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(ids.get(position));
			}
		});
		Map<String, String> fields = user();
		fields.put("offset", "0");
		post(url, fields, ok, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				JSONArray jsonArray = json.optJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.optJSONObject(i);
					ids.add(temp.optString(idKey));
					rows.add(row(temp));
				}
				((ArrayAdapter<?>) lv.getAdapter()).notifyDataSetChanged();
				findViewById(R.id.tv_tishi).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}

	/** The text of one row of a list. */
	String row(JSONObject item) {
		return "";
	}

	/** Opens the row with this id; a list that only shows its rows leaves it. */
	void open(String id) {
	}

	/** The record's fields as "label：value" lines, given as {key, label} pairs; a draft_type by its label. */
	static String lines(JSONObject record, String[][] fields) {
		StringBuilder text = new StringBuilder();
		for (String[] field : fields) {
			String value = record.optString(field[0]);
			text.append(field[1]).append("：").append(field[0].equals("draft_type") ? type(value) : value).append("\n");
		}
		return text.toString().trim();
	}

	/** A bill type code's label, as the bill detail screens show them. */
	static String type(String code) {
		String[] types = { "", "纸质商票", "纸质银票", "电子商票", "电子银票", "货款电票" };
		return code.matches("[1-5]") ? types[Integer.parseInt(code)] : code;
	}
}
