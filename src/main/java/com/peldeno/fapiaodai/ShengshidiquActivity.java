/*
 * Shows the first level of the area picker: it posts a fixed pid, lists the returned names, and a
 * tap on a row opens ShengshiXindiqu2Activity with that row's id, its name and the activi value.
 * onCreate stores the instance in a static field, and Shengshidiqu3Activity later uses that field
 * to finish this screen. setInit must run before getProvince because the request shows pd and the
 * response sets the adapter on lv_province. The response handling builds two parallel lists,
 * list_name and list_id, which the adapter and the tap handler both read by position.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.JsonHelper;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShengshidiquActivity extends Activity {
	private ProgressDialog pd;
	private String ids = "";
	private String account="";
	private String jsonTeam = null;
	private String token="";
	private String timestamp = "";
	private String tokens="";
	private Button btn_back, btn_tijiao;
	private ListView lv_province;
	private MyToast myToast;
	
    private Item_provinceAdapter proAdapter;
    /**
     * Not used here except to be forwarded unchanged in the bundle to the next picker screen.
     */
    String activi = "";
    
    private List<String> list_name;
    private List<String> list_id;
    private String shengname;
	private String shengid;
	
	/**
	 * Set in onCreate; Shengshidiqu3Activity reads it on submit to finish this screen.
	 */
	public  static ShengshidiquActivity shengshidiquActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_sheng_shi_xinde);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = getWindow();
				// Transparent status bar
				window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));
				window.getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				// Finally change the color
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
				} else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				}
			Intent intent = getIntent();
			if (intent != null) {
				activi = intent.getStringExtra("activi");
			}
			// Assigned before setInit, so the field refers to this instance even if a later setup
			// step throws.
			shengshidiquActivity=this;
			setInit();
			getProvince();
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A tap both highlights the row and opens the next level at once; no submit is
					// needed on this screen.
					proAdapter.setSelectItem(position);
					shengname = list_name.get(position);
					shengid =  list_id.get(position);
					proAdapter.notifyDataSetInvalidated();
					// Example: a row named A with id 11 sends shengid "11", shengname "A" and the
					// incoming activi.
					Intent intent = new Intent(ShengshidiquActivity.this, ShengshiXindiqu2Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shengid", shengid);
					bundle.putString("shengname", shengname);
					bundle.putString("activi", activi);
					intent.putExtras(bundle);
					startActivity(intent);
					}
			};
			lv_province.setOnItemClickListener(listener);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}
	private void setInit() {
		token=Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		token=Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		lv_province = (ListView) findViewById(R.id.province);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (ids.equals("")) {
					myToast.show("请选择城市", Toast.LENGTH_SHORT);
				}
				}
		});
	}
	
	class Item_provinceAdapter extends BaseAdapter{

		LayoutInflater inflater = LayoutInflater.from(ShengshidiquActivity.this);
        /**
         * -1 means no row is selected.
         */
        private int selectedPosition = -1;// 选中的位置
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
            // A fresh row is inflated for every call, so no view is reused, and the background is
            // still set explicitly from selectItem.
            View view = inflater.inflate(R.layout.item_province2, null);//在用getSystemService方法得到试图之后会有一个布局加载器，有了这个布局加载器才能进行布局文件的加载
            TextView txt_province = (TextView) view.findViewById(R.id.txt_province);
            RelativeLayout ig_tubiao = (RelativeLayout) view.findViewById(R.id.rl);
            txt_province.setText(list_name.get(position));
            if(position == selectItem){
            	view.setBackgroundColor(Color.parseColor("#DEDBDB"));
            }
            else{
            	view.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }
        public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
    }
	/**
	 * The lists are created before the request is sent, and the adapter later reads these same
	 * list objects.
	 */
	private void getProvince() {
		account = Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		token=Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		list_name = new ArrayList<String>();
		list_id = new ArrayList<String>();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String regist_url = "https://www.area-service.example/fpd/public/area?access_token="+token+"&timestamp="+timestamp ;
		StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST,regist_url,
		new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				String jsonChuan = response;
				Log.i("AreaPicker", "jsonChuan="+jsonChuan);
				try {
					JSONObject jevent = null;
					jevent = new JSONObject(jsonChuan);
					String msg = jevent.getString("status");
					String cuowu = jevent.getString("message");
					String[] srArray = JsonHelper.jsonStringToArray(jsonChuan, "data");
					// Only status "10001" fills the list; otherwise the server's message is shown
					// and no adapter is set.
					if (msg.equals("10001")) {
						pd.dismiss();
						// Example: data [{"name":"A","id":11}] gives list_name ["A"] and list_id
						// ["11"].
						for (int i = 0; i < srArray.length; i++) {
							jevent = new JSONObject(srArray[i]);
							String name   = (String) jevent.get("name");
							// The casts need "name" to be a JSON string and "id" a JSON integer.
							// Any other type throws, the catch below reports it, and no adapter
							// is set.
							int id   = (Integer) jevent.get("id");	
							Log.i("AreaPicker", "name="+name);
							list_name.add(name);	
							list_id.add(""+id);
							}
						// The adapter is created after the loop so getCount sees the final size.
						proAdapter = new Item_provinceAdapter();
						lv_province.setAdapter(proAdapter);
					} else {
						pd.dismiss();
						myToast.show(cuowu, Toast.LENGTH_SHORT);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}
			}	
					}, 
					new Response.ErrorListener(){
						@Override
				public void onErrorResponse(VolleyError error) {
							// A transport error closes the dialog and shows a generic failure
							// toast, leaving the list empty.
							pd.dismiss();
				        	myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					
					}){
					@Override
				protected Map<String, String> getParams() {
		               Map<String,String> hashMap=new HashMap<String, String>();
		               // A fixed parent id for this first level; the later screens send the chosen
		               // row's id as pid instead.
		               hashMap.put("pid", "100000");
		               hashMap.put("uid", account);
		               hashMap.put("token", tokens);
					   return hashMap;
					} }; 
					// 30-second timeout, default retry count, and a backoff multiplier of 1 so
					// each retry waits the same time.
					stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1f));
			mQueue.add(stringRequest2);
	}
	@Override
	protected void onPause() { 
		super.onPause();
		// Cancels a pending toast when the screen loses focus, for example when the next picker
		// opens.
		myToast.cancel();
	} 
}
