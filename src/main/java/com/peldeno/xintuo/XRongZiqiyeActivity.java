/*
 * A single post method serves both requests. A null bankId loads the order's companies; a non-null
 * one submits that account. onCreate starts the load, and btn_next submits the bank id of the
 * checked row. bankIds and the list rows are filled in the same loop, so row i maps to
 * bankIds.get(i). Both requests send app.oid as order_id.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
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
import java.util.List;
import java.util.Map;

/**
 * Next step of a financing application after its trade contracts (TijiaoDialogX): the financing
 * company's page for the order the application holds (DemoApplication.oid). As activity2's
 * RongZiqiyeWumyActivity does, it loads the financing side (company and its accounts, one to pick)
 * and the capital side from /api/financ/businessMsg and submits the picked account to
 * /api/financ/businessSubmit, then opens the order list.
 */
public class XRongZiqiyeActivity extends Activity {
	private DemoApplication app;
	private MyToast myToast;
	private ProgressDialog pd;
	private ListView lv;
	/**
	 * Parallel to the list rows and filled by the load that onCreate starts; index i holds the
	 * bank_id of row i.
	 */
	private final List<String> bankIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xrongziqiye);
		app = (DemoApplication) getApplication();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		((TextView) findViewById(R.id.oid)).setText("订单编号：" + app.oid);
		lv = (ListView) findViewById(R.id.lv);
		// Single choice lets getCheckedItemPosition name exactly one row, or INVALID_POSITION when
		// none is checked.
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No row is checked when the load failed or returned an empty FinancingSide, so
				// nothing is submitted.
				if (lv.getCheckedItemPosition() == ListView.INVALID_POSITION) {
					myToast.show("请选择收款账户", Toast.LENGTH_SHORT);
				} else {
					post("businessSubmit", bankIds.get(lv.getCheckedItemPosition()));
				}
			}
		});
		// The initial load; its null bankId selects the load branch in post.
		post("businessMsg", null);
	}

	/** Loads the order's companies (bankId null) or submits the picked account. */
	private void post(final String path, final String bankId) {
		pd.show();
		// path selects the endpoint: "businessMsg" loads and "businessSubmit" submits. The query
		// carries Constants.toMD5() and Constants.getShiJian().
		String URL = "https://www.bills.example/api/financ/" + path + "?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					// Any status other than 10001 only shows the message, for both requests; the
					// screen stays as it is.
					if (!json.getString("status").equals("10001")) {
						myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					} else if (bankId != null) {
						startActivity(new Intent(XRongZiqiyeActivity.this, RongZiGuanLiActivity.class));
						// Finishing after the order list starts means back does not return to a
						// submitted form.
						finish();
					} else {
						JSONObject temp = json.getJSONObject("data");
						JSONArray financing = temp.getJSONArray("FinancingSide");
						List<String> rows = new ArrayList<String>();
						// Each entry adds one bank id and one three-line row. Two entries give
						// bankIds [id0, id1] and two rows, in the same order.
						for (int i = 0; i < financing.length(); i++) {
							JSONObject t = financing.getJSONObject(i);
							bankIds.add(t.optString("bank_id"));
							rows.add(t.optString("account_bank") + " " + t.optString("bank_branch") + "\n账号：" + t.optString("bank_number")
									+ "\n清算行号：" + t.optString("clearing_number"));
						}
						((TextView) findViewById(R.id.qyename)).setText("融资方：" + (financing.length() > 0 ? financing.getJSONObject(0).optString("company_name") : ""));
						lv.setAdapter(new ArrayAdapter<String>(XRongZiqiyeActivity.this, android.R.layout.simple_list_item_single_choice, rows));
						// The first row is pre-checked, so Next works without a tap. With an empty
						// array nothing is checked, and Next shows the toast.
						if (financing.length() > 0) {
							lv.setItemChecked(0, true);
						}
						// A missing CapitalSide throws after the financing list is already shown;
						// the catch only logs it.
						JSONObject capital = temp.getJSONObject("CapitalSide");
						((TextView) findViewById(R.id.zqiyename)).setText("资金方：" + capital.optString("company_name") + "\n"
								+ capital.optString("account_bank") + " " + capital.optString("bank_branch") + "\n账号："
								+ capital.optString("bank_number") + "\n清算行号：" + capital.optString("clearing_number"));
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				map.put("order_id", app.oid);
				// Only the submit call adds bank_id; the load sends just uid, token and order_id.
				if (bankId != null) {
					map.put("bank_id", bankId);
				}
				return map;
			}
		};
		// The timeout is 30 seconds, with one retry and a backoff multiplier of 1.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}
