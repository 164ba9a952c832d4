/*
 * Shows the detail screen for one entry, identified by the "jid" intent extra. On start it posts a
 * detail request, fills the header views from the response's data object, and turns each
 * seven-element row of its "list" array into a Jigoubaojia that the inner adapter shows in the
 * ListView. Buttons then send further POST requests through the shared Volley queue: the follow
 * button flips between "关注" and "已关注" once the server agrees, and the record button opens
 * FabudianpiaoActivity, first running a verification step and possibly a company-name submission
 * when the user type is "3". The requests share state through fields: token and timestamp go into
 * each request URL, account and tokens go into each form body, and the one progress dialog pd is
 * reused for loading, verifying and submitting. A bottom popup offers share targets for a page
 * built from jid.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.Jigoubaojia;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JigouInfoActivity extends Activity {
	private TextView jgname,tv_jgkinds,tv_jgaddress,tv_jgtime,tv_peo,tv_phone,tv_address,tv_count;
	private Button btn_back,btn_guanhzu,btn_addfriend,btn_callphone,btn_shared,btn_record;
	/**
	 * Static handle to the most recently created instance; onDestroy clears it only while it still
	 * points at the instance being destroyed, so a newer screen's handle is kept.
	 */
	public static JigouInfoActivity jigouInfo;
	private ListView lv;
	/**
	 * jsonTeam keeps the last raw body from the detail or submit response; phone is read from the
	 * displayed text each time the call button is tapped.
	 */
	private String jsonTeam = null,phone;
	/**
	 * token and timestamp are URL query values for every request; account and tokens are sent as
	 * the uid and token form fields.
	 */
	private String token = "",timestamp="",account="",tokens="";
	private  int size = 0;
	/**
	 * Rows backing the list; each successful detail response appends to it and nothing here clears
	 * it.
	 */
	private List<Jigoubaojia> jblist = new ArrayList<Jigoubaojia>();
	private JigouAdapter jgAdapter;
	/**
	 * Every response and error handler of the detail, verification and submit requests dismisses
	 * pd, so each of those flows ends with the dialog closed.
	 */
	private ProgressDialog pd,pdialog;
	/**
	 * Filled from the detail response, except jid, which comes from the intent; friend_id stays
	 * null until that response arrives and is the peer for the chat button.
	 */
	private String guanzhu,usertype,friend,add_time,dwbjgsname,is_attention,jid,city_name;
	private String friend_id,renzheng_status,type,institution_name,linkaman,linkway,address,url;
	private RelativeLayout rl_record;
	private MyToast myToast;
	/**
	 * Share popup, built once in setInit and toggled by the share button.
	 */
	PopupWindows windowsss;
	public  String version="1";
	DemoApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) getApplication();
		setContentView(R.layout.activity_jigou_info);
		jigouInfo = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //当前Android 版本号不低于 23
			Window window = this.getWindow();
			// The translucent-status flag is cleared first because a status bar colour set through
			// setStatusBarColor does not apply while that flag is on.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Sends an analytics event once per creation of this screen.
		MobclickAgent.onEvent(this,"q61157597");
		setInit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}
	/**
	 * Reads the extras, fixes the request credentials, shows the loading dialog, wires every
	 * button and then picks the detail request by login state. Without extras, jid and type stay
	 * null.
	 */
	private void setInit() {
		myToast = new MyToast(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			jid = bundle.getString("jid");
			type = bundle.getString("type");
		}
		// getYanzheng and getupdate reuse the token and timestamp set here, or by the latest
		// getInfo1 or Guanzhu call, because only those two methods recompute them.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// Shown before any request is queued; the getInfo1 handlers dismiss it.
		pd.show();
		pdialog = new ProgressDialog(this);
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.setMessage("请求中……");
        lv = (ListView) findViewById(R.id.lv);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        btn_shared = (Button) findViewById(R.id.btn_shared);
        // The popup's share handlers read the url field when clicked, and url is assigned just
        // below, before any click can reach them.
        windowsss = new PopupWindows(this,btn_shared);
		windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
        // With no extras, jid is null and string concatenation appends the text "null".
        url = "http://www.billapp.example/apphtml/sharequote?id="+jid;
        btn_shared.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				windowsss.showPopupWindow(btn_shared);
			}
		});
        // usertype decides the record flow below and is sent with the detail and follow requests.
        usertype = Constants.getMessage(this, "usertype");
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        // Logged-in test: account must be non-null, non-empty and not the literal text "null"; the
        // null check comes first so equals is never called on null. The record and follow handlers
        // repeat the same test.
        if (account!=null&&!account.equals("") && !account.equals("null")) {
			getInfo1();
		}
		else {
			getInfo();
		}
        btn_record = (Button) findViewById(R.id.btn_record);
        btn_record.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-read at click time from the field set in setInit, so the decision matches the
				// state loaded when the screen opened.
				if (account!=null&&!account.equals("") && !account.equals("null")) {
					// 用户类型 3 需先验证才能发布
					if (usertype.equals("3")) {
						// pd is reused with a new message; every getYanzheng handler dismisses it.
						pd.setMessage("验证中……");
						pd.show();
						getYanzheng();
					}else {
						Intent intent=new Intent(JigouInfoActivity.this,FabudianpiaoActivity.class);
						Bundle bundle2=new Bundle();
						bundle2.putString("jid", jid);
						intent.putExtras(bundle2);
						startActivity(intent);
					}
				}else {
					myToast.show("请先登录", Toast.LENGTH_SHORT);
				}
			}
		});
        jgname = (TextView) findViewById(R.id.jgname);
        tv_jgkinds = (TextView) findViewById(R.id.tv_jgkinds);
        tv_jgaddress = (TextView) findViewById(R.id.tv_jgaddress);
        tv_jgtime = (TextView) findViewById(R.id.tv_jgtime);
        tv_peo = (TextView) findViewById(R.id.tv_peo);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_count = (TextView) findViewById(R.id.tv_count);
        btn_guanhzu = (Button) findViewById(R.id.btn_guanhzu);
        btn_guanhzu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label is read at tap time; Guanzhu flips it only after a successful reply,
				// so the text on screen still shows the state before the request.
				guanzhu = btn_guanhzu.getText().toString();
				if (account!=null&&!account.equals("") && !account.equals("null")) {
					// Both known labels disable the button until a Guanzhu handler re-enables it,
					// which keeps a second tap from sending a duplicate request while one is in
					// flight.
					if (guanzhu.equals("关注")) {
						btn_guanhzu.setClickable(false);
					}else if (guanzhu.equals("已关注")) {
						btn_guanhzu.setClickable(false);
					}
					Guanzhu();
				}
				else {
					myToast.show("请先登录", Toast.LENGTH_SHORT);
				}
			}
		});
        btn_addfriend = (Button) findViewById(R.id.btn_addfriend);
        btn_addfriend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				friend = btn_addfriend.getText().toString();
				// Chat login is checked through DemoCache's account rather than the account field
				// used by the other buttons.
				if (TextUtils.isEmpty(DemoCache.getAccount())) {
					myToast.show("请先登录", Toast.LENGTH_SHORT);
				}else {
					SessionHelper.startP2PSession(JigouInfoActivity.this, friend_id);
				}
			}
		});
        btn_callphone = (Button) findViewById(R.id.btn_callphone);
        btn_callphone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number comes from the text view filled with linkway by the detail response;
				// blank text and the literal "null" are refused with a toast.
				phone = tv_phone.getText().toString();
				if (phone.trim().length()==0 || phone == null || phone.equals("null")) {
					myToast.show("电话号码不正确", Toast.LENGTH_SHORT);
				}else {
					AlertDialog.Builder builder2 = new AlertDialog.Builder(JigouInfoActivity.this,
							AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
					builder2.setMessage("是否拨打电话："+phone);
					builder2.setPositiveButton("拨打",
							new DialogInterface.OnClickListener() {
								@Override
						public void onClick(DialogInterface dialog, int which) {
								// ACTION_DIAL only opens the dialer with the number filled in, so
								// the user still places the call.
								Intent intent = new Intent(
										Intent.ACTION_DIAL);
								Uri data = Uri.parse("tel:" + phone);
								intent.setData(data);
								startActivity(intent);
							}
					});
					builder2.setNegativeButton("取消", null);
					builder2.show();
				}
			}
		});
	}
	private void getInfo() {
	}
	/**
	 * Posts id, uid, token and usertype to the detail endpoint with a fresh token and timestamp.
	 * On status "10001" it fills the header, appends the parsed rows and binds the adapter; any
	 * other status shows the server message. Example: list [["a","b","c","d","e","f","g"]] yields
	 * one Jigoubaojia with fields a to g and one list row.
	 */
	private void getInfo1() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// The adapter is created here but bound only after the rows are parsed, so the list shows
		// nothing until a successful response.
		jgAdapter = new JigouAdapter();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL= "https://www.billapp.example/api/v1/agency/detail?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST,URL, new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
	        	jsonTeam = response;
				Log.i("appdev", "jsonTeam机构详情="+jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// This endpoint signals success with the string "10001", while the
					// verification, submit and draft-attention endpoints compare an integer status
					// with 1.
					if (status.equals("10001")) {
						pd.dismiss();
						// data is read as a string and parsed again as an object; getString throws
						// if the key is missing, and the catch below then reports a load failure.
						String data = json.getString("data");
						JSONObject temp = new JSONObject(data);
						institution_name = temp.optString("institution_name");
	            		city_name = temp.optString("city_name");
	            		friend_id = temp.optString("friend_id");
	            		add_time = temp.optString("add_time");
	            		linkaman = temp.optString("linkaman");
	            		linkway = temp.optString("linkway");
	            		address = temp.optString("address");
	            		is_attention = temp.optString("is_attention");
	            		// Only "1" and "2" change the type label; any other value leaves the
	            		// layout's text in place.
	            		renzheng_status = temp.optString("institution_status");
	            		jgname.setText(institution_name);
	            		if (renzheng_status.equals("1")) {
	            			tv_jgkinds.setText("机构类型：已认证");
						}else if (renzheng_status.equals("2")) {
							tv_jgkinds.setText("机构类型：未认证");
						}
	            		tv_jgaddress.setText("地点："+city_name);
	            		tv_jgtime.setText("发布时间："+add_time);
	            		tv_peo.setText(linkaman);
	            		tv_phone.setText(linkway);
	            		tv_address.setText("地址："+address);
	            		// This sets the starting label that later taps and Guanzhu's toggle read,
	            		// so a value other than "1" or "2" leaves the layout's label in use.
	            		if (is_attention.equals("1")) {
	            			btn_guanhzu.setText("已关注");
						}else if (is_attention.equals("2")) {
							btn_guanhzu.setText("关注");
						}
						// 每行报价是一个 7 列的数组
						String list = temp.optString("list");
						JSONArray jsonArray=new JSONArray(list);
						for(int i=0;i<jsonArray.length();i++){
							// getJSONArray and getString(6) throw when a row is not an array or
							// has fewer than seven entries; rows added before that row stay in
							// jblist, but the adapter is never bound and the catch shows the
							// failure toast.
							JSONArray twoArray=jsonArray.getJSONArray(i);
							String a1 = twoArray.getString(0);
							String a2 = twoArray.getString(1);
							String a3 = twoArray.getString(2);
							String a4 = twoArray.getString(3);
							String a5 = twoArray.getString(4);
							String a6 = twoArray.getString(5);
							String a7 = twoArray.getString(6);
							Jigoubaojia jb = new Jigoubaojia(a1,a2,a3,a4,a5,a6,a7);
							jblist.add(jb);
						}
						// The adapter is bound before the height is set because the height helper
						// reads the adapter's count.
						lv.setAdapter(jgAdapter);
						setListViewHeightBasedOnChildren(lv);
					}else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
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
	            map.put("id", jid);
	            map.put("uid", account);
	            map.put("token", tokens);
	            map.put("usertype", usertype);
	            return map;
	        }
	    };
	    // 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 30
	    // seconds: at most about 60 seconds before the error handler runs.
	    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
	    mQueue.add(stringRequest);
	}
	
	/**
	 * Posts uid, token and quote_id to the draft attention endpoint with the stored token and
	 * timestamp; on status 1 it sets the label to "已关注" and re-enables the button, otherwise it
	 * re-enables it and shows the server message. No retry policy is set, so Volley's default
	 * applies.
	 */
	private void getGuanzhu() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL= "https://www.billapp.example/api/draft/attention?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST,URL, new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					String message = json.getString("message");
					if (status == 1) {
						btn_guanhzu.setText("已关注");
						btn_guanhzu.setClickable(true);
						myToast.show("已关注", Toast.LENGTH_SHORT);
					}else {
						btn_guanhzu.setClickable(true);
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	btn_guanhzu.setClickable(true);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	        }
	    }) {
	        @Override
	        protected Map<String, String> getParams() {                                                                 
	            Map<String, String> map = new HashMap<String, String>();
	            map.put("uid", account);
	            map.put("token", tokens);
	            map.put("quote_id", jid);
	            return map;
	        }
	    };
	    mQueue.add(stringRequest);
	}
	/**
	 * Same endpoint and fields as getGuanzhu, but success sets the label back to "关注" and shows a
	 * cancel toast; failure and network error paths re-enable the button.
	 */
	private void setGuanzhu() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL= "https://www.billapp.example/api/draft/attention?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST,URL, new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					String message = json.getString("message");
					if (status == 1) {
						btn_guanhzu.setText("关注");
						btn_guanhzu.setClickable(true);
						myToast.show("取消关注", Toast.LENGTH_SHORT);
					}else {
						btn_guanhzu.setClickable(true);
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	btn_guanhzu.setClickable(true);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	        }
	    }) {
	        @Override
	        protected Map<String, String> getParams() {                                                                 
	            Map<String, String> map = new HashMap<String, String>();
	            map.put("uid", account);
	            map.put("token", tokens);
	            map.put("quote_id", jid);
	            return map;
	        }
	    };
	    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
	    mQueue.add(stringRequest);
	}
	/**
	 * Follow toggle: recomputes token and timestamp, posts uid, token, id and usertype, and on
	 * status "10001" flips the label. Example: the label reads "关注", the tap disables the button,
	 * success sets "已关注" and makes it clickable again; a label with other text is left unchanged.
	 */
	private void Guanzhu() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL= "https://www.billapp.example/api/v1/agency/attention?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST,URL, new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Status is compared as a string here, matching the detail endpoint rather
					// than the draft endpoints.
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						btn_guanhzu.setClickable(true);
						myToast.show(message, Toast.LENGTH_SHORT);
						if (btn_guanhzu.getText().toString().equals("关注")) {
		            		btn_guanhzu.setText("已关注");
						}else if (btn_guanhzu.getText().toString().equals("已关注")) {
							btn_guanhzu.setText("关注");
						}
					}else {
						btn_guanhzu.setClickable(true);
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	    }, new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	        	btn_guanhzu.setClickable(true);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
	        }
	    }) {
	        @Override
	        protected Map<String, String> getParams() {                                                                 
	            Map<String, String> map = new HashMap<String, String>();
	            map.put("uid", account);
	            map.put("token", tokens);
	            map.put("id", jid);
	            map.put("usertype", usertype);
	            return map;
	        }
	    };
	    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
	    mQueue.add(stringRequest);
	}
	/**
	 * Verification step for user type "3": status 1 opens the publish screen with jid, status 2
	 * asks for a company name in a dialog titled with the server message, and any other status
	 * shows that message.
	 */
	private void getYanzheng() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL= "https://www.billapp.example/api/user/applyverifi?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST,URL, new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int status = json.getInt("status");
					String message = json.getString("message");
					if (status == 1) {
						pd.dismiss();
						Intent intent=new Intent(JigouInfoActivity.this,FabudianpiaoActivity.class);
						Bundle bundle2=new Bundle();
						bundle2.putString("jid", jid);
						intent.putExtras(bundle2);
						startActivity(intent);
					}else if (status == 2) {
						pd.dismiss();
						LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						// The inflated view is final so the positive-button handler can still find
						// its EditText after the dialog is built.
						final View view = inflater.inflate(R.layout.alertdialog, null);
						new AlertDialog.Builder(JigouInfoActivity.this)
								.setTitle(message)
								.setView(view)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										EditText et_dwbaojiagongsi = (EditText) view.findViewById(R.id.et_dwbaojiagongsi);
										dwbjgsname = et_dwbaojiagongsi.getText().toString().trim();
										// The input is trimmed, so whitespace alone counts as
										// empty; the dialog closes on the button press anyway, so
										// after the toast the user must tap record again.
										if (dwbjgsname == null || dwbjgsname.equals("")) {
											myToast.show("公司名称不能为空", Toast.LENGTH_SHORT);
										}else {
											pd.setMessage("提交中……");
											pd.show();
											// pd is shown again and every getupdate handler
											// dismisses it.
											getupdate(dwbjgsname);
										}
									}
								})
								.setNegativeButton("取消", null)
								.show();
					}else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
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
	            map.put("uid", account);
	            map.put("token", tokens);
	            return map;
	        }
	    };
	    mQueue.add(stringRequest);
	}
	/**
	 * Submits the entered company name as the foreign field; status 1 opens the publish screen
	 * with jid, any other status shows the server message.
	 */
	private void getupdate(final String dwbjgsname) {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL= "https://www.billapp.example/api/user/foreign?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST,URL, new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
	        	// Overwrites the detail body kept in jsonTeam with this response.
	        	jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					int status = json.getInt("status");
					String message = json.getString("message");
					if (status == 1) {
						pd.dismiss();
						Intent intent=new Intent(JigouInfoActivity.this,FabudianpiaoActivity.class);
						Bundle bundle2=new Bundle();
						bundle2.putString("jid", jid);
						intent.putExtras(bundle2);
						startActivity(intent);
					}else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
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
	            map.put("uid", account);
	            map.put("token", tokens);
	            map.put("foreign", dwbjgsname);
	            return map;
	        }
	    };
	    stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
	    mQueue.add(stringRequest);
	}
	/**
	 * Reads jblist directly, so the count follows the list at each layout pass; positions double
	 * as item ids.
	 */
	private class JigouAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jblist.size();
		}

		@Override
		public Object getItem(int position) {
			return jblist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder vh;
			Jigoubaojia jb = jblist.get(position);
			// A recycled view is reused only when it is a LinearLayout, and its tag is then
			// expected to hold the ViewHolder set below; otherwise a fresh row is inflated and
			// tagged.
			if (convertView != null && convertView instanceof LinearLayout) {
				view = convertView;
				vh = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(JigouInfoActivity.this, R.layout.item_jigoubaojia, null);
				vh = new ViewHolder();
				vh.tv_one = (TextView) view.findViewById(R.id.tv_one);
				vh.tv_two = (TextView) view.findViewById(R.id.tv_two);
				vh.tv_three = (TextView) view.findViewById(R.id.tv_three);
				vh.tv_four = (TextView) view.findViewById(R.id.tv_four);
				vh.tv_five = (TextView) view.findViewById(R.id.tv_five);
				vh.tv_six = (TextView) view.findViewById(R.id.tv_six);
				vh.tv_seven = (TextView) view.findViewById(R.id.tv_seven);
				view.setTag(vh);
			}
			// All seven fields are set on every call, so a recycled row never keeps text from its
			// previous item.
			vh.tv_one.setText(jb.getOne());
			vh.tv_two.setText(jb.getTwo());
			vh.tv_three.setText(jb.getThree());
			vh.tv_four.setText(jb.getFour());
			vh.tv_five.setText(jb.getFive());
			vh.tv_six.setText(jb.getSix());
			vh.tv_seven.setText(jb.getSeven());
			return view;
		}
		
		/**
		 * Caches the seven column views so findViewById runs only when a row is inflated.
		 */
		class ViewHolder {
			TextView tv_one,tv_two,tv_three,tv_four,tv_five,tv_six,tv_seven;
		}
		
	}
	/**
	 * Sets a fixed height of 100 dp per row instead of measuring the children. Example: 3 rows at
	 * density 2.0 give dip2px(100) = 200, so the list becomes 600 px tall.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		int count = listAdapter.getCount();
		if (listAdapter == null) {
			return;
		}
		// 固定列表高度
		int totalHeight =dip2px(100)*count;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}
	/**
	 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 100 dp
	 * at density 2.625 gives 262.5 + 0.5 = 263.
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density; 
		return (int) (dpValue * scale + 0.5f); 
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
		// Cancels any toast still showing so it does not stay over the next screen.
		myToast.cancel();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another instance may have replaced the static handle by now; it is cleared only if it
		// still refers to this one.
		if (jigouInfo == this) {
			jigouInfo = null;
		}
	}
	/**
	 * Full-width popup holding a close button and five share targets; each target sets the
	 * application's share sign to "1", calls Constants.showShare with url as both text arguments,
	 * then dismisses the popup.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.layout_shared, null);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A placeholder background is set here and replaced by a transparent one below; the
			// popup needs a non-null background for outside touches to dismiss it on older
			// platform versions.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			ColorDrawable dw = new ColorDrawable(0);
			setBackgroundDrawable(dw);
			LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
			LinearLayout qzone = (LinearLayout) view.findViewById(R.id.qzone);
			LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
			LinearLayout wechatmoments = (LinearLayout) view.findViewById(R.id.wechatmoments);
			LinearLayout youdao = (LinearLayout) view.findViewById(R.id.youdao);
			Button btn_close = (Button) view.findViewById(R.id.btn_close);
			btn_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants.showShare(JigouInfoActivity.this, "QQ",false,"云票据",url,url,"分享成功");
					dismiss();
				}
			});
			qzone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants.showShare(JigouInfoActivity.this, "QZone",false,"云票据",url,url,"分享成功");
					dismiss();
				}
			});
			wechat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants.showShare(JigouInfoActivity.this, "Wechat",false,"云票据",url,url,"分享成功");
					dismiss();
				}
			});
			wechatmoments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants.showShare(JigouInfoActivity.this, "WechatMoments",false,"云票据",url,url,"分享成功");
					dismiss();
				}
			});
			youdao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants.showShare(JigouInfoActivity.this, "YouDao",false,"云票据",url,url,"分享成功");
					dismiss();
				}
			});

		}

		/**
		 * Works as a toggle: a tap while the popup is hidden shows it at the bottom of the screen,
		 * and a tap while it is showing dismisses it.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 从屏幕底部弹出
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}
}
