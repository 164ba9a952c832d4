/*
 * Lets the user pick a province and then a city from two lists filled from a server, and hands the
 * choice back to BusCreditActivity. On start, getProvince posts to selectArea and fills list_name
 * and list_id. Tapping a province highlights it, records its name and id in names and shengid, and
 * calls getCity1, which posts that id as pid and rebuilds listed_name and listed_id. Both adapters
 * read those list fields on every call, so a list must exist before its adapter is set or
 * notified. Tapping a city writes the province-city text and both ids into BusCreditActivity's
 * views and closes this screen.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.BusCreditActivity;
import com.peldeno.json.JsonHelper;
import com.peldeno.json.StringRequest2;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShengcityActivity extends Activity {
	private ListView lv_city, lv_province;
	/**
	 * list_name and list_id are parallel: index i of each describes the same province, with the id
	 * kept as a decimal string.
	 */
	private List<String> list_name;
	private List<String> list_id;
	/**
	 * Parallel name and id lists for the cities of the current province; getCity1 replaces both
	 * objects on each reply.
	 */
	private List<String> listed_name;
	private List<String> listed_id;
	private Button btn_back;
	private MyToast myToast;
	private Item_provinceAdapter proAdapter;
	private Item_cityAdapter city_Adapter;
	/**
	 * The province paired with any city choice, set by a province tap or defaulted after the
	 * province list loads.
	 */
	private String names, shengid;
	private ProgressDialog pd;
	private String token = "";
	private String timestamp = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists must exist before any adapter or callback reads them; listed_name is created
		// in setInit, before the first request.
		list_name = new ArrayList<String>();
		list_id = new ArrayList<String>();
		listed_id = new ArrayList<String>();
		setContentView(R.layout.activity_shengcity);
		// On API 23 and up the status bar becomes transparent with content laid out beneath it;
		// older versions fall back to translucent status and navigation flags.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		setInit();
	}

	private void setInit() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		listed_name = new ArrayList<String>();
		lv_city = (ListView) findViewById(R.id.city);
		lv_province = (ListView) findViewById(R.id.province);
		// Shown before the request; every path in its response and error callbacks dismisses it.
		pd.show();
		getProvince();

		// Set over the still-empty list so the ListView has an adapter at once; the province
		// response swaps in a new one.
		proAdapter = new Item_provinceAdapter();
		lv_province.setAdapter(proAdapter);

		OnItemClickListener onItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				proAdapter.setSelectItem(position);
				names = list_name.get(position);
				shengid = list_id.get(position);
				// Emptying the shared city list and notifying first makes the previous province's
				// cities disappear while the new request is pending.
				listed_name.clear();
				if (city_Adapter != null) {
					city_Adapter.notifyDataSetChanged();
				}
				pd.show();
				getCity1(list_id.get(position));
				// Invalidating makes every row run getView again, so the highlight moves to the
				// tapped row.
				proAdapter.notifyDataSetInvalidated();
			}
		};
		lv_province.setOnItemClickListener(onItemClickListener);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getProvince() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String path = "http://www.service.example:7077/selectArea";
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, path, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonChuan = response;
						Log.i("app_log", "jsonChuan=" + jsonChuan);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsonChuan);
							String code = jsonObject.getString("code");
							String msg = jsonObject.getString("msg");

							final String[] data = JsonHelper
									.jsonStringToArray(jsonChuan, "data");
							// Only code "200" counts as success; any other code shows the server's
							// msg instead.
							if (code.equals("200")) {
								pd.dismiss();
								for (int i = 0; i < data.length; i++) {
									JSONObject obj = new JSONObject(data[i]);
									String name = (String) obj.get("name");
									// A non-integer id makes this cast throw ClassCastException,
									// which the catch below turns into the failure toast; an id of
									// 3 becomes the string "3".
									int id = (Integer) obj.get("id");
									list_name.add(name);
									list_id.add(id+"");
								}

								proAdapter = new Item_provinceAdapter();
								lv_province.setAdapter(proAdapter);
								// The new city adapter starts with one seeded entry, name "北京"
								// with id "52", so the city list is not empty before any province
								// is tapped.
								city_Adapter = new Item_cityAdapter();
								lv_city.setAdapter(city_Adapter);
								listed_name.add("北京");
								listed_id.add("52");
								// Defaults names and shengid to the first province whose name
								// starts with "北京", so picking the seeded city works without a
								// province tap; if none matches they keep their earlier values,
								// null at first.
								for (int i = 0; i < list_name.size(); i++) {
									if (list_name.get(i).startsWith("北京")) {
										names = list_name.get(i);
										shengid = list_id.get(i);
										break;
									}
								}
							} else {
								pd.dismiss();
								myToast.show(msg, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				});
		// 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
	
	private void getCity1(final String id) {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String path = "http://www.service.example:7077/getCityByProvinceId";
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, path, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonChuan = response;
						Log.i("app_log", "jsonChuanCity=" + jsonChuan);
						
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsonChuan);
							String code = jsonObject.getString("code");
							String msg = jsonObject.getString("msg");

							final String[] data = JsonHelper
									.jsonStringToArray(jsonChuan, "data");
							// Fresh lists replace the old ones before the code is checked, and the
							// adapter reads these fields on each call, so after a non-200 reply
							// the city list shows nothing.
							listed_name = new ArrayList<String>();
							listed_id = new ArrayList<String>();
							if (code.equals("200")) {
								pd.dismiss();
								for (int i = 0; i < data.length; i++) {
									JSONObject obj = new JSONObject(data[i]);
									String names1 = (String) obj.get("name");
									int id1 = (Integer) obj.get("id");
									listed_name.add(names1);
									listed_id.add(id1+"");
								}

								city_Adapter = new Item_cityAdapter();
								lv_city.setAdapter(city_Adapter);
							} else {
								pd.dismiss();
								myToast.show(msg, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
				// pid carries the province id string taken from list_id.
				map.put("pid", id);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}

	/**
	 * 省级适配器
	 */
	class Item_provinceAdapter extends BaseAdapter {
		/**
		 * Inflates a fresh row on every getView call instead of reusing convertView, and colors it
		 * by selectItem.
		 */
		LayoutInflater inflater = LayoutInflater.from(ShengcityActivity.this);

		@Override
		public int getCount() {
			return list_name.size();
		}

		@Override
		public Object getItem(int position) {
			return list_name.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private int selectedPosition = -1;

		/**
		 * -1 means no row is highlighted until the first tap.
		 */
		private int selectItem = -1;

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.item_province, null);
			TextView txt_province = (TextView) convertView.findViewById(R.id.txt_province);
			RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			txt_province.setText(list_name.get(position));
			// After tapping row 2, setSelectItem(2) plus the invalidate repaint row 2 gray and
			// every other row transparent; each row sets its color explicitly.
			if (position == selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#DEDBDB"));
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			return convertView;
		}
	}

	/**
	 * 市级适配器
	 */
	class Item_cityAdapter extends BaseAdapter {
		/**
		 * Reuses recycled rows, keeping the looked-up TextView in a ViewHolder stored as the row's
		 * tag.
		 */
		LayoutInflater inflater = (LayoutInflater) ShengcityActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		class ViewHolder {
			public TextView txt_city;
		}

		@Override
		public int getCount() {
			return listed_name.size();
		}

		@Override
		public Object getItem(int position) {
			return listed_name.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public int city_poition;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city2, null);
				holder = new ViewHolder();

				holder.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txt_city.setText(listed_name.get(position));
			// The listener is attached again on each getView so a recycled row reports its current
			// position, not the one it was first built for.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = listed_name.get(position);
					String cityid = listed_id.get(position);
					Log.i("app_log", "name=" + name);
					Log.i("app_log", "cityid=" + cityid);
					// For province "A" and city "B" the address reads "A-B"; the values go
					// straight into the views of the static BusCreditActivity.busCreditActivity,
					// so that instance must be set while this screen is open.
					BusCreditActivity.busCreditActivity.zhuceaddress.setText(names + "-" + name);
					BusCreditActivity.busCreditActivity.shengid.setText(shengid);
					BusCreditActivity.busCreditActivity.cityid.setText(cityid);
					finish();
				}
			});
			return convertView;
		}
	}

	/**
	 * 覆盖Activity类的onPause()方法 保证在Activity不处于活动状态时取消Toast
	 */
	@Override
	protected void onPause() {
		super.onPause();
		myToast.cancel();
	}

}
