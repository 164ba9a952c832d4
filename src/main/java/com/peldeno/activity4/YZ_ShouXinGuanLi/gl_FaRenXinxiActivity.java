/*
 * Displays the legal-person details of the enterprise whose id, name, credit code and
 * representative name come from the DemoApplication instance. onCreate fills in the values already
 * held locally, seeds two sets of date fields with today, then calls getInfo. getInfo posts
 * enterpriseId, uid and token through the shared Volley queue and writes the response into the
 * text views. A progress dialog is shown before the request and dismissed on every outcome. The
 * current instance is published in a static field and cleared again in onDestroy.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class gl_FaRenXinxiActivity extends Activity{
	private ProgressDialog pd; 
	DemoApplication app;
	private Button btn_back,btn_kefu;
	KeFuDialog2 keFuDialog2;
	private TextView tv_farenname,tv_qiyename,tv_starttime,tv_endtime,tv_biaoshi,tv_biaoshiid,ed_address;
	RelativeLayout shijianbiaoshi;
	/**
	 * Static reference to the live instance, set in onCreate; other classes can reach its public
	 * TextViews through it.
	 */
	public static gl_FaRenXinxiActivity faRenXinxiActivity;
	private TextView fangdi,tv_xinyongdaima;
	RelativeLayout rl_starttime,rl_endtime,rl_zcdi;
	/**
	 * mYear, mMonth and mDay hold the issue date, and the fields ending in 2 hold the due date.
	 * Months are zero-based, as Calendar.MONTH is.
	 */
	private int   mYear;
	private int   mMonth;
	private int   mDay;
	private int   mYear2;
	private int   mMonth2;
	private int   mDay2;
	private MyToast myToast;
	public TextView xuanzecity,tv_shengcode,tv_shicode,tv_qucode;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_yzglfarenxinxi);
		// The application object supplies the enterprise id, name, credit code and legal-person
		// name, used both for display and as the request parameter.
		app=(DemoApplication)this.getApplication();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//布局延伸到状态栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			//设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else {
			//3.透明导航栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			//4.透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		keFuDialog2=new KeFuDialog2(this);
        btn_kefu=(Button)findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(new OnClickListener() {			
            @Override
            public void onClick(View v) {
            	keFuDialog2.show();
            }			
        });
		myToast=new MyToast(this);
		// Touching outside does not close the dialog; the request callbacks dismiss it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);  
		pd.setMessage("加载中……");
		fangdi=(TextView)findViewById(R.id.fangdi);
		faRenXinxiActivity=this;
		ed_address=(TextView)findViewById(R.id.ed_address);
		tv_qiyename=(TextView)findViewById(R.id.tv_qiyename);
		tv_qiyename.setText(app.youzengqiyename);
		tv_xinyongdaima=(TextView)findViewById(R.id.tv_xinyongdaima);
		tv_xinyongdaima.setText(app.youzengxinyongdaima);
		shijianbiaoshi=(RelativeLayout)findViewById(R.id.shijianbiaoshi);
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {			
            @Override
            public void onClick(View v) {
            	finish();
            }			
        });
		tv_endtime=(TextView)findViewById(R.id.tv_endtime);
		tv_starttime=(TextView)findViewById(R.id.tv_starttime);
		tv_farenname=(TextView)findViewById(R.id.tv_farenname);
		tv_farenname.setText(app.youzengfarenname);
		tv_biaoshi=(TextView)findViewById(R.id.tv_biaoshi);
		tv_biaoshiid=(TextView)findViewById(R.id.tv_biaoshiid);
		
		xuanzecity=(TextView)findViewById(R.id.xuanzecity);
		tv_shengcode=(TextView)findViewById(R.id.tv_shengcode);
		tv_shicode=(TextView)findViewById(R.id.tv_shicode);
		tv_qucode=(TextView)findViewById(R.id.tv_qucode);
	    rl_starttime=(RelativeLayout)findViewById(R.id.rl_starttime);
	    rl_endtime=(RelativeLayout)findViewById(R.id.rl_endtime);
	    rl_zcdi=(RelativeLayout)findViewById(R.id.rl_zcdi);
	    // Both date sets start at today, so they hold a valid date before any server value
	    // arrives, or if none does.
	    final Calendar c = Calendar.getInstance();
	    mYear = c.get(Calendar.YEAR); //获取当前年份
	    mMonth = c.get(Calendar.MONTH);//获取当前月份
	    mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
	    mYear2 = c.get(Calendar.YEAR); //获取当前年份
	    mMonth2 = c.get(Calendar.MONTH);//获取当前月份
	    mDay2 = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		// Called last because the response handler writes into views that must already be looked
		// up above.
		getInfo();
	}
	//时间更新
	private void updateDisplay(){
		// Reformats the issue-date fields through Constants.datezhuan2 and replaces whatever text
		// tv_starttime held.
		tv_starttime.setText(Constants.datezhuan2(mYear,mMonth,mDay));
	}
	private void updateDisplay2(){
		tv_endtime.setText(Constants.datezhuan2 (mYear2,mMonth2,mDay2));
	}
	//获取法人信息数据
	private void getInfo() {
		// Shown before queuing; the success branch, the non-zero code branch, the catch block and
		// the error listener each dismiss it.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String path = "http://supply.example:7078/zb/app/company/queryLegalInfo";
		// The path is passed through Constants.JiawenIpconfig before use, and the logged value is
		// the rewritten one.
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, path,new Response.Listener<String>() {
			@Override
			public void onResponse(String jsonChuan) {
				Log.i("devlog", "getqiyeId=" + jsonChuan);
					try {
						JSONObject jsonObject = new JSONObject(jsonChuan);
						// getString throws when code or msg is absent, which lands in the catch
						// block and shows the generic failure toast. Only the code 0 counts as
						// success.
						String code = jsonObject.getString("code");
						String msg = jsonObject.getString("msg");
						if (code.equals("0")) {
							pd.dismiss();
							String data = jsonObject.getString("data");
							JSONObject temp = new JSONObject(data);
							
							// optString yields an empty string for a missing key, so absent fields
							// display as blank rather than failing.
							String streetCode = temp.optString("addressDetails");
							String enterpriseCtratetime = temp.optString("issueDate");
							String expiringDate = temp.optString("dueDate");
							String longTerm = temp.optString("longTermValidity");//是否长期有效，0：否
							
							String provinceCode = temp.optString("residenceProvince");
							String cityCode = temp.optString("residenceCity");
							String areaCode = temp.optString("residenceArea");
							
							String provinceName = temp.optString("residenceProvinceName");
							String cityName = temp.optString("residenceCityName");
							String areaName = temp.optString("residenceAreaName");
							
							// The names are joined with single spaces for display, while the three
							// codes go into their own views.
							xuanzecity.setText(provinceName+" "+cityName+" "+areaName);
							tv_shengcode.setText(provinceCode);
							tv_shicode.setText(cityCode);
							tv_qucode.setText(areaCode);
							
							//签发日期
							ed_address.setText(streetCode);
							// With no issue date the fields reset to today, but tv_starttime is
							// not written, so it keeps its layout text.
							if (enterpriseCtratetime.equals("")) {
								final Calendar c =Calendar.getInstance();
								mYear = c.get(Calendar.YEAR);
								mMonth = c.get(Calendar.MONTH);
								mDay = c.get(Calendar.DAY_OF_MONTH);
							} else {
								// The raw server text is shown first and then replaced by
								// updateDisplay once the parts are parsed.
								tv_starttime.setText(enterpriseCtratetime);
								String riqifenge=enterpriseCtratetime;
								Log.i("devlog","riqifenge="+enterpriseCtratetime);
								// Expects year, month and day joined by hyphens; a month part of
								// 03 gives mMonth 2. Fewer than three parts, or a non-numeric
								// part, throws and is caught below as the failure toast.
								String all[]=riqifenge.split("-");
								String nian=all[0];
								String yue=all[1];
								String ri=all[2];
								mYear = Integer.valueOf(nian);
								mMonth = Integer.valueOf(yue)-1;
								mDay = Integer.valueOf(ri);
								updateDisplay ();
							}
							//到期日期
							if (expiringDate.equals("")) {
								final Calendar c =Calendar.getInstance();
								mYear2 = c.get(Calendar.YEAR);
								mMonth2 = c.get(Calendar.MONTH);
								mDay2 = c.get(Calendar.DAY_OF_MONTH);
							} else {
								// The due date is parsed the same way, without setting the raw
								// text first.
								String riqifenge2=expiringDate;
								Log.i("devlog","riqifenge2="+expiringDate);
								String all2[]=riqifenge2.split("-");
								String nian2=all2[0];
								String yue2=all2[1];
								String ri2=all2[2];
								mYear2 = Integer.valueOf(nian2);
								mMonth2 = Integer.valueOf(yue2)-1;
								mDay2 = Integer.valueOf(ri2);
								updateDisplay2 ();
							}
							//是否长期有效
							if (longTerm.equals("0")) {
								// Only the string 0 means not long-term. Any other value,
								// including the empty string for a missing key, is treated as
								// long-term. This check runs after the due date is parsed, so the
								// dash set for long-term overrides any date shown.
								tv_biaoshi.setText("非长期有效");
								rl_endtime.setEnabled(true);
							}else{
								tv_biaoshi.setText("长期有效");
								tv_endtime.setText("-");
								rl_endtime.setEnabled(false);
							}
							// The raw flag is kept in tv_biaoshiid next to its label.
							tv_biaoshiid.setText(longTerm);
						}else{
							pd.dismiss();
							myToast.show(msg,Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						e.printStackTrace();
						pd.dismiss();
						myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley calls this for timeouts, connection failures and HTTP error statuses once
				// the retry policy is used up.
				pd.dismiss();
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Sent as form parameters in the POST body.
				Map<String, String> map = new HashMap<String, String>();
				map.put("enterpriseId", app.youzengqiyeid);
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			};
		};
		// The first attempt has a 30 s timeout and one retry is allowed. With a backoff multiplier
		// of 1.0, Volley adds the current timeout to itself, so the retry waits up to 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,1.0f));
		mQueue.add(stringRequest);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so destroying an older
		// instance does not wipe a newer one's entry.
		if (faRenXinxiActivity == this) {
			faRenXinxiActivity = null;
		}
	}
}
