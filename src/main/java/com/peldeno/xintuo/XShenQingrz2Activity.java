/*
 * Shows the first stored XSQrongzi bill, asks the server for its financing rate, cost and net
 * amount, and on submit writes those three values into the stored rows before opening
 * TijiaoquerenDialog. The three string fields start empty and only a successful checkAmount answer
 * fills them. The submit button therefore treats an empty rate as not yet priced and sends the
 * request again instead of saving. The request goes out once from onCreate when a row exists, and
 * again from each submit that finds no rate.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.XSQrongzi;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second step of a financing application, after the bill was recognised: shows the bill that XShuiBo stored
 * (XSQrongzi), asks /api/financ/checkAmount for the rate, cost and amount as activity2's ShenQingrz2Activity does,
 * stores them into the XSQrongzi row and then opens TijiaoquerenDialog, which confirms rate and amount and goes on
 * to the trade contracts.
 */
public class XShenQingrz2Activity extends Activity {
	private TextView rzlv, rzcost, rzmoney;
	private XSQrongzi sq;
	/**
	 * Empty until an answer with status "10001" arrives; optString gives "" for a missing key, so
	 * an answer without financing_inter also leaves submit sending the request again.
	 */
	private String financing_inter = "", get_cost = "", get_amount = "";
	private MyToast myToast;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xshenqingrz2);
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		// Keeps the loading dialog up while a request runs; both response callbacks dismiss it.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		rzlv = (TextView) findViewById(R.id.rzlv);
		rzcost = (TextView) findViewById(R.id.rzcost);
		rzmoney = (TextView) findViewById(R.id.rzmoney);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_tijiao)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row check must come first, because jisuanheyan reads sq when it builds its
				// form.
				if (sq == null) {
					myToast.show("请先上传汇票", Toast.LENGTH_SHORT);
					return;
				} else if (financing_inter.equals("")) {
					jisuanheyan();
					return;
				}
				ContentValues values = new ContentValues();
				values.put("financing_inter", financing_inter);
				values.put("financing_cost_amount", get_cost);
				values.put("financing_amount", get_amount);
				// updateAll without conditions writes into every XSQrongzi row, while onCreate
				// reads only the first one.
				DataSupport.updateAll(XSQrongzi.class, values);
				new TijiaoquerenDialog(XShenQingrz2Activity.this).show();
			}
		});
		// With no stored row, sq stays null for this instance, no request is sent and submit only
		// shows the upload toast.
		List<XSQrongzi> sqList = DataSupport.findAll(XSQrongzi.class);
		if (sqList.size() != 0) {
			sq = sqList.get(0);
			((TextView) findViewById(R.id.x_bill)).setText("票据号码：" + sq.getAcceptorAccountNo() + "\n承兑人：" + sq.getAcceptorName()
					+ "\n收票人：" + sq.getReceivablesOrgName() + "\n出票人：" + sq.getTheTicketOrgName() + "\n票面金额：" + sq.getInvoice_amount()
					+ "元\n出票日期：" + sq.getTheTicketDate() + "\n到期日期：" + sq.getBillDueDateOf() + "\n票据数量：" + sq.getCount());
			jisuanheyan();
		}
	}

	/** Asks the server for rate, cost and amount of the stored bill and shows them. */
	private void jisuanheyan() {
		pd.show();
		String URL = "https://api.bill-service.example/api/financ/checkAmount?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Dismissed before parsing, so a malformed body still closes the dialog; the catch
				// below then leaves the fields and labels as they were.
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("status").equals("10001")) {
						JSONObject temp = json.getJSONObject("data");
						financing_inter = temp.optString("financing_inter");
						get_cost = temp.optString("get_cost");
						get_amount = temp.optString("get_amount");
						// Each label appends its unit to the raw server string, e.g. a rate of
						// "3.2" shows as 3.2%.
						rzlv.setText("融资利率：" + financing_inter + "%");
						rzcost.setText("融资费用：" + get_cost + "元");
						rzmoney.setText("实际到账：" + get_amount + "元");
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
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", Preferences.getUserAccount());
				map.put("token", Preferences.getUserToken());
				// Read when Volley builds the body, after onCreate has set sq or submit has
				// checked it.
				map.put("receivablesOrgName", sq.getReceivablesOrgName());
				map.put("acceptorName", sq.getAcceptorName());
				map.put("invoice_amount", sq.getInvoice_amount());
				map.put("theTicketDate", sq.getTheTicketDate());
				map.put("billDueDateOf", sq.getBillDueDateOf());
				map.put("recite_count", sq.getCount());
				return map;
			}
		};
		// A 30-second timeout with one retry; with a backoff multiplier of 1 Volley doubles the
		// timeout, so the retry waits up to 60 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1f));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}
