/*
 * Shows one institution's quote details fetched from a server, and offers calling, chatting,
 * viewing an image and a publish action. onCreate sets up the status bar and then setInit reads
 * the intent extras, computes request credentials, shows a progress dialog and calls getInfo,
 * whose response fills the text views and attaches the button handlers. For usertype "3" the
 * record button first runs getYanzheng, which may open a name dialog whose input getupdate sends;
 * each successful path ends by opening FabudianpiaoActivity with jid. One ProgressDialog, pd, is
 * shared by all three requests, with its message replaced before each show.
 */
package com.peldeno.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JigouinfootherActivity extends AppCompatActivity {
	private Button btn_back;
	/**
	 * Holds the last raw response body from getInfo or getupdate; it is only written, never read
	 * back outside those callbacks.
	 */
	private String jsonTeam = null;
	private TextView jgname;
	private TextView tv_renzheng;
	private TextView tv_jgaddress;
	private TextView tv_jgtime;
	private TextView tv_lianxiren;
	private TextView tv_phone;
	private TextView tv_kinds;
	private TextView tv_photo;
	private TextView tv_piaokind;
	private TextView tv_piaomoney;
	private TextView tv_shengyu;
	private TextView tv_lilv;
	private TextView tv_yingshou;
	/**
	 * jid is only forwarded to FabudianpiaoActivity, while draft_quote_id and sec_id are sent as
	 * parameters of the info request; all three stay null when the intent has no extras.
	 */
	private String jid;
	private String draft_quote_id;
	private String sec_id;
	/**
	 * token and timestamp go into the query string of every request URL; they are computed once in
	 * setInit, so all later requests from this screen reuse the same pair.
	 */
	private String token = "";
	private String timestamp = "";
	/**
	 * account and tokens are sent as the uid and token form parameters of each request.
	 */
	private String account = "";
	private String tokens = "";
	/**
	 * Fields from authe_status to add_time are filled by optString from the response's data
	 * object, so a missing key leaves an empty string rather than null.
	 */
	private String authe_status;
	private String draft_type;
	private String pay_money;
	private String company_name;
	private String province_name;
	private String interest;
	private String days;
	private String money;
	private String bank_type;
	private String img_thumb;
	private String linkman;
	private String linkway;
	private String yunxi_uid;
	private String add_time;
	private Button btn_phone;
	private Button btn_record;
	private Button btn_talk;
	private Button btn_talk2;
	private RelativeLayout rl_talk;
	private RelativeLayout rl_record;
	private ProgressDialog pd;
	/**
	 * Decides which button panel is visible and whether publishing needs a server check first; it
	 * is also sent as role.
	 */
	private String usertype;
	private MyToast myToast;
	/**
	 * The last company name typed into the dialog that the verification request opens.
	 */
	private String dwbjgsname;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jigouinfoother);
		//透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window =getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//设置状态栏颜色
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Must follow setContentView, because setInit looks up views from this layout.
		setInit();
	}

	private void setInit() {
		usertype = Constants.getMessage(this, "usertype");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JigouinfootherActivity.this.finish();
			}
		});
		myToast=new MyToast(this);
		//获取id
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			jid = bundle.getString("jid");
			draft_quote_id = bundle.getString("draft_quote_id");
			sec_id = bundle.getString("sec_id");
		}
		// These values are fixed for the life of the screen, so a publish request made long after
		// opening still carries the opening timestamp.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		//进度条
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// Every outcome of getInfo, whether success, server error, parse failure or network error,
		// dismisses this dialog.
		pd.show();
		//找控件
		jgname = (TextView) findViewById(R.id.jgname);
		tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
		tv_jgaddress = (TextView) findViewById(R.id.tv_jgaddress);
		tv_jgtime = (TextView) findViewById(R.id.tv_jgtime);
		tv_lianxiren = (TextView) findViewById(R.id.tv_lianxiren);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_kinds = (TextView) findViewById(R.id.tv_kinds);
		tv_photo = (TextView) findViewById(R.id.tv_photo);
		// setFlags replaces all paint flags, which turns off anti-aliasing, so the next line
		// switches it back on.
		tv_photo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_photo.getPaint().setAntiAlias(true);
		tv_piaokind = (TextView) findViewById(R.id.tv_piaokind);
		tv_piaomoney = (TextView) findViewById(R.id.tv_piaomoney);
		tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);
		tv_lilv = (TextView) findViewById(R.id.tv_lilv);
		tv_yingshou = (TextView) findViewById(R.id.tv_yingshou);
		//按钮控件
		btn_phone = (Button) findViewById(R.id.btn_phone);
		btn_record = (Button) findViewById(R.id.btn_record);
		// 聊天
		btn_talk = (Button) findViewById(R.id.btn_talk);
		btn_talk2 = (Button) findViewById(R.id.btn_talk2);
		//上下按钮黑框
		rl_talk = (RelativeLayout) findViewById(R.id.rl_talk);
		rl_record = (RelativeLayout) findViewById(R.id.rl_record);
		// 网络请求
		getInfo();
	}




	/**
	 * Posts the ids and credentials as form fields and, on status 1, parses the nested data object
	 * into fields and views; any other status shows the server's message.
	 */
	private void getInfo() {
		final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.service-api.example/api/selectprice/institutioninfo" + "?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					if(status==1){
						pd.dismiss();
						// getString turns a nested object into its JSON text, which is then parsed
						// again; a non-object data value throws and falls into the generic failure
						// toast.
						String data = json.getString("data");
						JSONObject temp = new JSONObject(data);
						authe_status=temp.optString("authe_status");
						draft_type=temp.optString("draft_type");
						pay_money=temp.optString("pay_money");
						company_name=temp.optString("company_name");
						province_name=temp.optString("province_name");
						interest=temp.optString("interest");
						days=temp.optString("days");
						money=temp.optString("money");
						bank_type=temp.optString("bank_type");
						img_thumb=temp.optString("img_thumb");
						linkman=temp.optString("linkman");
						linkway=temp.optString("linkway");
						yunxi_uid=temp.optString("yunxi_uid");
						add_time=temp.optString("add_time");
						jgname.setText(company_name);
						// Only the exact string "1" counts as verified; an empty or any other
						// value shows unverified.
						if(authe_status.equals("1")){
							tv_renzheng.setText("身份认证：已认证");
						}else{
							tv_renzheng.setText("身份认证：未认证");
						}
						tv_jgaddress.setText("公司地点："+province_name);
						tv_jgtime.setText("发布时间："+add_time);
						tv_lianxiren.setText("联系人："+linkman);
						tv_phone.setText("联系电话："+linkway);
						btn_phone.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog opens only for a non-blank number that is not the
								// literal text "null"; otherwise the click does nothing.
								if (linkway.trim().length() != 0 && linkway != null  && !linkway.equals("null")) {
									// 弹出dialog
									AlertDialog.Builder builder2 = new AlertDialog.Builder(JigouinfootherActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
									builder2.setMessage("是否拨打电话："+linkway);
									builder2.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// ACTION_DIAL only opens the dialer with the number
											// filled in and does not place the call, so no call
											// permission is needed.
											Intent intent = new Intent(Intent.ACTION_DIAL);
											Uri data = Uri.parse("tel:" + linkway);
											intent.setData(data);
											startActivity(intent);
										}
									});

									builder2.setNegativeButton("取消", null);

									builder2.show();

								}
							}
						});
						tv_kinds.setText(bank_type);
						tv_photo.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(JigouinfootherActivity.this, Item_picture.class);
								Bundle bundle = new Bundle();
								bundle.putString("front_path",img_thumb);
								intent.putExtras(bundle);
								JigouinfootherActivity.this.startActivity(intent);
							}
						});
						// Values other than "1" and "2" leave the layout's default text in place.
						if (draft_type.equals("2")) {
							tv_piaokind.setText("电银");
						} else if (draft_type.equals("1")) {
							tv_piaokind.setText("纸银");
						}
						// Type "9" always gets the chat panel; other types get the record panel
						// only when draft_type is "2" and authe_status is "1". For example,
						// usertype "3" with draft_type "1" shows the chat panel.
						if (usertype.equals("9")) {

							rl_record.setVisibility(View.GONE);
							rl_talk.setVisibility(View.VISIBLE);
						} else {
							if (draft_type.equals("2") && authe_status.equals("1")) {
								rl_record.setVisibility(View.VISIBLE);
								rl_talk.setVisibility(View.GONE);
							} else {
								rl_record.setVisibility(View.GONE);
								rl_talk.setVisibility(View.VISIBLE);
							}
						}
						tv_piaomoney.setText(money);
						tv_shengyu.setText(days);
						tv_lilv.setText(interest);
						tv_yingshou.setText(pay_money);
						btn_talk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SessionHelper.startP2PSession(JigouinfootherActivity.this, yunxi_uid);
							}
						});
						btn_talk2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SessionHelper.startP2PSession(JigouinfootherActivity.this, yunxi_uid);
							}
						});
						btn_record.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Type "3" must pass the server check in getYanzheng before
								// publishing; every other type opens the publish screen at once.
								if(usertype.equals("3")){
									pd.setMessage("验证中……");
									pd.show();
									getYanzheng();
								}else{
									Intent intent=new Intent(JigouinfootherActivity.this,FabudianpiaoActivity.class);
									Bundle bundle=new Bundle();
									bundle.putString("jid",jid);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						});

					}else {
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

		}) {

			// 提交参数设置
			@Override
			protected Map<String, String> getParams() {

				// Values that are null, such as ids missing from the intent, are still put into
				// the map.
				Map<String, String> map = new HashMap<String, String>();
				map.put("draft_quote_id", draft_quote_id);
				map.put("selectprice_id", sec_id);
				map.put("uid", account);
				map.put("token", tokens);
				map.put("role", usertype);
				return map;
			}
		};
		// Thirty-second timeout with one retry; with a multiplier of 1.0 Volley doubles the
		// timeout for the retry, so the second attempt waits up to 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	/**
	 * Asks the server whether the user may publish. Status 1 opens the publish screen, status 2
	 * asks for a company name in a dialog titled with the server's message, and anything else
	 * shows that message.
	 */
	private void getYanzheng() {
		final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.service-api.example/api/user/applyverifi" +  "?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					String message = json.getString("message");
					if(status==1){
						pd.dismiss();
						Intent intent=new Intent(JigouinfootherActivity.this,FabudianpiaoActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("jid",jid);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					else if(status==2) {
						pd.dismiss();
						//自定义布局
						final LayoutInflater layoutInflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						// Kept final so the positive-button handler can find the EditText inside
						// this inflated view.
						final View view=layoutInflater.inflate(R.layout.alertdialog, null);
						new AlertDialog.Builder(JigouinfootherActivity.this)
								.setTitle(message)
								.setView(view)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										EditText et_dwbaojiagongsi=(EditText)view.findViewById(R.id.et_dwbaojiagongsi);
										dwbjgsname=et_dwbaojiagongsi.getText().toString().trim();
										// An empty name only shows a toast, and the dialog still
										// closes, so the user must tap the record button again to
										// retry.
										if(dwbjgsname != null && !dwbjgsname.equals("")) {
											pd.setMessage("提交中……");
											pd.show();
											getupdate(dwbjgsname);
										}else {
											myToast.show("公司名称不能为空",Toast.LENGTH_SHORT);
										}
									}
								})
								.setNegativeButton("取消",null)
								.show();
					}
					else {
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

		}) {
			// 提交参数设置
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
			}
		};
		// No retry policy is set here, so Volley's default timeout and retry apply, unlike the
		// other two requests.
		mQueue.add(stringRequest);
	}
	/**
	 * Sends the entered company name as "foreign" together with the user credentials; status 1
	 * opens the publish screen with jid, and any other status shows the server's message.
	 */
	private void getupdate(final String dwbjgsname) {
		final RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.service-api.example/api/user/foreign" + "?access_token=" + token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Overwrites the info response stored earlier by getInfo.
				jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					if(status==1){
						pd.dismiss();
						Intent intent=new Intent(JigouinfootherActivity.this,FabudianpiaoActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("jid",jid);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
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

		}) {
			// 提交参数设置
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("foreign", dwbjgsname);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	@Override
	protected void onPause() {
		// Runs whenever the screen leaves the foreground, including when the dialer, the picture
		// screen or the publish screen opens on top.
		super.onPause();
		myToast.cancel();
	}

}
