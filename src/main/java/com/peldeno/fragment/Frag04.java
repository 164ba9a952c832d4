/*
 * A two-column province and city picker that saves the chosen city as the flag "4" Shaivalue row.
 * When the view is created, a Volley GET loads the provinces into parallel name and id lists. It
 * then attaches both adapters and seeds the city column. Tapping a province highlights it, empties
 * the city names and POSTs its id, and the response replaces the city lists. Tapping a city row
 * records its name and id in fields. Confirm then upserts the row and finishes DialogActivty,
 * while cancel swaps in a Fragwhite. Both adapters read the list fields directly, so reassigning a
 * field changes what the list shows.
 */
package com.peldeno.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.activity.DialogActivty;
import com.peldeno.entity.Shaivalue;
import com.peldeno.json.StringRequest2;
import com.peldeno.view.Constants;
import com.peldeno.view.JsonHelper;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Frag04 extends Fragment implements OnTouchListener{

	private TextView frag04cancel;
	private ListView lv_city;
	private ListView lv_province;
	private Item_provinceAdapter proAdapter;
	private Item_cityAdapter2 city_Adapter;
	/**
	 * list_name and list_id are index-aligned province names and ids. Entries are only ever
	 * appended, and position i in the province ListView maps to index i of both.
	 */
	private List<String> list_name = new ArrayList<>();
	private List<String> list_id = new ArrayList<>();
	/**
	 * listed_name and listed_id are the index-aligned city names and ids. getCity1 replaces both
	 * with new lists, and a province tap empties only the names.
	 */
	private List<String> listed_name;
	private List<String> listed_id = new ArrayList<>();
	private Button queding01;
	private MyToast myToast;
	private String frag01value;
	private String shiid;
	private String shengid;
	private String shi;
	private String sheng;
	private String city1;
	/**
	 * Index of the highlighted city row, or -1 for none. It is reset whenever a province is
	 * tapped.
	 */
	public int selectItem2 = -1;
	/**
	 * The id of the tapped city. It stays "" until a city row is clicked, so confirming the seeded
	 * entry untouched saves an empty xid.
	 */
	private String xid = "";

	private String jsonTeam = null;
	private String token = "";
	private String timestamp = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pen_content04, null);

		try{
			view.setOnTouchListener(this);
			// The token and timestamp are computed once per view creation, and both requests reuse
			// the same pair.
			token = Constants.toMD5().toString();
			timestamp = Constants.getShiJian();
			
			myToast = new MyToast(getActivity());
			queding01 = (Button) view.findViewById(R.id.queding01);
			queding01.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
						if (frag01value==null){
							myToast.show("未选择",Toast.LENGTH_SHORT);
						}else {
							if (!frag01value.equals("")) {
								// The prefix is added only on the path that saves and then
								// finishes the activity.
								frag01value = "城市:" + frag01value;
								
								// This is the same upsert as for flag "3": every existing flag "4"
								// row is overwritten, or one new row is saved if none exist.
								List<Shaivalue> saved = DataSupport.where("flag=?", "4")
										.find(Shaivalue.class);
								if (saved.size() != 0) {
									ContentValues values = new ContentValues();
									values.put("value", frag01value);
									values.put("xid", xid);
									DataSupport.updateAll(Shaivalue.class, values, "flag = ?", "4");
								} else {
									Shaivalue s1 = new Shaivalue(frag01value, "4", xid);
									s1.save();
								}

								Constants.saveMessage(getActivity(), "flagA", "1");							
								((DialogActivty) getActivity()).finish();
							} 
							else {
								myToast.show("未选择",Toast.LENGTH_SHORT);
							}
						}
				}
			});

			frag04cancel = (TextView) view.findViewById(R.id.frag04cancel);
			frag04cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only xid is cleared, and nothing is saved before the content is swapped.
					xid = "";
					
					Fragment xin = new Fragwhite();
					DialogActivty activity = (DialogActivty) getActivity();
					activity.switchContent(DialogActivty.mContent, xin);
				}
			});
			
			// 地址显示框
			listed_name = new ArrayList<String>();
			city1 = Constants.getMessage(getActivity(), "city");
			lv_city = (ListView) view.findViewById(R.id.lv_city);
			lv_province = (ListView) view.findViewById(R.id.lv_province);

			// The request is asynchronous, so the adapter attached next shows an empty list until
			// the response attaches a new one.
			getProvince();
			proAdapter = new Item_provinceAdapter();
			lv_province.setAdapter(proAdapter);

			OnItemClickListener and = new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
										int position, long arg3) {
					// The province highlight is stored, then the city names are emptied and
					// redrawn before the new request starts. The province list is invalidated last
					// so its highlight is redrawn.
					proAdapter.setSelectItem(position); 
					listed_name.clear();
					city_Adapter.notifyDataSetChanged();
					getCity1(list_id.get(position));
					proAdapter.notifyDataSetInvalidated();
					// Clears the city highlight so no row in the incoming list appears selected.
					selectItem2 = -1;

				}
			};
			lv_province.setOnItemClickListener(and);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return view;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;  
    }
	
	
	/**
	 * Sends a GET through the shared MySingleton request queue, with the token and timestamp as
	 * query parameters.
	 */
	private void getProvince() {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String path = "https://www.bill-service.example/api/public/getprovince?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(path,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String jsonChuan) {
						try {
							JSONObject jsonObject = new JSONObject(jsonChuan);
							int status = jsonObject.getInt("status");
							String info = jsonObject.getString("message");
							// Each element of the "data" array comes back as a string and is
							// parsed again as an object below.
							String[] provinceMods = JsonHelper.jsonStringToArray(jsonChuan, "data");
							// Only status 1 fills the lists. Any other status leaves both columns
							// as they were.
							if (status==1){
								for (int i = 0; i < provinceMods.length; i++) {
									JSONObject jsonObject2 = new JSONObject(provinceMods[i]);
									// The casts require "name" and "id" to be JSON strings. A
									// number would throw, which the catch below handles, and
									// entries added before it stay in the lists.
									String provinceName = (String) jsonObject2.get("name");
									String provinceId = (String) jsonObject2.get("id");
									list_name.add(provinceName);
									list_id.add(provinceId);

								}
								// New adapters are attached after the loop so both lists rebuild
								// from the filled fields.
								proAdapter = new Item_provinceAdapter();
								lv_province.setAdapter(proAdapter);

								city_Adapter = new Item_cityAdapter2();
								lv_city.setAdapter(city_Adapter);

								// This seeds the city column with one entry, "北京" with id "52",
								// after its adapter is attached. The adapter is notified so the
								// entry shows on the next draw. listed_name and
								// listed_id must stay index-aligned.
								listed_name.add("北京");
								listed_id.add("52");
								city_Adapter.notifyDataSetChanged();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// On a network error only a toast is shown, and the province list stays empty.
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		});
		// Volley's policy uses a 30 s first timeout with one retry. The multiplier of 1.0 doubles
		// the timeout to 60 s for the retry, so the error listener can take about 90 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000,1, 1.0f));
		mQueue.add(stringRequest);
	}
	

	/**
	 * POSTs the province id as a form field and refills the city column from the response.
	 */
	private void getCity1(final String id) {
		RequestQueue mQueue = MySingleton.getInstance(getActivity()).getRequestQueue();
		String path = "https://www.bill-service.example/api/public/getcity?access_token="+token+"&timestamp="+timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String jsonChuan) {
						try {
							JSONObject jsonObject = new JSONObject(jsonChuan);
							int status = jsonObject.getInt("status");
							String info = jsonObject.getString("message");
							String[] cityMods = JsonHelper.jsonStringToArray(jsonChuan, "data");
							// The old city lists are replaced before the status check. Both
							// adapters read the fields directly, so even a non-1 status leaves the
							// city column reading the new, empty lists; the adapter is notified.
							listed_name = new ArrayList<String>();
							listed_id = new ArrayList<String>();
							city_Adapter.notifyDataSetChanged();
							// If parsing fails partway, the loop stops with some cities added, and
							// the old adapter shows them only on its next redraw.
							if (status==1){
								for (int i = 0; i < cityMods.length; i++) {
									JSONObject jsonObject2 = new JSONObject(cityMods[i]);
									String cityName = (String) jsonObject2.get("name");
									String cityId = (String) jsonObject2.get("id");
									listed_name.add(cityName);
									listed_id.add(cityId);
								}
								// The new adapter is attached after the loop, so it shows the full
								// refilled lists.
								city_Adapter = new Item_cityAdapter2();
								lv_city.setAdapter(city_Adapter);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

	        @Override
	        public void onErrorResponse(VolleyError arg0) {
		        myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	        }
		}){
			// The form body carries a single province_id field taken from the captured final
			// argument.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("province_id", id);
				return hashMap;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000,1, 1.0f));
		mQueue.add(stringRequest);
	}

	
	class Item_provinceAdapter extends BaseAdapter {

		/**
		 * The inflater is taken from the activity when the adapter is built, so getActivity() must
		 * be non-null at that point.
		 */
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		private int selectedPosition = -1;

		/**
		 * Row index drawn highlighted, or -1 for none. Only setSelectItem changes it.
		 */
		private int selectItem = -1;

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
			// A fresh row is inflated on every call and convertView is ignored, so each row sets
			// its background in both branches.
			convertView = inflater.inflate(R.layout.item_province, null);			
			TextView txt_province = (TextView) convertView.findViewById(R.id.txt_province);
			txt_province.setText(list_name.get(position));

			if (position == selectItem) {
				convertView.setBackgroundColor(Color.parseColor("#FBE9DA"));
			}else{	
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}

			return convertView;
		}

		/**
		 * Only stores the index. The caller must notify the adapter for the highlight to appear.
		 */
		public void setSelectItem(int selectItem) {

			this.selectItem = selectItem;

		}
	}


	class Item_cityAdapter2 extends BaseAdapter{
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@Override
		public int getCount() {
			// This reads the current listed_name field on each call, so a list that getCity1
			// assigns is picked up without a new adapter.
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			// As with provinces, a new row is inflated each time, so no recycled view keeps an old
			// highlight.
			convertView = inflater.inflate(R.layout.item_city2,null);

			TextView txt_city22 = (TextView) convertView.findViewById(R.id.txt_city);

			txt_city22.setText(listed_name.get(position));

			if (position == selectItem2) {

				convertView.setBackgroundColor(Color.parseColor("#FBE9DA"));

			}else{
				
				convertView.setBackgroundColor(Color.TRANSPARENT);
				
			}
			
			// The click listener sits on the row view, so city taps are handled here rather than
			// through the ListView's item click listener. It captures this call's position.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					selectItem2 = position;

					// Invalidating redraws every row, so only the row at selectItem2 keeps the
					// highlight colour.
					city_Adapter.notifyDataSetInvalidated();

					// The name and id come from the same index of the two aligned lists.
					String city = listed_name.get(position);
					String city_id = listed_id.get(position);
					
					frag01value = city;

					xid = city_id;
					
				}
			});
			return convertView;
		}
	}




	@Override
	public void onPause() {
		super.onPause();
		// The toast is cancelled on every pause, just as in the flag "3" picker.
		myToast.cancel();
	}
}
