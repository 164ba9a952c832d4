/*
 * Lets the user pick a location and stores it through Constants.saveMessage under the keys "city"
 * and "city_id" before closing. On start it shows the stored city name, fetches the province list
 * with a GET request and fills the left list. Tapping a province POSTs its id and fills the right
 * list with that province's cities. Names and ids are held in parallel lists (list_name/list_id
 * for provinces, listed_name/listed_id for cities) that the two inner adapters read directly, so
 * each pair must stay index-aligned. Five shortcut buttons and each city row save a name and id
 * and finish at once.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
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

/**
 * 设置所在地
 */
public class SuozaiActivity extends Activity {	
	private ListView lv_city;
	private ListView lv_province;
	private Item_provinceAdapter proAdapter;
	/**
	 * Province names from getProvince, index-aligned with list_id; Item_provinceAdapter reads this
	 * list directly on every draw.
	 */
	private List<String> list_name = new ArrayList<String>();
	/**
	 * Province ids; a tap at position n sends list_id.get(n) as province_id.
	 */
	private List<String> list_id = new ArrayList<String>();
	/**
	 * City names for the selected province, replaced wholesale by each getCity1 response and read
	 * directly by Item_cityAdapter.
	 */
	private List<String> listed_name;
	private List<String> listed_id = new ArrayList<String>();
	/**
	 * Token and timestamp are computed once in setInit and appended to every request URL, so all
	 * requests from one screen share the same timestamp.
	 */
	private String token = "";
	private String timestamp = "";
	private ProgressDialog pd;
	private Item_cityAdapter city_Adapter;
	private String city1;
	private TextView address;
	private Button btn_quanguo;
	private Button btn_bejing;
	private Button btn_shanghai;
	private Button btn_guangzhou;
	private Button btn_nanjing;
	private Button btn_back;
	private MyToast myToast;
	private String shiid;
	private String sheng;
	private String shengid;
	private String shi;

	/**
	 * On API 23 and above the status bar is made transparent with content laid out beneath it;
	 * older versions fall back to translucent status and navigation flags. setInit runs after
	 * setContentView because it looks up views from that layout.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suozai);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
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

	/**
	 * Order matters: token, timestamp, toast and dialog must exist before getProvince runs, since
	 * its callbacks use all four. The province adapter is attached at once over an empty list and
	 * replaced when data arrives.
	 */
	private void setInit() {
		// 获取token值
		token = Constants.toMD5().toString();
		// 获取时间戳
		timestamp = Constants.getShiJian();
		myToast = new MyToast(SuozaiActivity.this);
		pd = new ProgressDialog(SuozaiActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// Created before getProvince so the province callback can append the default city entry to
		// it.
		listed_name = new ArrayList<String>();
		city1 = Constants.getMessage(SuozaiActivity.this, "city");
		lv_city = (ListView) findViewById(R.id.city);
		lv_province = (ListView) findViewById(R.id.province);
		// Dismissed by whichever getProvince callback fires: success, failure status, parse error
		// or network error.
		pd.show();
		getProvince();
		proAdapter = new Item_provinceAdapter();
		lv_province.setAdapter(proAdapter);
		AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row so getView paints it grey.
				proAdapter.setSelectItem(position);
				// Old city names are cleared and the city list refreshed at once, so the previous
				// province's cities vanish while new ones load; city_Adapter is set only by a
				// successful province response.
				listed_name.clear();
				if (city_Adapter != null) {
					city_Adapter.notifyDataSetChanged();
				}
				pd.show();
				// list_id shares indexes with list_name, so the row position picks the matching
				// province id.
				getCity1(list_id.get(position));
				// Forces the province rows to redraw so the new highlight shows and the old one
				// clears.
				proAdapter.notifyDataSetInvalidated();
			}
		};
		lv_province.setOnItemClickListener(onItemClickListener);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		address = (TextView) findViewById(R.id.address);
		address.setText(city1);

		btn_quanguo = (Button) findViewById(R.id.btn_quanguo);
		btn_bejing = (Button) findViewById(R.id.btn_bejing);
		btn_shanghai = (Button) findViewById(R.id.btn_shanghai);
		btn_guangzhou = (Button) findViewById(R.id.btn_guangzhou);
		btn_nanjing = (Button) findViewById(R.id.btn_nanjing);

		// Each shortcut button saves its own label as the city name with a fixed city_id and
		// closes, bypassing both lists; the Beijing button, for example, stores id "52", the same
		// id given to the default city entry in getProvince.
		btn_quanguo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String city_all = btn_quanguo.getText().toString();
				Constants.saveMessage(SuozaiActivity.this, "city", city_all);
				Constants.saveMessage(SuozaiActivity.this, "city_id", "1");
				finish();
			}
		});
		btn_bejing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String city_beijing = btn_bejing.getText().toString();
				Constants.saveMessage(SuozaiActivity.this, "city", city_beijing);
				Constants.saveMessage(SuozaiActivity.this, "city_id", "52");
				finish();
			}
		});
		btn_shanghai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String city_shanghai = btn_shanghai.getText().toString();
				Constants
						.saveMessage(SuozaiActivity.this, "city", city_shanghai);
				Constants.saveMessage(SuozaiActivity.this, "city_id", "321");
				finish();
			}
		});
		btn_guangzhou.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String city_guangzhou = btn_guangzhou.getText().toString();
				Constants
						.saveMessage(SuozaiActivity.this, "city", city_guangzhou);
				Constants.saveMessage(SuozaiActivity.this, "city_id", "76");
				finish();
			}
		});
		btn_nanjing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String city_nanjing = btn_nanjing.getText().toString();
				Constants.saveMessage(SuozaiActivity.this, "city", city_nanjing);
				Constants.saveMessage(SuozaiActivity.this, "city_id", "220");
				finish();
			}
		});

	}

	// 获取省份
	private void getProvince() {
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		// A GET request; only the token and timestamp travel in the query string.
		String path = "https://www.ticketbill.example/api/public/getprovince?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(path,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonChuan = response;
						try {
							JSONObject jsonObject = new JSONObject(jsonChuan);
							// A missing or non-integer status throws into the catch below, which
							// dismisses the dialog and shows the failure toast.
							int code = jsonObject.getInt("status");
							jsonObject.getString("message");
							// Each element of the data array comes back as a JSON string that is
							// parsed again below for its name and id.
							String[] data = JsonHelper.jsonStringToArray(
									jsonChuan, "data");
							if (code == 1) {
								pd.dismiss();
								// Appends rather than replaces; getProvince runs once per screen
								// from setInit, so the lists start empty.
								for (int i = 0; i < data.length; i++) {
									// The casts require name and id to be JSON strings; a numeric
									// value raises ClassCastException and ends in the failure
									// toast.
									String name = (String) new JSONObject(
											data[i]).get("name");
									String id = (String) new JSONObject(data[i])
											.get("id");							
									list_name.add(name);
									list_id.add(id);
								}
								// Fresh adapters are attached so both lists redraw; the new
								// province adapter starts with no row highlighted.
								proAdapter = new Item_provinceAdapter();
								lv_province.setAdapter(proAdapter);
								city_Adapter = new Item_cityAdapter();
								lv_city.setAdapter(city_Adapter);
								// Seeds the city list with one entry, name 北京 and id "52", the
								// same pair the Beijing shortcut saves.
								listed_name.add("北京");
								listed_id.add("52");
							} else {
								pd.dismiss();
								myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
		// 30-second timeout with one retry and a backoff multiplier of 1.0, so the retry also
		// waits 30 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);

	}

	// 获取城市
	private void getCity1(final String id) {
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		// Sent as POST; the province id goes in the form body built by getParams, while token and
		// timestamp stay in the URL.
		String path = "https://www.ticketbill.example/api/public/getcity?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				StringRequest2.Method.POST, path,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonChuan = response;

						try {
							JSONObject jsonObject = new JSONObject(jsonChuan);
							int code = jsonObject.getInt("status");
							jsonObject.getString("message");
							String[] data = JsonHelper.jsonStringToArray(
									jsonChuan, "data");
							// New lists are built for every parsed response, so cities of an
							// earlier province never carry over; this happens before the status
							// check, so a failure status leaves both lists empty.
							listed_name = new ArrayList<String>();
							listed_id = new ArrayList<String>();
							if (code == 1) {
								pd.dismiss();
								for (int i = 0; i < data.length; i++) {
									String name = (String) new JSONObject(
											data[i]).get("name");
									String id = (String) new JSONObject(data[i])
											.get("id");									
									listed_name.add(name);
									listed_id.add(id);
								}

								// Recreated so the city list redraws from the new listed_name and
								// listed_id.
								city_Adapter = new Item_cityAdapter();
								lv_city.setAdapter(city_Adapter);
							} else {
								pd.dismiss();
								myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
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
				// id is the final parameter captured from the tapped province row.
				map.put("province_id", id);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);

	}

	/**
	 * Draws province names from list_name and paints the row whose position equals selectItem
	 * grey.
	 */
	class Item_provinceAdapter extends BaseAdapter {
		LayoutInflater inflater = LayoutInflater.from(SuozaiActivity.this);
		private int selectedPosition = -1;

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused here.
			View view = inflater.inflate(R.layout.item_province, null);
			TextView txt_province = (TextView) view
					.findViewById(R.id.txt_province);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
			txt_province.setText(list_name.get(position));
			if (position == selectItem) {
				view.setBackgroundColor(Color.parseColor("#DEDBDB"));
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}

			return view;
		}

		public void setSelectItem(int position) {
			this.selectItem = position;
		}

		/**
		 * -1 means no row is highlighted, since no list position equals it.
		 */
		private int selectItem = -1;
	}

	/**
	 * Draws city names from listed_name; tapping a row saves that city's name and id and closes
	 * the screen.
	 */
	class Item_cityAdapter extends BaseAdapter {
		public int city_poition;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled through a ViewHolder stored as the view's tag, so findViewById
			// runs only when a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city2, null);
				viewHolder = new ViewHolder();
				viewHolder.txt_city = (TextView) convertView
						.findViewById(R.id.txt_city);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.txt_city.setText(listed_name.get(position));
			// The listener is set on every bind, so a recycled row always saves the pair at its
			// current position; a row reused for position 3 stores listed_name.get(3) and
			// listed_id.get(3).
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = listed_name.get(position);
					String id = listed_id.get(position);
					Constants.saveMessage(SuozaiActivity.this, "city", name);
					Constants.saveMessage(SuozaiActivity.this, "city_id", id);
					finish();
				}
			});
			return convertView;
		}
	}

	/**
	 * Cancels any visible toast when the screen leaves the foreground and records "jigou" as "1"
	 * on every pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		myToast.cancel();
		Constants.saveMessage(SuozaiActivity.this, "jigou", "1");
	}
}
