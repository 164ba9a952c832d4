/*
 * Shows the child areas of the cityid passed in the intent, lets the user pick one, and on submit
 * writes the chosen names and ids into the form screen that began the picker chain. onCreate reads
 * the extras, setInit binds the views and buttons, then getCity1 posts pid=cityid and fills the
 * two parallel lists the adapter reads. A row tap records the choice in ids, quid and quname.
 * Submit finishes this screen and the two earlier pickers through their static instance fields,
 * then writes into the form named by activi.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class Shengshidiqu3Activity extends Activity {
	private ProgressDialog pd;
	/**
	 * Empty until a row is tapped; the submit button refuses to close while it is still empty.
	 */
	private String ids = "";
	private String account="";
	private String jsonTeam = null;
	/**
	 * token comes from Constants.toMD5 and goes into the URL query, while tokens is the stored
	 * user token sent in the POST body.
	 */
	private String token="";
	private String timestamp = "";
	private String tokens="";
	private String cityid="";
	private String xinhengname="";
	private String cityname="";
	private Button btn_back, btn_tijiao;
	private ListView qulist;
	private MyToast myToast;
    private Item_cityAdapter city_Adapter;
    
    /**
     * Parallel lists: index i in both describes the same row, so a tap at position i reads the
     * name from one and the id from the other.
     */
    private List<String> listed_name;
    private List<String> listed_id;
    private String quname="";
	private String quid="";
	private String shengid = "";
	/**
	 * Names the form screen to fill; on submit, any value other than the two names checked writes
	 * nothing.
	 */
	private String activi = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_sheng_shi_xinde3);
			// API 23 and up draw under a transparent status bar; older versions fall back to
			// translucent status and navigation flags.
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
				shengid = intent.getStringExtra("shengid");
				cityid = intent.getStringExtra("cityid");
				xinhengname = intent.getStringExtra("xinhengname");
				cityname = intent.getStringExtra("cityname");
				activi = intent.getStringExtra("activi");
			}
			setInit();
		    // Must follow setInit, because getCity1 shows pd and the response handler sets the
		    // adapter on qulist, both created there.
		    getCity1(cityid);
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						// The stored position drives the row highlight, and
						// notifyDataSetInvalidated redraws the list so the grey background moves
						// to the tapped row.
						city_Adapter.setSelectItem(position);
						String bb=listed_name.get(position);
						ids = listed_id.get(position);
						quname=bb;
						quid=ids;
						city_Adapter.notifyDataSetInvalidated();
					}
			};
			qulist.setOnItemClickListener(listener);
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
		qulist = (ListView) findViewById(R.id.qulist);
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
					myToast.show("请选择市区", Toast.LENGTH_SHORT);
				}else{
					// Closes this screen and the two earlier picker screens through their static
					// instance fields, which returns the user to the form.
					finish();
					ShengshiXindiqu2Activity.shengshiXindiqu2Activity.finish();
					ShengshidiquActivity.shengshidiquActivity.finish();
					// Example: names A, B, C and ids 11, 1101, 110105 give the text "A B C" and
					// the id string "11a1101a110105".
					if (activi.equals("FpiaoDaiQyJiBENActivity")) {
						FpiaoDaiQyJiBENActivity.fpiaoDaiQyJiBENActivity.diqu.setText(xinhengname+
								" "+cityname+" "+quname);
						FpiaoDaiQyJiBENActivity.fpiaoDaiQyJiBENActivity.diquid.setText(shengid+"a"+
								cityid+"a"+quid);
					}else if (activi.equals("FpiaoDaiFRenJiBENActivity")) {
						FpiaoDaiFRenJiBENActivity.fpiaoDaiFRenJiBENActivity.diqu.setText(xinhengname+
								" "+cityname+" "+quname);
						FpiaoDaiFRenJiBENActivity.fpiaoDaiFRenJiBENActivity.diquid.setText(shengid+"a"+
								cityid+"a"+quid);
					}
					
				}
			}
		});
	}
	class Item_cityAdapter extends BaseAdapter{
		public int city_poition;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        /**
         * -1 means no row is highlighted until the first tap.
         */
        private int selectItem = -1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder kept in the view's tag, and the background is set
            // on both branches so a recycled row never keeps an old highlight.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_province2, null);//在用getSystemService方法得到试图之后会有一个布局加载器，有了这个布局加载器才能进行布局文件的加载
                viewHolder = new ViewHolder();
                viewHolder.txt_province = (TextView) convertView.findViewById(R.id.txt_province);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt_province.setText(listed_name.get(position));
            if(position == selectItem){
            	convertView.setBackgroundColor(Color.parseColor("#DEDBDB"));
            }
            else{
            	convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }
        public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

        class ViewHolder {
            public TextView txt_province;

        }
    }
	/**
	 * Reloads the account and user token and makes a fresh token and timestamp for the URL; the
	 * list arrives asynchronously in onResponse.
	 */
	private void getCity1(final String id) {
		account = Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		token=Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String regist_url = "https://www.area-service.example/fpd/public/area?access_token="+token+"&timestamp="+timestamp ;
		StringRequest2 stringRequest2 = new StringRequest2(Request.Method.POST,regist_url,
		new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				String jsonChuan = response;
				Log.i("AreaPicker", "shijsonChuan="+jsonChuan);
				try {
					JSONObject jevent = null;
					jevent = new JSONObject(jsonChuan);
					String msg = jevent.getString("status");
					String cuowu = jevent.getString("message");
					String[] srArray = JsonHelper.jsonStringToArray(jsonChuan, "data");
					// Fresh lists are created before the status check, so a non-success response
					// leaves them empty.
					listed_name = new ArrayList<String>();
					listed_id = new ArrayList<String>();
					// The list is built only when status equals "10001"; any other status shows
					// the server's message text instead.
					if (msg.equals("10001")) {
						pd.dismiss();
						// Example: data [{"name":"X","id":5}] gives listed_name ["X"] and
						// listed_id ["5"].
						for (int i = 0; i < srArray.length; i++) {
							jevent = new JSONObject(srArray[i]);
							String name   = (String) jevent.get("name");
							// The casts need "name" to be a JSON string and "id" a JSON integer.
							// Any other type throws, the catch below reports it, and no adapter
							// is set.
							int id   = (Integer) jevent.get("id");	
							listed_name.add(name);	
							listed_id.add(""+id);
							}
						// The adapter is built only after both lists are filled, since getCount
						// and getView read listed_name directly.
						city_Adapter = new Item_cityAdapter();
						qulist.setAdapter(city_Adapter);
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
							// On a transport failure the dialog is closed and a generic failure
							// toast is shown; the list stays unset.
							pd.dismiss();
				        	myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					
					}){
					@Override
				protected Map<String, String> getParams() {
		               Map<String,String> hashMap=new HashMap<String, String>();
		               hashMap.put("pid", id);
		               hashMap.put("uid", account);
		               hashMap.put("token", tokens);
		               
					   return hashMap;
					} }; 
					// 30-second timeout with the default retry count; a backoff multiplier of 1
					// keeps the timeout from growing between attempts.
					stringRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1f));
			mQueue.add(stringRequest2);
	}
	@Override
	protected void onPause() { 
		super.onPause();
		// Cancels any pending toast so it does not linger over the next screen.
		myToast.cancel();
	} 
	
}
