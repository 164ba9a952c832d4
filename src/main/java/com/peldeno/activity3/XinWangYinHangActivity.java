/*
 * Loads a bank's onboarding progress from the server on every resume and lets the user open each
 * section or submit for signing. getInfo posts uid, token and channel, then maps the reply's step
 * to the three section rows and its status to which of the two bottom buttons shows. The filled
 * flags it sets decide where each row's click leads. TIjiaoInfo posts the signing request behind a
 * progress dialog. setInit runs first, in onCreate, because it reads channel and steps from the
 * intent and binds every view both requests touch.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.TIJiaoWanChengDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the onboarding sections of the bank in the "channel" extra (xw, fb, pa; its steps in
 * ZaixianQianYueActivity.STEPS) and lets the user submit for signing when the server's state
 * allows it.
 */
public class XinWangYinHangActivity extends Activity{
	
	private RelativeLayout oo3,oo4,oo5;
	private Button btn_shenhe,btn_back,btn_tijiao;
	private MyToast myToast;
	
	private ColorStateList chengse,huise;
	private TextView txstatus1,txstatus2,txstatus3;
	private ImageView img1,img2,img3;
	
	private TIJiaoWanChengDialog tiJiaoWanChengDialog;
	
	private ProgressDialog pd;
	private String token ="";
    private String timestamp ="";
    private String account ="";
    private String tokens ="";
    
	/**
	 * Both arrive as strings from the last channel reply; createState is also passed as the "sta"
	 * extra when a filled section is opened.
	 */
	String step = "0";
	String createState = "0";
	/**
	 * These stay 0 until a reply marks a section filled, so taps before the first reply treat
	 * every section as unfilled and open the entry screens.
	 */
	int enterpriseInfoFilled ;
    int shareholderInfoFilled ;
    int withdrawInfoFilled ;
    /**
     * Holds the raw body of the last signing reply.
     */
    private String jsonChuan = null;
    private String channel;
    /**
     * Six screen classes for the channel: unfilled then filled screen for enterprise (0, 1),
     * shareholder (2, 3) and withdrawal (4, 5); index 2 may be null.
     */
    private Class<?>[] steps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Resizes the layout for the keyboard and keeps it hidden on open; from Android M the
			// content is drawn behind a transparent status bar, and older versions use translucent
			// status and navigation bars instead.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			setContentView(R.layout.activity_xinwangyhang);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
	            final Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(Color.TRANSPARENT);
			}else {
			 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			setInit();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here makes the rows and buttons reflect what was saved in the section screens
		// once the user comes back.
		getInfo();
	}

	public void getInfo() {
		// A fresh access token and timestamp are computed on every call; the account and tokens
		// stored here are also sent by TIjiaoInfo.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills-platform.example/api/v2/discount/channel"+"?access_token="+token+"&timestamp="+timestamp;
		Log.i("debuglog","URL="+URL);
		StringRequest2 stringRequest = new StringRequest2
				(Request.Method.POST, URL, new Response.Listener<String>() {
			public void onResponse(String json) {
				String jsonTeam  = json;
				Log.i("debuglog","jsonTeam="+jsonTeam);
				try {
					JSONObject object = new JSONObject(jsonTeam);
					String status = object
							.getString("status");
					String message = object.getString("message");
					// Only status "10001" updates the screen; any other status shows the server's
					// message and leaves rows, flags and buttons as they were.
					if (status.equals("10001")) {
						String data = object.getString("data");
						JSONObject temp = new JSONObject(data);
						step = temp.optString("step");
						createState = temp.optString("status");
						// Step N marks the first N sections filled: step "2" sets enterprise and
						// shareholder filled and withdrawal unfilled. A step outside 0 to 3
						// changes nothing.
						if(step.equals("0")){
							yibianback();
							erbianback();
							sanbianback();
						}else if(step.equals("1")){
							yibian();
							erbianback();
							sanbianback();
						} else if(step.equals("2")){
							yibian();
							erbian();
							sanbianback();
						}
						else if(step.equals("3")){
							yibian();
							erbian();
							sanbian();
						}
						// States "0" and "3" show the submit button and hide btn_shenhe, "1" and
						// "2" do the reverse, and any other value changes neither.
						if(createState.equals("0")){
							ButtonChengse();
						}else if(createState.equals("1")){
							ButtonHuise();
						} else if(createState.equals("2")){
							ButtonHuise();
						}
						else if(createState.equals("3")){
							ButtonChengse();
						}
					}else {
						myToast.show(message,Toast.LENGTH_LONG);
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i("debuglog","error="+error.toString());
				myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String,String> getParams(){
				// Sent as the POST form fields; channel is the intent extra read in setInit.
				Map<String,String> map = new HashMap<String, String>();
				map.put("uid", account);
				Log.i("debuglog","uid="+account);
				map.put("token", tokens);
				map.put("channel", channel);
				return map;
		    }
		};
		// Volley waits 30 seconds, retries once, and with a multiplier of 1.0 the retry also gets
		// 30 seconds.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
		mQueue.add(stringRequest);
	}  

	private void setInit() {
		channel = getIntent().getStringExtra("channel");
		// The channel extra must be a key of STEPS, since the click handlers below index this
		// array directly.
		steps = ZaixianQianYueActivity.STEPS.get(channel);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
		oo3 = (RelativeLayout) findViewById(R.id.oo3);
		oo4 = (RelativeLayout) findViewById(R.id.oo4);
		// A bank without a shareholder step shows no row for it.
		oo4.setVisibility(steps[2] == null ? View.GONE : View.VISIBLE);
		oo5 = (RelativeLayout) findViewById(R.id.oo5);
		btn_shenhe = (Button) findViewById(R.id.btn_shenhe);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		myToast = new MyToast(this);
		
		// The two text colors the section helpers switch between: chengse for filled, huise for
		// unfilled.
		chengse = getResources().getColorStateList(R.color.chengs);
		huise = getResources().getColorStateList(R.color.huis);
		txstatus1 = (TextView) findViewById(R.id.txstatus1);
		txstatus2 = (TextView) findViewById(R.id.txstatus2);
		txstatus3 = (TextView) findViewById(R.id.txstatus3);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		oo3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An unfilled enterprise section opens its entry screen; a filled one opens the
				// filled screen with createState as "sta".
				if (enterpriseInfoFilled==0) {
		            Intent intent =new Intent(XinWangYinHangActivity.this,steps[0]);
		            startActivity(intent);
		        } else {
		        	Intent intent =new Intent(XinWangYinHangActivity.this,steps[1]);
		        	Bundle bundle = new Bundle();
					bundle.putString("sta", createState);
					intent.putExtras(bundle);
		            startActivity(intent);
		        }
			}
		});
		oo4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shareholder row stays locked until the enterprise section is filled.
				if (enterpriseInfoFilled==0) {
					myToast.show("请填写企业认证信息",Toast.LENGTH_LONG);
		        } else if (shareholderInfoFilled==0) {
		        	Intent intent =new Intent(XinWangYinHangActivity.this,steps[2]);
		            startActivity(intent);
		        } else {
		        	Intent intent =new Intent(XinWangYinHangActivity.this,steps[3]);
		        	Bundle bundle = new Bundle();
					bundle.putString("sta", createState);
					intent.putExtras(bundle);
		            startActivity(intent);
		        }
			}
		});
		// The withdrawal row requires both earlier sections to be filled (the bank's own ones).
		oo5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (enterpriseInfoFilled==0) {
		            myToast.show("请填写企业认证信息",Toast.LENGTH_LONG);
		        } else if (shareholderInfoFilled==0 && steps[2] != null) {
		        	myToast.show("请填写法人股东信息",Toast.LENGTH_LONG);
		        } else if (withdrawInfoFilled==0) {
		        	Intent intent =new Intent(XinWangYinHangActivity.this,steps[4]);
		            startActivity(intent);
		        } else {
		        	Intent intent =new Intent(XinWangYinHangActivity.this,steps[5]);
		        	Bundle bundle = new Bundle();
					bundle.putString("sta", createState);
					intent.putExtras(bundle);
		            startActivity(intent);
		        }
			}
		});
		
		tiJiaoWanChengDialog = new TIJiaoWanChengDialog(this);
		pd = new ProgressDialog(this);
		// Tapping outside does not close the progress dialog. The success, failure and
		// network-error callbacks dismiss it, and so does a reply that cannot be parsed.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		btn_tijiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TIjiaoInfo();
			}
		});
	}
	/**
	 * Posts the signing request for this channel, so channel "xw" posts to the "xw-bank/sign"
	 * path. Only uid and token are sent, taken from the account and tokens last loaded by getInfo.
	 */
	private void TIjiaoInfo() {
		token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
		// Shown before the request is queued, so it covers the whole wait including the one retry.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills-platform.example/api/v2/"+channel+"-bank/sign"+"?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2
				(Request.Method.POST, URL, new Response.Listener<String>() {
			public void onResponse(String json) {
				jsonChuan  = json;
				Log.i("debuglog","jsonTeam="+jsonChuan);
				try {
					JSONObject object = new JSONObject(jsonChuan);
					String status = object
							.getString("status");
					String message = object.getString("message");
					// On status "10001" the completion dialog replaces the progress dialog; rows
					// and buttons are not refreshed here but on the next onResume.
					if (status.equals("10001")) {
						pd.dismiss();
						tiJiaoWanChengDialog.show();
					} else {
						pd.dismiss();
						myToast.show(message,Toast.LENGTH_SHORT);
					}

				}catch (Exception e) {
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
			@Override
			protected Map<String,String> getParams(){
				Map<String,String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
		    }
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
		mQueue.add(stringRequest);
	}
	/**
	 * Each section has a pair of helpers: the plain one marks it filled, the one ending in back
	 * marks it unfilled. Each sets the label, color and icon as well as the flag the click
	 * handlers read.
	 */
	private void yibianback() {
		txstatus1.setTextColor(huise);
		txstatus1.setText("未填写");
		img1.setBackgroundResource(R.mipmap.wxzbiao);
		enterpriseInfoFilled = 0;
	}
	private void yibian() {
		txstatus1.setTextColor(chengse);
		txstatus1.setText("已填写");
		img1.setBackgroundResource(R.mipmap.xzbiao);
		enterpriseInfoFilled = 1;
	}
	private void erbianback() {
		txstatus2.setTextColor(huise);
		txstatus2.setText("未填写");
		img2.setBackgroundResource(R.mipmap.wxzbiao);
		shareholderInfoFilled = 0;
	}
	private void erbian() {
		txstatus2.setTextColor(chengse);
		txstatus2.setText("已填写");
		img2.setBackgroundResource(R.mipmap.xzbiao);
		shareholderInfoFilled = 1;
	}
	private void sanbianback() {
		txstatus3.setText("未填写");
		txstatus3.setTextColor(huise);
		img3.setBackgroundResource(R.mipmap.wxzbiao);
		withdrawInfoFilled = 0;
	}
	private void sanbian() {
		txstatus3.setText("已填写");
		txstatus3.setTextColor(chengse);
		img3.setBackgroundResource(R.mipmap.xzbiao);
		withdrawInfoFilled = 1;
	}
	/**
	 * Shows btn_shenhe in place of the submit button, so no signing request can be started from
	 * this screen while it shows.
	 */
	private void ButtonHuise() {
		btn_shenhe.setVisibility(View.VISIBLE);
		btn_tijiao.setVisibility(View.GONE);
	}
	private void ButtonChengse() {
		btn_shenhe.setVisibility(View.GONE);
		btn_tijiao.setVisibility(View.VISIBLE);
	}	
}
