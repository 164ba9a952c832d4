/*
 * onCreate binds the header views and three clickable areas, then clicks tab1 itself for the first
 * load. Each tab listener makes a new page, swaps it in with show() and calls its getInfo(rid), so
 * reloading the order means clicking a tab again. zhongs forwards to tab2. zhong2 asks for
 * confirmation and then calls payFee, which sends panduan as the fee type. A fee request with
 * status 10001 reloads through tab1.
 */
package com.peldeno.xintuo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigActivity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One financing order (extra "rid"): a header the pages fill (number, time, amounts, status) and
 * four pages: bill (RongZiFrag01), invoices and contracts (RongZiFrag02), accounts
 * (RongZiFrag03) and agreements (RongZiFrag04). Each page loads the order when it is shown.
 * An order waiting for materials (zhongs) leads to the invoices and contracts page; one waiting
 * for a fee (zhong2) pays the management fee (panduan "guanli") or the service fee ("fuwu").
 */
public class XRongZiDetailActivity extends FragmentActivity {
	/**
	 * Assigned in onCreate, so it refers to the most recently created instance.
	 */
	public static XRongZiDetailActivity xRongZiDetailActivity;
	public TextView sqbh, sqsj, pmjee, rzlv, ysje, shstatus;
	public View fkpzsz, zhongs, zhong2;
	public String chakanpingzheng = "";
	/**
	 * Only "guanli" selects the management-fee wording; any other value, "" included, reads as the
	 * service fee. payFee sends the value unchanged as type.
	 */
	public String panduan = "";
	/**
	 * Stays "" only when there are no extras; extras without "rid" make getString return null.
	 */
	private String rid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xrongzidetail);
		xRongZiDetailActivity = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			rid = bundle.getString("rid");
		}
		sqbh = (TextView) findViewById(R.id.sqbh);
		sqsj = (TextView) findViewById(R.id.sqsj);
		pmjee = (TextView) findViewById(R.id.pmjee);
		rzlv = (TextView) findViewById(R.id.rzlv);
		ysje = (TextView) findViewById(R.id.ysje);
		shstatus = (TextView) findViewById(R.id.shstatus);
		fkpzsz = findViewById(R.id.fkpzsz);
		zhongs = findViewById(R.id.zhongs);
		zhong2 = findViewById(R.id.zhong2);
		fkpzsz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XRongZiDetailActivity.this, PictureBigActivity.class);
				Bundle b = new Bundle();
				b.putString("urlpic", "http://" + chakanpingzheng);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		zhongs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// performClick runs tab2's own listener, so this follows the same path as a real
				// tab tap.
				findViewById(R.id.tab2).performClick();
			}
		});
		zhong2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With panduan "guanli" the question reads 确认缴纳管理费？; with anything else it reads
				// 确认缴纳服务费？.
				final String fee = panduan.equals("guanli") ? "管理费" : "服务费";
				new AlertDialog.Builder(XRongZiDetailActivity.this).setMessage("确认缴纳" + fee + "？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								payFee();
							}
						}).show();
			}
		});
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tab1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag01 f = new RongZiFrag01();
				// commitNow applies the replacement before getInfo is called, rather than queuing
				// it as commit() would.
				show(f);
				f.getInfo(rid);
			}
		});
		findViewById(R.id.tab2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag02 f = new RongZiFrag02();
				show(f);
				f.getInfo(rid);
			}
		});
		findViewById(R.id.tab3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag03 f = new RongZiFrag03();
				show(f);
				f.getInfo(rid);
			}
		});
		findViewById(R.id.tab4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongZiFrag04 f = new RongZiFrag04();
				show(f);
				f.getInfo(rid);
			}
		});
		// Clicking tab1 is what performs the first load; without it no page would be shown.
		findViewById(R.id.tab1).performClick();
	}

	private void show(android.support.v4.app.Fragment f) {
		// replace removes the page currently in rz_container. Each tab click builds a new
		// instance, so nothing carries over between tabs.
		getSupportFragmentManager().beginTransaction().replace(R.id.rz_container, f).commitNow();
	}

	/** Pays the fee the order waits for (type: panduan) and reloads the order. */
	private void payFee() {
		final MyToast myToast = new MyToast(this);
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("加载中……");
		pd.show();
		String URL = "https://www.trustdemo.example/api/trusts/v1/order/pay-fee?access_token=" + Constants.toMD5() + "&timestamp=" + Constants.getShiJian();
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					// The message is shown for every status; optString gives "" when it is
					// missing.
					myToast.show(json.optString("message"), Toast.LENGTH_SHORT);
					if (json.getString("status").equals("10001")) {
						// Only status 10001 reloads, and it does so by running tab1's listener,
						// which rebuilds the bill page.
						findViewById(R.id.tab1).performClick();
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
				map.put("oid", rid);
				// panduan is read when the body is built, so the value sent is whatever it holds
				// at that moment.
				map.put("type", panduan);
				return map;
			}
		};
		// The timeout is 30 seconds, with one retry and a backoff multiplier of 1.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(stringRequest);
	}
}
