/*
 * Form for entering receiving-account details: company name, account number, bank branch and
 * bigcode. The query button posts the trimmed branch keyword to the acceptbank endpoint and, on
 * status 1, opens a KaihubankAialog built from the returned name and bank_num values. The submit
 * button posts all four fields plus the stored user type to addaccept. Both requests put the token
 * and timestamp from setInit in the URL and send the stored account and user token as POST fields.
 * Each request shows its own ProgressDialog, which is dismissed on every response, parse failure
 * and network error.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KaihubankAialog;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 类描述 编辑收款信息界面
 */
public class EditshoukuaninfoActivity extends Activity{
	/**开户公司名称*/
	public MyView4 et_kainame;
	/**开户帐号*/
	public MyView4 et_banknum;
	/**开户银行支行*/
	public static MyView4 et_kaibank;
	/**开户银行大号*/
	public static MyView4 et_bigcode;
	/**返回上一页*/
	private Button btn_back;
	/**开户公司名称*/
	private String kainame;
	/**开户银行支行*/
	 public  String kaibank = "";
	/**开户银行大号*/
	private String bigcode;
	/**开户帐号*/
	private String banknum;
	/**查询按钮*/
	private Button btn_chaxun;
	/**提交*/
	private Button btn_tijiao;
	 /**
	  * Computed once in setInit and put in both request URLs, so every request from this screen
	  * carries the same values however long it stays open.
	  */
	 String token = "";
	 String timestamp = "";
	 /**
	  * Parallel lists filled from the lookup response: entry i of names pairs with entry i of
	  * bank_nums. Both are replaced on each successful lookup.
	  */
	 private List<String> bank_nums;
	 private List<String> names;
	 /**
	  * Read from Preferences in setInit and sent as the uid and token POST fields.
	  */
	 String account="";
	 String tokens="";
	 private MyToast myToast;
	 /**
	  * A new dialog is created for each successful lookup.
	  */
	 KaihubankAialog kaihubank;
	 /**
	  * pd covers the submission; pd1 covers the branch lookup.
	  */
	 private ProgressDialog pd;
	 private ProgressDialog pd1;
	 /**
	  * Sent as the role field on submission.
	  */
	 private String usertype="";
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_editshoukuaninfo);
		 // API 23+: transparent status bar with the content laid out beneath it. Earlier versions
		 // fall back to translucent status and navigation bars.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			 Window window = getWindow();
			 window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			 window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			 window.setStatusBarColor(0);
		 } else {
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		 }
		 // Runs after setContentView, because setInit looks up views from that layout.
		 setInit();
	 }

	 /**
	  * 参数初始化
	  */
	 private void setInit() {
         usertype = Constants.getMessage(this,"usertype");
		 myToast = new MyToast(this);
		 token = Constants.toMD5().toString();
		 timestamp = Constants.getShiJian();
		 account= Preferences.getUserAccount();
		 tokens = Preferences.getUserToken();
		 pd1 = new ProgressDialog(EditshoukuaninfoActivity.this);
		 pd1.setCanceledOnTouchOutside(false);
		 pd1.setMessage("加载中……");

		 pd = new ProgressDialog(EditshoukuaninfoActivity.this);
		 pd.setCanceledOnTouchOutside(false);
		 pd.setMessage("提交中……");

		 btn_back = (Button) findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EditshoukuaninfoActivity.this.finish();
					
				}
			});
		 et_kainame = (MyView4) findViewById(R.id.et_kainame);
		 et_banknum = (MyView4) findViewById(R.id.et_banknum);
		 et_kaibank = (MyView4) findViewById(R.id.et_kaibank);
		 et_bigcode = (MyView4) findViewById(R.id.et_bigcode);
		 /**查询按钮*/
		 btn_chaxun = (Button) findViewById(R.id.btn_chaxun);
		 btn_chaxun.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Stored in the field because getParams reads kaibank when Volley builds the
				 // request body. An empty keyword shows a toast and sends nothing.
				 kaibank=et_kaibank.getText().toString().trim();
				if(!kaibank.equals("")){
					pd1.show();
				getBank();
				}else{
					myToast.show("关键词不能为空！", Toast.LENGTH_SHORT);
				}
			 }
		 });

		 /**提交*/
		 btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		 btn_tijiao.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 kainame=et_kainame.getText().toString().trim();
				 banknum=et_banknum.getText().toString().trim();
				 kaibank=et_kaibank.getText().toString().trim();
				 bigcode=et_bigcode.getText().toString().trim();
				 // All four values must be non-empty after trimming; otherwise only a toast is
				 // shown.
				 if(!kainame.equals("")&&!banknum.equals("")&&!kaibank.equals("")&&!bigcode.equals("")){
					 pd.show();
					getTijiao();
				 }else{
					 myToast.show("输入内容不能为空",Toast.LENGTH_SHORT);
				 }

			 }
		 });
	}
	 /**
	 	 * 支行列表
	 	 * */
	 public void  getBank() {
		RequestQueue mQueue = MySingleton.getInstance(EditshoukuaninfoActivity.this).getRequestQueue();
	 	String URL= "https://www.bills.example/api/user/acceptbank?access_token="+token+"&timestamp="+timestamp;
		 StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
		 		    //String的形参为服务器端相应中BODY的内容
		 		    new Response.Listener<String>(){
		 		      @Override
		 		      public void onResponse(String response) {
		 		    		  try {
								  JSONObject json = new JSONObject(response);
								  // getInt and getString throw if a key is missing or the body is
								  // not JSON. That lands in the catch below, which shows the
								  // generic failure toast.
								  int status = json.getInt("status");
								  String message = json.getString("message");
								  if (status == 1) {
									    // Fresh lists for each response, so results from an
									    // earlier lookup are not mixed in.
									    names = new ArrayList<String>();
									    bank_nums = new ArrayList<String>();
									pd1.dismiss();
		 		    	  String data = json.getString("data");
		 		    				  JSONArray jsonArray = new JSONArray(data);
		 		    				  for (int i = 0; i < jsonArray.length(); i++) {
		 		    					  JSONObject  temp1 = jsonArray.getJSONObject(i);
		 		    					 // optString yields an empty string for a missing key,
		 		    					 // which keeps both lists the same length.
		 		    					 names.add(temp1.optString("name"));
		 		    					 bank_nums.add(temp1.optString("bank_num"));
		 		    							  		    					  }
		 		    				  kaihubank = new KaihubankAialog(EditshoukuaninfoActivity.this, names,bank_nums);
		 		    				  kaihubank.show();}
								  else{
								  	pd1.dismiss();

									  myToast.show(message,Toast.LENGTH_SHORT);
								  }
		 		    		  } catch (Exception e) {
		 		    	 	e.printStackTrace();
					 pd1.dismiss();
					 myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
		 		    			}
		 	      }
		 	    }, new Response.ErrorListener() {
		 	      @Override
		 	      public void onErrorResponse(VolleyError error) {
					 pd1.dismiss();
					 myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
		 	      }
		 	    })  {
		 	               //下面是发送Post请求的参数信息。它们都是以键值对的形式放在Map中的
		 	    @Override
		 	    protected Map<String, String> getParams() {
		     // Evaluated when the request body is built, so it sends whatever kaibank holds at
		     // that moment.
		     Map<String, String> map = new HashMap<String, String>();
		     map.put("uid",account);
		     map.put("token", tokens);
			     map.put("bank_branch",kaibank);
		     return map;
		    }
		     };
		// 30 s timeout with one retry. With a multiplier of 1.0, Volley adds 30000 × 1.0 to the
		// timeout, so the retry waits up to 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,1.0f));
	 	mQueue.add(stringRequest);
	 }
	 /**
	  * 提交
	  */
	 private void getTijiao() {
		RequestQueue mQueue = MySingleton.getInstance(EditshoukuaninfoActivity.this).getRequestQueue();
	 	String URL= "https://www.bills.example/api/user/addaccept?access_token="+token+"&timestamp="+timestamp;
		 StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
		 		    //String的形参为服务器端相应中BODY的内容
		 		    new Response.Listener<String>(){
		 		      @Override
		 		      public void onResponse(String response) {
		 		    		  try {
		 		    	   JSONObject json = new JSONObject(response);
							  int status = json.getInt("status");
							  String	message =json.getString("message");
		 		    	  // On success the fields are kept until the user chooses. Yes clears them
		 		    	  // for another entry; No closes the screen. Both choices save soukuaninfo
		 		    	  // as 1.
		 		    	  if (status == 1) {
							  pd.dismiss();
							  AlertDialog.Builder builder = new AlertDialog.Builder(EditshoukuaninfoActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);                // 先得到构造器
							  builder.setMessage("提交成功，是否继续提交");
							  builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
								  @Override
								  public void onClick(DialogInterface dialog, int which) {
									  et_kainame.setText("");
									  et_kaibank.setText("");
									  et_banknum.setText("");
									  et_bigcode.setText("");
									  Constants.saveMessage(EditshoukuaninfoActivity.this,"soukuaninfo","1");
								  }

							  });
							  builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
								  @Override
								  public void onClick(DialogInterface dialog, int which) {
									  Constants.saveMessage(EditshoukuaninfoActivity.this,"soukuaninfo","1");
									  finish();
								  }
							  }).show();
		 		    				  }
								  else{
								  pd.dismiss();
									  myToast.show(message,Toast.LENGTH_SHORT);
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
					 pd.dismiss();
					 myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
		 	      }
		 	    })  {
		 	               //下面是发送Post请求的参数信息。它们都是以键值对的形式放在Map中的
		 	    @Override
		 	    protected Map<String, String> getParams() {
		 	     // Company, account, branch and bigcode were captured when submit was tapped. uid
		 	     // and token come from Preferences, and role comes from usertype.
		 	     Map<String, String> map = new HashMap<String, String>();
		 	     map.put("uid",account);
		 	     map.put("token", tokens);
				 map.put("company",kainame);
		 	     map.put("bank_account",banknum);
		 	     map.put("bank_branch",kaibank);
		 	     map.put("bank_num",bigcode);
			      map.put("role",usertype);
		 	     return map;
		 	    }
		 	     };
		     // 30 s timeout with no retry, so a timed-out submission is not sent a second time.
		     stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0,1.0f));
	 	mQueue.add(stringRequest);
	 }
	 /**
	  * Cancels any toast still showing, so it does not stay on screen after leaving this activity.
	  */
	 @Override
	 protected void onPause() {
		 super.onPause();
		 myToast.cancel();
	 }

}
