/*
 * Shows the third tab of one financing order: the bank details found under the response's company
 * and spv objects, fetched by a POST to an order-detail endpoint. onCreateView must run first,
 * because it binds the eight TextViews and creates the toast helper that the response callback
 * writes to. A caller then invokes getInfo with the order id. On success the callback fills the
 * order header held by the static XRongZiDetailActivity.xRongZiDetailActivity instance, then this
 * fragment's own fields. Parse failures and unmatched status codes end in a toast, and transport
 * errors in a different one.
 */
package com.peldeno.xintuo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.fragment.BaseFragment;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * lazyLoad is empty, so nothing loads on its own. Data arrives only when getInfo is called, and
 * that call needs onCreateView to have run so the TextViews and myToast are non-null.
 */
public class RongZiFrag03 extends BaseFragment{
	DemoApplication app;
	private TextView skrqyename,skrkaihu,skrnumber,skrdaehh,pqiyename,pkaihu,pnumber,pdaehh;
	/**
	 * jsonTeam keeps the last raw response. The other four hold request credentials and are
	 * refreshed on every getInfo call, so the values set in onCreateView are only initial ones.
	 */
	private String jsonTeam = null,token="",timestamp="",account="",tokens="";
	private MyToast myToast;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rongzifrag03, null);
		app = (DemoApplication) getActivity().getApplication();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		skrqyename = (TextView) view.findViewById(R.id.skrqyename);
		skrkaihu = (TextView) view.findViewById(R.id.skrkaihu);
		skrnumber = (TextView) view.findViewById(R.id.skrnumber);
		skrdaehh = (TextView) view.findViewById(R.id.skrdaehh);
		pqiyename = (TextView) view.findViewById(R.id.pqiyename);
		pkaihu = (TextView) view.findViewById(R.id.pkaihu);
		pnumber = (TextView) view.findViewById(R.id.pnumber);
		pdaehh = (TextView) view.findViewById(R.id.pdaehh);
		
		myToast = new MyToast(getActivity());
		return view;
	}
	@Override
	protected void lazyLoad() {
		
	}

	
	/**
	 * Queues one POST on the shared Volley queue and handles the answer asynchronously in its
	 * listener. The retry policy gives the first attempt 20000 ms and allows one retry. Volley
	 * adds the current timeout times the 1.0 multiplier, so the retry gets 40000 ms, about 60 s at
	 * worst.
	 */
	public void getInfo(final String rid){
		// These are recomputed here instead of reusing the onCreateView values, so each request
		// carries a current timestamp and the account and token stored at that moment.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance(getActivity())
				.getRequestQueue();
		String URL  ="https://www.billplatform.example/api/trusts/v1/order/detail?access_token="
				+ token + "&timestamp=" + timestamp
				;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("demouser", "jsonTeamRongziFrag01getinfo=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							// Only the status string 10001 counts as success; any other status
							// shows the server's message as a toast. A missing status or message
							// key throws and lands in the catch block.
							if (status.equals("10001")) {
								
								// data and basic are read as strings and re-parsed. getString on a
								// nested object returns its JSON text, so this has the same effect
								// as getJSONObject.
								String data = json.getString("data");
								JSONObject json2 = new JSONObject(data);
								String basic = json2.getString("basic");
								JSONObject jsons1 = new JSONObject(basic);
								String ordersn = jsons1.getString("ordersn");
								String create_time = jsons1.getString("create_time");
								String draft_amount = jsons1.getString("draft_amount");
								String financing_inter = jsons1.getString("financing_inter");
								String financing_amount = jsons1.getString("financing_amount");
								String payment_voucher = jsons1.getString("payment_voucher");
								// step and bond_status are read and discarded, but getString still
								// throws if either key is absent, and that aborts the rest of the
								// update.
								jsons1.getString("step");
								String status1 = jsons1.getString("status");
								String auditing_status = jsons1.getString("auditing_status");
								String status_string = jsons1.getString("status_string");
								jsons1.getString("bond_status");
								
								
								// The order header lives on the activity and is reached through
								// its static instance field, so these writes assume that instance
								// and its views exist. Amounts get a 元 suffix and the rate a %
								// suffix, so financing_inter 5.2 shows as 5.2%.
								XRongZiDetailActivity.xRongZiDetailActivity.sqbh.setText("申请编号："+ordersn);
								XRongZiDetailActivity.xRongZiDetailActivity.sqsj.setText(create_time);
								XRongZiDetailActivity.xRongZiDetailActivity.pmjee.setText(draft_amount+"元");
								XRongZiDetailActivity.xRongZiDetailActivity.rzlv.setText(financing_inter+"%");
								XRongZiDetailActivity.xRongZiDetailActivity.ysje.setText(financing_amount+"元");
								// A voucher value of "0" hides the voucher row. Any other value
								// shows the row and keeps the value in chakanpingzheng.
								if (payment_voucher.equals("0")) {
									XRongZiDetailActivity.xRongZiDetailActivity.fkpzsz.setVisibility(View.GONE);
								}
								else {
									XRongZiDetailActivity.xRongZiDetailActivity.fkpzsz.setVisibility(View.VISIBLE);
									XRongZiDetailActivity.xRongZiDetailActivity.chakanpingzheng=payment_voucher;
								}
								XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setText(status_string);
								// Both rows are hidden first so an earlier response cannot leave
								// them visible. Only status 2 (zhongs) or status 6 (zhong2) turns
								// one back on.
								XRongZiDetailActivity.xRongZiDetailActivity.zhongs.setVisibility(View.GONE);
								XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.GONE);
								// Each status from 1 to 6 picks a text colour. Any other status
								// still sets the status text but leaves its colour as it was.
								if (status1.equals("1")) {
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddsh));
								}
								else if (status1.equals("2")) {
									XRongZiDetailActivity.xRongZiDetailActivity.zhongs.setVisibility(View.VISIBLE);
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddbs));
								}
								else if (status1.equals("3")) {
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddfk));
								}
								else if (status1.equals("4")) {
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.jywc));
								}
								else if (status1.equals("5")) {
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.jysb));
								}
								else if (status1.equals("6")) {
									// For status 6, auditing_status 7 sets panduan to guanli and 0
									// sets it to fuwu, and both show zhong2. Any other value keeps
									// zhong2 hidden and leaves panduan unchanged.
									if (auditing_status.equals("7")) {
										XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.VISIBLE);
										XRongZiDetailActivity.xRongZiDetailActivity.panduan="guanli";
									}else if (auditing_status.equals("0")) {
										XRongZiDetailActivity.xRongZiDetailActivity.zhong2.setVisibility(View.VISIBLE);
										XRongZiDetailActivity.xRongZiDetailActivity.panduan="fuwu";
									}
									
									XRongZiDetailActivity.xRongZiDetailActivity.shstatus.setTextColor(getResources().getColor(R.color.ddjf));
								}
								// The header is already written at this point. If parsing tap3
								// fails, the header stays updated while these eight fields keep
								// their old text, and the load-failure toast appears.
								String tap3 = json2.getString("tap3");
								JSONObject jsons2 = new JSONObject(tap3);
								String company = jsons2.getString("company");
								JSONObject jsonsfen1 = new JSONObject(company);
								String name = jsonsfen1.getString("name");
								String bank_branch = jsonsfen1.getString("bank_branch");
								String bank_number = jsonsfen1.getString("bank_number");
								String clear_number = jsonsfen1.getString("clear_number");
								
								skrqyename.setText(name);
								skrkaihu.setText(bank_branch);
								skrnumber.setText(bank_number);
								skrdaehh.setText(clear_number);
								
								String spv = jsons2.getString("spv");
								JSONObject jsonsfen2 = new JSONObject(spv);
								String name2 = jsonsfen2.getString("name");
								String bank_branch2 = jsonsfen2.getString("bank_branch");
								String bank_number2 = jsonsfen2.getString("bank_number");
								// The spv object uses the key clearing_number, while the company
								// object uses clear_number.
								String clear_number2 = jsonsfen2.getString("clearing_number");
								
								pqiyename.setText(name2);
								pkaihu.setText(bank_branch2);
								pnumber.setText(bank_number2);
								pdaehh.setText(clear_number2);
								
							}else{
								myToast.show(message, Toast.LENGTH_SHORT);
							}
							
						} catch (Exception e) {
							// Catches a JSONException from any missing key or malformed body, as
							// well as any runtime exception thrown by the view updates.
							e.printStackTrace();
							myToast.show("数据加载失败!", Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley calls this when the request fails, including when the single
						// retry also times out.
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				// A null header map is replaced with an empty one so the parent parsing, which
				// reads headers such as the charset, gets a non-null map. Status code, body,
				// notModified and timing carry over unchanged.
				if (response.headers == null) {
					response = new NetworkResponse(response.statusCode, response.data,
							Collections.<String, String>emptyMap(),
							response.notModified, response.networkTimeMs);
				}
				return super.parseNetworkResponse(response);
			}
			@Override
			protected Map<String, String> getParams() {
				// Volley sends these as the form body of the POST. tap 3 matches the tap3 object
				// read from the response, and rid comes from getInfo's final parameter.
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("oid", rid);
				map.put("tap", "3");
				return map;
			}
		};
		// 设置超时时间 2000是2秒 目前是20秒
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
				1,
				1.0F));
		// Access the RequestQueue through your singleton class.
		mQueue.add(stringRequest);
	}
}
