/*
 * Lets the user edit one enterprise related-person record, passed in through the intent extras,
 * and submit it or delete it through POST requests to a remote service. onCreate fills the form
 * from the extras, wires the buttons and starts the certificate-type fetch last. The type row gets
 * a click listener and a PopupWindows1 picker only after that fetch succeeds. PopupWindows2 writes
 * the shared isForeignDignitary flag and its label, and TIjiaoInfo reads that flag together with
 * the form views when it builds its parameters. Submit and delete share the progress dialog, and
 * when the response status matches they close this activity and the list activity.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.entity.QiyeL;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.QueRenAndQuxiaoDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FpiaoDaiQyGuanLianEditActivity extends Activity {

	private Button btn_back,btn_baocun;
	private Button btn_delete;
	QueRenAndQuxiaoDialog2 queRenAndQuxiaoDialog2;
	private TextView fangdi,tv_gyzyao;
	private TextView qyzjleixing, qyzjleixingid;
	private EditText gxrname,zjhaoma,kehuguanxi;
	private RelativeLayout qiyetype,isnoguowai;
	/**
	 * Filled by getQiyelistInfo. PopupWindows1 copies it into its picker when constructed, so the
	 * picker shows the list as it was at that moment.
	 */
	private ArrayList<QiyeL> kaihus; //证件类型
	private MyToast myToast;
	private ProgressDialog pd;
	/**
	 * Record id from the extras, left empty when there are none. Submit and delete both send it as
	 * "id".
	 */
	private String did = "";
	/**
	 * Holds "1" or "0" as set by PopupWindows2 and is sent with the submit request. It is never
	 * read back from the tv_gyzyao label.
	 */
	private String isForeignDignitary ="0";
	/**
	 * token and timestamp are regenerated before each request and go into the URL query. tokens
	 * and account come from Preferences and go into the POST body as "token" and "uid".
	 */
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String account = "";
	/**
	 * Raw body of the most recent response from any of the three requests.
	 */
	private String jsonTeam = null;
	PopupWindows1 window1;
	PopupWindows2 window2;
	/**
	 * Read through Constants.getMessage with the key "fid" in onCreate. Only the submit request
	 * sends it.
	 */
	String fid="";
	/**
	 * The views must be looked up before the extras are copied into them. window2 is built eagerly
	 * here, while window1 waits for the network fetch started at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window resizes so the form stays above the keyboard, and the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_fpiaoqiyeguanledit);
		// On API 23 and above the layout draws under a transparent status bar. Older versions fall
		// back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {     //android6.0及以上使用透明状态栏
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(            
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		 }
		fid = Constants.getMessage(FpiaoDaiQyGuanLianEditActivity.this, "fid");
		fangdi = (TextView) findViewById(R.id.fangdi);
		tv_gyzyao = (TextView) findViewById(R.id.tv_gyzyao);
		zjhaoma = (EditText) findViewById(R.id.zjhaoma);
		kehuguanxi = (EditText) findViewById(R.id.kehuguanxi);
		qiyetype = (RelativeLayout) findViewById(R.id.qiyetype);
		qyzjleixingid =(TextView) findViewById(R.id.qyzjleixingid);
		qyzjleixing =(TextView) findViewById(R.id.qyzjleixing);
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(FpiaoDaiQyGuanLianEditActivity.this);
		pd = new ProgressDialog(this);
		gxrname = (EditText) findViewById(R.id.gxrname);
		
		Bundle bundle = this.getIntent().getExtras(); //获取修改内容
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
        // Without extras the fields keep their layout defaults, did stays empty and
        // isForeignDignitary stays "0".
        if (bundle != null) {
        	did = bundle.getString("did"); //Id
        	String gongsiname=bundle.getString("gongsiname");//企业关系人名称
			String zhengjiantype=bundle.getString("zhengjiantype");// 证件类型
			String zhengjianhaoma=bundle.getString("zhengjianhaoma");// 证件号码
			String is_foreign_dignitary=bundle.getString("is_foreign_dignitary");// 是否国外政要
			String customer_relationship=bundle.getString("customer_relationship");// 与客户关系
			String zhengjiantypename=bundle.getString("zhengjiantypename");// 证件类型名称
			
			gxrname.setText(gongsiname);
			// The type id is kept in a TextView. PopupWindows1 uses it to preselect an entry, and
			// submit sends it as certificateType.
			qyzjleixingid.setText(zhengjiantype);
			zjhaoma.setText(zhengjianhaoma);
			// The raw value is kept, and any value other than "1" shows "否". For example, "2" is
			// labelled "否" but is still sent back as "2".
			isForeignDignitary=is_foreign_dignitary;
			if(isForeignDignitary.equals("1")){   //是否国外政要默认值
				tv_gyzyao.setText("是");
			}else{
				tv_gyzyao.setText("否");
			}
			kehuguanxi.setText(customer_relationship);
			qyzjleixing.setText(zhengjiantypename);
        }
		
		//删除企业关联人信息
		btn_delete=(Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(new OnClickListener() {											
			@Override
			public void onClick(View v) {						
				// Only opens the confirmation dialog, passing this class name. No request is made
				// here.
				queRenAndQuxiaoDialog2 = new QueRenAndQuxiaoDialog2(FpiaoDaiQyGuanLianEditActivity.this, "确认删除？","FpiaoDaiQyGuanLianEditActivity");
				queRenAndQuxiaoDialog2.show();							
			}
		});
		//返回
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {						
			@Override
			public void onClick(View v) {						
				finish();
			}
		});
		//保存信息
		btn_baocun=(Button) findViewById(R.id.btn_baocun);
		btn_baocun.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Any view in this window can supply the token used to hide the keyboard.
				imm.hideSoftInputFromWindow(gxrname.getWindowToken(),0); 
				
				// Checks run in order, and the first failure shows its toast and stops. They are
				// exact string comparisons, so a name made only of spaces passes. The type and
				// foreign-dignitary rows fail only while their labels still show the "请选择"
				// placeholder.
				if(gxrname.getText().toString().equals("")){
					myToast.show("关系人姓名不能为空", Toast.LENGTH_SHORT);
				}else if(qyzjleixing.getText().toString().equals("请选择")){
					myToast.show("请选择证件类型", Toast.LENGTH_SHORT);
				}else if(zjhaoma.getText().toString().equals("")){
					myToast.show("证件号码不能为空", Toast.LENGTH_SHORT);
				}else if(tv_gyzyao.getText().toString().equals("请选择")){
					myToast.show("请选择国外政要", Toast.LENGTH_SHORT);
				}else if(kehuguanxi.getText().toString().equals("")){
					myToast.show("与客户关系不能为空", Toast.LENGTH_SHORT);
				}else{
					TIjiaoInfo(did);
				}
				
			}
		});
		
		// Built once and reused for every tap. fangdi anchors both popups.
		window2 = new PopupWindows2(FpiaoDaiQyGuanLianEditActivity.this, fangdi);
		window2.setAnimationStyle(R.style.mypopwindow_anim_style);
		isnoguowai = (RelativeLayout) findViewById(R.id.isnoguowai);
		isnoguowai.setOnClickListener(new OnClickListener() {													
			@Override
			public void onClick(View v) {
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(gxrname.getWindowToken(),0); 
				
				// showPopupWindow toggles, so tapping the row while the popup is open closes it.
				window2.showPopupWindow(fangdi);
			}
		});
		
		
		getQiyelistInfo();


	}
	
	/**
	 * 获取证件类型
	 */
	
	public void getQiyelistInfo() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();	
		// A new list on each call keeps repeated fetches from adding duplicate entries.
		kaihus = new ArrayList<QiyeL>();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL  = "https://www.invoiceloan.example/fpd/public/cardType?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL, 
				new Listener<String>() {							
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("lihua", "getBanklistInfo="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					// getString throws when the "message" key is missing, so such a response goes
					// to the catch block and shows the network-failure toast.
					json.getString("message");
					// For any other status the row gets no listener, so tapping the
					// certificate-type row does nothing.
					if(status.equals("10001")){
						String data=json.optString("data");
						// optString returns an empty string when "data" is missing, and new
						// JSONArray("") throws, which leads to the same catch block.
						JSONArray jsonArray = new JSONArray(data);
						for (int i=0;i<jsonArray.length();i++){
							JSONObject temp = jsonArray.getJSONObject(i);
							String id=temp.optString("id");  //证件类型编号
							String sysItemName = temp.optString("sysItemName");  //证件类型名称
							QiyeL b = new QiyeL(id,sysItemName);
							kaihus.add(b);
						}
						
						// Built after the loop because the constructor copies kaihus. It is also
						// built before the listener is set, so qidong1 called from that listener
						// finds window1 set.
						window1 = new PopupWindows1(FpiaoDaiQyGuanLianEditActivity.this, fangdi); 
						qiyetype.setOnClickListener(new OnClickListener() { //证件类型选择
							public void onClick(View v) {
								//隐藏键盘
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(gxrname.getWindowToken(),0); 
								
								qidong1();
							}
						});										
					}
				} catch (Exception e) {
					e.printStackTrace();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}		
			}
		}, new Response.ErrorListener() {						
			@Override
			public void onErrorResponse(VolleyError error) {		 
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}){
			// Volley reads these fields into the form-encoded POST body.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
			}
		};
		// Sets a 30-second timeout with Volley's default retry count and backoff multiplier.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,  
		            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,  
		            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
	
	/**
	 * 证件类型选择
	 * 
	 */
	public void qidong1() {
		// Relies on window1 having been built by a successful type fetch.
		window1.setAnimationStyle(R.style.mypopwindow_anim_style);
		window1.showPopupWindow(fangdi);
	}
	
	
	/**
	 * Scroll picker for certificate types. selectId and selectName hold the pending choice, which
	 * is copied into the form only when the done button is pressed.
	 */
	public class PopupWindows1 extends PopupWindow{
		String selectId="";
		String selectName="";
		public PopupWindows1(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.layout_gundong2, null);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// With a non-null background, outside touches and the back key can dismiss the popup
			// on older platform versions. The transparent ColorDrawable set below replaces it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			
			PickerScrollView pickerscrlllview = (PickerScrollView)view.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();
			// One Pickers entry per type, in the same order, so picker index i matches kaihus
			// index i.
			for(int i=0;i<kaihus.size();i++){
				QiyeL b = kaihus.get(i);
				String bank_name = b.getSysItemName();
				String id= b.getId();
				list.add(new Pickers(bank_name,id)); 
			}
			
			pickerscrlllview.setData(list);
			
		    // While the label shows the placeholder, the first entry is preselected and stored as
		    // pending, so "done" applies it without any scrolling. Example: with entries A (id 1)
		    // and B (id 2), pressing done sets the label to A and the id to 1.
		    if(qyzjleixing.getText().toString().equals("请选择") && !kaihus.isEmpty()){  //证件类型默认值
				selectId=kaihus.get(0).getId();
				selectName=kaihus.get(0).getSysItemName();
				pickerscrlllview.setSelected(0);
				Log.i("lihua", "selectId="+selectId);
				Log.i("lihua", "selectName="+selectName);
			}else{
				// Finds the entry whose id matches the stored id. The last match wins, and with no
				// match the index stays 0. The pending selection stays empty here, so pressing
				// done without scrolling leaves the form unchanged.
				int index=0;
				for(int i=0;i<kaihus.size();i++){
					QiyeL b = kaihus.get(i);
					if(b.getId().equals(qyzjleixingid.getText().toString())){
						index=i;
					}
				}
				pickerscrlllview.setSelected(index);
			}
			
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
				@Override
				public void onSelect(Pickers pickers) {
					selectId = pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("lihua","gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
				}
			});

			final Button btn_done = (Button) view.findViewById(R.id.btn_done);
			Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
			
			btn_done.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.i("lihua", "selectId="+selectId);
					Log.i("lihua", "selectName="+selectName);

					// An empty id means nothing was chosen, so the form is left as it is.
					if(selectId.equals("")){
						dismiss();
					}else{
						qyzjleixing.setText(selectName);
						qyzjleixingid.setText(selectId);
						dismiss();
					}
				}});
			
			btn_quxiao.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					dismiss();					
				}
			});
			
		}
		
		/**
		 * Shows the popup at the bottom of the parent's window, or dismisses it if it is already
		 * showing.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}
	
	/**
	 * Yes/no popup for the foreign-dignitary question. The cancel button leaves both the flag and
	 * the label unchanged.
	 */
	public class PopupWindows2 extends PopupWindow{
		
		public PopupWindows2(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_shifou, null);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			// The flag and the label are always set together, so the label seen at validation
			// matches the value that is sent.
			bt1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isForeignDignitary="1";
					tv_gyzyao.setText("是");
					dismiss();
				}
			});
			bt2.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					isForeignDignitary="0";
					tv_gyzyao.setText("否");
					dismiss();
				}
			});
			bt3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}

	}
	
	/**
	 * 企业关联人信息提交
	 */
	private void TIjiaoInfo(final String id) {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// Every branch of both listeners dismisses the dialog, so it is closed once the request
		// ends.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL  = "https://www.invoiceloan.example/fpd/credit/relation?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL, 
				new Listener<String>() {							
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("lihua", "jsonTeam="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// Only status "10001" closes this activity and the one held in
					// FpiaoDaiGuanLianListActivity's static field. For any other status the form
					// stays open.
					if(status.equals("10001")){
						pd.dismiss();
						finish();
						FpiaoDaiGuanLianListActivity.fpiaoDaiGuanLianListActivity.finish();
						
					}else{
						pd.dismiss();
					}
					// Shows the server's message for every response that parses, whatever its
					// status.
					myToast.show(message, Toast.LENGTH_SHORT);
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
		}){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("id", id);
				map.put("companyName", gxrname.getText().toString());
				// Sends the type id, not its displayed name.
				map.put("certificateType", qyzjleixingid.getText().toString());
				map.put("certificateNumber", zjhaoma.getText().toString());
				map.put("isForeignDignitary", isForeignDignitary);
				map.put("customerRelationship", kehuguanxi.getText().toString());
				map.put("fid", fid);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,  
		            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,  
		            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
	
	/**
	 * 企业关联人删除信息提交
	 */
	public void Delete() {
		// Same request flow as TIjiaoInfo, but it posts only uid, token and the record id to the
		// delete endpoint.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL  = "https://www.invoiceloan.example/fpd/credit/deleteInfoList?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL, 
				new Listener<String>() {							
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("lihua", "jsonTeam="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					if(status.equals("10001")){
						pd.dismiss();
						finish();
						// A matching status closes both activities, the same as a successful
						// submit.
						FpiaoDaiGuanLianListActivity.fpiaoDaiGuanLianListActivity.finish();
					}else{
						pd.dismiss();
					}
					myToast.show(message, Toast.LENGTH_SHORT);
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
		}){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				// Uses the did field, which holds the id from the extras.
				map.put("id", did);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,  
		            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,  
		            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
}
