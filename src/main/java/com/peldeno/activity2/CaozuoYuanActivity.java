/*
 * Lists the operators of the current account and links each row to CaozuoDetailActivity. onCreate
 * stores the instance in a static field and styles the status bar. setInit then binds views and
 * listeners, shows the progress dialog and loads credentials before getInfo posts the list
 * request. The response selects one of three states: a filled list, the zanwu panel with the
 * server message, or the zoudiu panel after a failure, where a tap calls getInfo again. onResume
 * reloads when the application's updatecaozuoyuanlist flag is "1", and onDestroy sets it back to
 * "0". HtAdapter renders the list field, opens the detail screen on tap and opens DelDialog on
 * long press.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.Caozy;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.DelDialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.XuanCzyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 操作员列表
 * 
 */
public class CaozuoYuanActivity extends Activity {
	private String token ="";
	private String timestamp="";
	private String tokens="";
	private String jsonTeam=null;// 服务器返回的json
	private String account ="";
	/**
	 * The adapter, the biangeng dialog and the row listeners all read this field; getInfo swaps in
	 * a new list rather than changing the old one.
	 */
	private List<Caozy> list;
	private ListView lv;
	HtAdapter fpAdapter;
	public ProgressDialog pd;
	private MyToast myToast;
	/**
	 * zanwu is shown for status 10004, and zoudiu for network or parse failures, where it is the
	 * only retry control.
	 */
	private RelativeLayout zanwu,zoudiu;
	TextView xxname;
	/**
	 * Filled from user_msg on 10001 and 10004 responses; adminphone decides whether the biangeng
	 * tap opens XuanCzyDialog and is passed into it.
	 */
	private String adminname;
	private String adminphone;
	private String adminuid;
	private Button btn_back,btn_add;
	private DelDialog delDialog;
	/**
	 * Assigned to the live instance in onCreate; onDestroy clears it if it still points here.
	 */
	public static CaozuoYuanActivity caozuoYuanActivity;
	DemoApplication app;
	public TextView biangeng;

	private XuanCzyDialog xuanCzyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			app=(DemoApplication)getApplication();
			caozuoYuanActivity = this;
			setContentView(R.layout.activity_caozuoy);
			// 改变状态栏底色
			if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
				Window window=getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			}
			else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			// setInit must come first, because getInfo and its listeners use pd, the panels and
			// the credentials it assigns.
			setInit();
			getInfo();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	private void setInit() {
		lv = (ListView) findViewById(R.id.lv);
		zanwu=(RelativeLayout)findViewById(R.id.zanwu);
		zoudiu=(RelativeLayout)findViewById(R.id.zoudiu);
		// Retry shows the dialog again and reissues the request with the token and timestamp
		// captured in setInit.
		zoudiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pd.show();
				getInfo();
			}
		});
		xxname=findViewById(R.id.xxname);
		biangeng=findViewById(R.id.biangeng);
		biangeng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog opens only after a response has set adminphone to a non-empty value,
				// and it receives the list currently shown.
				if (!adminphone.equals("")){
					xuanCzyDialog=new XuanCzyDialog(CaozuoYuanActivity.this,list,adminphone);
					xuanCzyDialog.show();
				}
			}
		});
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This screen picks up changes only through onResume, which reloads when the
				// application's updatecaozuoyuanlist flag is "1".
				Intent intent =new Intent(CaozuoYuanActivity.this,AddcaozuoyActivity.class);
				startActivity(intent);
			}
		});
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		// Computed once per activity, so every later getInfo call, whether from retry or onResume,
		// sends the same token and timestamp.
		token = Constants.toMD5().toString();
		timestamp= Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
	}

	public void getInfo() {
		// HtAdapter reads the list field on every call, so it is replaced only in the 10001 and
		// 10004 branches, each time together with rebinding lv.
		if (list == null) {
			list = new ArrayList<Caozy>();
		}
		// In the branches other than 10001 and 10004, this new adapter is never bound, and lv
		// keeps showing the previous rows.
		fpAdapter = new HtAdapter();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billapi.example/api/fpblbasic/operatorList?access_token="+token+"&timestamp="+timestamp;
		// 不把 access_token 写进日志
		Log.i("appdebug", "URL="+URL.substring(0, URL.indexOf('?')));
		StringRequest2 stringRequest = new StringRequest2(
				StringRequest2.Method.POST,
				URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("appdebug", "jsonTeam="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// status is compared as a string here; user_msg and operator_list
							// arrive as nested JSON strings that are parsed in turn.
							String status = json.getString("status");
							String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.getString("data");
								JSONObject json2 = new JSONObject(data);
								// getString throws if user_msg or any key read from it is missing,
								// and the whole response then goes to the catch that shows the
								// retry panel.
								String is_add_bank = json2.getString("user_msg");
								JSONObject json3 = new JSONObject(is_add_bank);
								adminname  = json3.getString("user_name");
								adminphone  = json3.getString("user_phone");
								String is_change = json3.getString("is_change");
								// Only the exact string "1" shows biangeng; any other value, "0"
								// included, hides it.
								if (is_change.equals("1")){
									biangeng.setVisibility(View.VISIBLE);
								}else {
									biangeng.setVisibility(View.GONE);
								}
								adminuid = json3.getString("uid");
								xxname.setText(Constants.ifstrLing(adminname));

								String bank_list = json2.getString("operator_list");
								JSONArray bank_listjsonArray = new JSONArray(bank_list);
								// Rows are built in a local list and assigned in one step, so the
								// adapter never reads a half-filled list.
								List<Caozy> rows = new ArrayList<Caozy>();
								for (int i = 0; i < bank_listjsonArray.length(); i++) {

									JSONObject e = bank_listjsonArray.getJSONObject(i);
									// user_code and operator_id read the same key, so each row's
									// displayed number equals the id later passed to the detail
									// screen and to DelDialog.
									String user_code = Constants.ifstrLing(e.optString("operator_id"));
									String real_name = Constants.ifstrLing(e.optString("real_name"));
									String user_phone = Constants.ifstrLing(e.optString("user_phone"));
									String email = Constants.ifstrLing(e.optString("email"));
									String operator_id = Constants.ifstrLing(e.optString("operator_id"));
									Caozy czy = new Caozy();
									czy.setCid(operator_id);
									czy.setCznumber(user_code);
									czy.setCaoname(real_name);
									czy.setPhone(user_phone);
									czy.setMail(email);
									rows.add(czy);
								}
								list = rows;
								lv.setAdapter(fpAdapter);
								zoudiu.setVisibility(View.GONE);
								zanwu.setVisibility(View.GONE);
							} else if (status.equals("10004"))  {
								biangeng.setVisibility(View.GONE);
								pd.dismiss();
								String data = json.getString("data");
								JSONObject json2 = new JSONObject(data);
								String is_add_bank = json2.getString("user_msg");
								JSONObject json3 = new JSONObject(is_add_bank);
								adminname  = json3.getString("user_name");
								adminphone  = json3.getString("user_phone");
								adminuid = json3.getString("uid");
								xxname.setText(Constants.ifstrLing(adminname));
								myToast.show(message, Toast.LENGTH_SHORT);
								zoudiu.setVisibility(View.GONE);
								zanwu.setVisibility(View.VISIBLE);
								list = new ArrayList<Caozy>();
								lv.setAdapter(fpAdapter);
							}else {
								pd.dismiss();
								zoudiu.setVisibility(View.GONE);
								zanwu.setVisibility(View.GONE);
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							zoudiu.setVisibility(View.VISIBLE);
							zanwu.setVisibility(View.GONE);
							myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				zoudiu.setVisibility(View.VISIBLE);
				zanwu.setVisibility(View.GONE);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
			}
		};
		// This uses the same policy as the detail screen: a 30 s timeout and one retry, so about
		// 60 s can pass before onErrorResponse runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				1,
				1.0f));
		mQueue.add(stringRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			Log.i("appdebug", "CaozuoYuanActivity的onResume来了=");
			// onResume also runs right after onCreate, so if the flag is already "1", a second
			// request follows the one onCreate issued.
			if (app.updatecaozuoyuanlist .equals("1")) {
				pd.show();
				getInfo();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this reset, a new instance loads once in onCreate and reloads on resume only after
		// the flag becomes "1" again.
		app.updatecaozuoyuanlist="0";
		// The comparison keeps a newer instance's reference from being cleared when an older one
		// is destroyed later.
		if (caozuoYuanActivity == this) {
			caozuoYuanActivity = null;
		}
	}

	private class HtAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the activity's list field on each call, so the count follows whichever list
			// getInfo last assigned.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			Caozy caozy = list.get(position);
			View view;
			ViewHolder holder;
			// A recycled row is reused only when it is a RelativeLayout, and its ViewHolder comes
			// from the tag; otherwise item_caozyuan is inflated and its four text views are cached
			// once.
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(CaozuoYuanActivity.this,R.layout.item_caozyuan, null);
				holder = new ViewHolder();
				holder.usernum=(TextView)view.findViewById(R.id.usernum);
				holder.uname=(TextView)view.findViewById(R.id.uname);
				holder.userphone=(TextView)view.findViewById(R.id.userphone);
				holder.usermail=(TextView)view.findViewById(R.id.usermail);
				view.setTag(holder);
			}

			String userbian = caozy.getCznumber();
			String name = caozy.getCaoname();
			String phone = caozy.getPhone();
			String mail = caozy.getMail();

			holder.usernum.setText(userbian);
			holder.uname.setText(name);
			holder.userphone.setText(phone);
			holder.usermail.setText(mail);


			// Listeners are reattached on every bind so a recycled row acts for its current
			// position, and the id is read from list at tap time rather than at bind time.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String operator_id =list.get(position).getCid();
					Intent intent = new Intent(CaozuoYuanActivity.this,CaozuoDetailActivity.class);
					Bundle bundle=new Bundle();
					// This key matches the extra that CaozuoDetailActivity reads in onCreate.
					bundle.putString("operator_id", operator_id);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					String operator_id =list.get(position).getCid();
					// DelDialog receives only the operator id, and this listener does not reload
					// the list itself.
					delDialog =new DelDialog(CaozuoYuanActivity.this,operator_id);
					delDialog.show();
					// Returning true consumes the long press, so lifting the finger does not also
					// run the click listener.
					return true;
				}
			});
			return view;
		}

		class ViewHolder {
			TextView usernum;
			TextView uname;
			TextView userphone;
			TextView usermail;

		}
	}
}
