/*
 * Shows a referrer home screen and gates its menu entries on server state. onCreate reads the
 * launch extras and calls setInit, which binds the views, fills labels from those extras and
 * attaches click handlers. Each onResume reloads the user name and avatar and calls JieKo, whose
 * POST response sets the shared fields step and statuss. The click handlers read these two fields:
 * most entries open only at step 3 or higher, and the bank and enterprise pages pick a target from
 * statuss. The progress dialog is shown before each request and dismissed on every response path.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.ZhangSafe_Activity;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.uikit.business.uinfo.UserInfoHelper;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.imageview.HeadImageView;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推介人页面
 */
public class TuiJieRenActivity extends Activity {

	/**
	 * Filled from the launch extras; Bundle.getString returns null for a missing key, which string
	 * concatenation in setInit shows as "null".
	 */
	private String user_type = "";
	private String user_phone = "";
	private String balance = "";
	private String deal_count = "";
	private String code = "";// 邀请码
	/**
	 * Taken from Constants.toMD5() and sent as the access_token query value; the stored user token
	 * is in tokens.
	 */
	private String token = "";
	private String timestamp = "";// 获取时间
	private String tokens = "";// 存起来的token
	private MyToast myToast;
	private ProgressDialog pd;
	private String jsonChuan = null;
	/**
	 * Holds the raw text of the latest home-info response.
	 */
	private String jsonTeam = null;
	private String account = "";// 网易id
	private HeadImageView iv_avator;
	private TextView tv_username;
	private LinearLayout zhgl, zhze, yhxx, qyexx, guanguan;// 账户管理，账户总额，银行信息，企业信息，关闭按钮
	private LinearLayout tjrgz, mmsz, tjqyrz, tjqye, yqhy;// 推介人规则，密码设置，推介企业认证，推介企业员，邀请朋友
	private TextView qyzt, yhzt;// 企业认证状态，银行状态
	private TextView zhuye, tjqyerzi;// 账户总额，推进企业二字
	private TextView sj;
	/**
	 * Stays 0 until a successful response. No handler has a branch for 0, so the gated entries do
	 * nothing when tapped before loading.
	 */
	int step = 0;
	/**
	 * Stays "" until loaded. The enterprise-info handler then falls to its else branch, and the
	 * bank handler matches no case.
	 */
	String statuss = "";

	/**
	 * The response handler writes company_name onto this application object.
	 */
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (DemoApplication) getApplication();

		setContentView(R.layout.activity_tuijieren);
		// On API 23 and above, the layout draws behind a transparent status bar. Older versions
		// add translucent flags for both the status and navigation bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// Translucent status bar
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Translucent navigation bar
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Read before setInit, because setInit writes deal_count, balance and user_phone into
		// labels.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			user_type = bundle.getString("user_type");
			user_phone = bundle.getString("user_phone");
			balance = bundle.getString("balance");
			deal_count = bundle.getString("deal_count");
			code = bundle.getString("code");
		}
		setInit();

	}

	/**
	 * 网络加载推介人主页信息
	 */

	private void JieKo() {

		// Re-read on every call instead of reusing setInit's values, so each request carries a
		// fresh timestamp and the current account.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		// access_token and timestamp go in the query string; uid and token are sent as POST form
		// parameters by getParams below.
		String URL = "https://api.bills.example/api/trusts/v1/home/info?access_token=" + token + "&timestamp=" + timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("devlog", "tuijierenjsonTeam=" + jsonTeam);
				// Any JSON error or a non-numeric step from Integer.valueOf lands in the catch,
				// which only dismisses the dialog. Fields assigned before the failure keep their
				// new values; later ones keep the old values.
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// Only status "10001" is handled as success; any other status shows the
					// server's message.
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.getString("data");
						JSONObject temp = new JSONObject(data);
						temp.optString("deal_count"); // 成交总笔数
						String stepstr = temp.optString("step"); // 步骤
						// Drives every gate. For example, step "2" lets bank info open, while
						// account, referral and invite entries still toast the bank-verification
						// prompt.
						step = Integer.valueOf(stepstr);
						temp.optString("balance"); // 账户余额
						statuss = temp.optString("status"); // 审核状态
						temp.optString("user_phone"); // 电话
						temp.optString("user_type"); // 用户类型
						app.company_name = temp.optString("company_name");
						// Replaces the invite code from the launch extras; the invite handler
						// passes this value.
						code = temp.optString("code");
						// "1" marks both labels verified; "0" and "2" mark both unverified; any
						// other value leaves the labels unchanged.
						if (statuss.equals("0")) {
							qyzt.setText("未认证");
							yhzt.setText("未认证");
						} else if (statuss.equals("1")) {
							qyzt.setText("已认证");
							yhzt.setText("已认证");

						} else if (statuss.equals("2")) {
							qyzt.setText("未认证");
							yhzt.setText("未认证");
						}
					} else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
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
		// Shown before the request is queued; the success, error and catch paths each dismiss it.
		pd.show();
		mQueue.add(stringRequest);
	}

	/**
	 * 初始化页面
	 */
	private void setInit() {
		tjrgz = (LinearLayout) findViewById(R.id.tjrgz); // 推进人规则
		tjrgz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TuiJieRenActivity.this, XTuiJRGuiZeActivity.class);
				startActivity(intent);
			}
		});
		mmsz = (LinearLayout) findViewById(R.id.mmsz); // 密码设置
		mmsz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 登录密码安全设置
				Intent intent = new Intent(TuiJieRenActivity.this, ZhangSafe_Activity.class);
				startActivity(intent);
			}
		});
		zhze = (LinearLayout) findViewById(R.id.zhze); // 账户总额
		tjqyrz = (LinearLayout) findViewById(R.id.tjqyrz); // 推进企业认证
		qyzt = (TextView) findViewById(R.id.qyzt); // 企业状态
		yhzt = (TextView) findViewById(R.id.yhzt); // 银行状态
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(TuiJieRenActivity.this);
		// Cannot be dismissed by touching outside, so it stays until a listener closes it.
		pd = new ProgressDialog(TuiJieRenActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		zhgl = (LinearLayout) findViewById(R.id.zhgl);// 账户管理
		zhgl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Step 3 or higher opens account management; 1 and 2 show the missing-step prompt;
				// 0 or negative values do nothing.
				if (step >= 3) {
					Intent intent = new Intent(TuiJieRenActivity.this, ZhangHuGuanLiActivity.class);
					startActivity(intent);
				} else if (step == 1) {
					myToast.show("请填写企业信息", Toast.LENGTH_SHORT);
				} else if (step == 2) {
					myToast.show("请进行银行认证", Toast.LENGTH_SHORT);
				}
			}

		});
		zhze.setOnClickListener(new OnClickListener() { // 账户余额

			@Override
			public void onClick(View arg0) {
				if (step >= 3) {
					Intent intent = new Intent(TuiJieRenActivity.this, ZhangHuGuanLiActivity.class);
					startActivity(intent);
				} else if (step == 1) {
					myToast.show("请填写企业信息", Toast.LENGTH_SHORT);
				} else if (step == 2) {
					myToast.show("请进行银行认证", Toast.LENGTH_SHORT);
				}
			}
		});
		yhxx = (LinearLayout) findViewById(R.id.yhxx);// 银行信息
		yhxx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The bank page needs step 2 or higher; below that, including 0, the
				// enterprise-info prompt shows. "0" opens the entry page with shenfen "tuijieren".
				// "1" opens the YI page with statuss "1", and "2" opens it with statuss "0".
				if (step >= 2) {
					if (statuss.equals("0")) {
						Intent intent = new Intent(TuiJieRenActivity.this, YinHangXinXiActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("shenfen", "tuijieren");
						intent.putExtras(bundle);
						startActivity(intent);

					} else if (statuss.equals("1")) {
						Intent intent = new Intent(TuiJieRenActivity.this, YinHangXinXiYIActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("bank_id", "");
						bundle.putString("statuss", "1");
						intent.putExtras(bundle);
						startActivity(intent);

					} else if (statuss.equals("2")) {
						Intent intent = new Intent(TuiJieRenActivity.this, YinHangXinXiYIActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("bank_id", "");
						bundle.putString("statuss", "0");
						intent.putExtras(bundle);
						startActivity(intent);

					}
				} else {
					myToast.show("请填写企业信息", Toast.LENGTH_SHORT);
				}
			}
		});
		qyexx = (LinearLayout) findViewById(R.id.qyexx); // 企业信息
		qyexx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Not gated by step. "0" and "2" open the unverified page; any other value,
				// including "" before loading, opens the verified page with the raw status.
				if (statuss.equals("0") || statuss.equals("2")) {
					Intent intent = new Intent(TuiJieRenActivity.this, QiyeXinxiWeiActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(TuiJieRenActivity.this, QiyeXinxiYiActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("company_status", statuss);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		tjqyrz = (LinearLayout) findViewById(R.id.tjqyrz); // 推进企业认证
		tjqyrz.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (step >= 3) {
					Intent intent = new Intent(TuiJieRenActivity.this, TuiJieQiYeActivity.class); // 推介企业
					startActivity(intent);
				} else if (step == 1) {
					myToast.show("请填写企业信息", Toast.LENGTH_SHORT);
				} else if (step == 2) {
					myToast.show("请进行银行认证", Toast.LENGTH_SHORT);
				}
			}
		});
		tjqye = (LinearLayout) findViewById(R.id.tjqye); // 推进企业二
		tjqye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (step >= 3) {
					Intent intent = new Intent(TuiJieRenActivity.this, TuiJieQiYeActivity.class); // 推介企业
					startActivity(intent);
				} else if (step == 1) {
					myToast.show("请填写企业信息", Toast.LENGTH_SHORT);
				} else if (step == 2) {
					myToast.show("请进行银行认证", Toast.LENGTH_SHORT);
				}
			}
		});
		yqhy = (LinearLayout) findViewById(R.id.yqhy);// 邀请朋友
		yqhy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (step >= 3) {
					Intent intent = new Intent(TuiJieRenActivity.this, YaoQingFriendsActivity.class);
					Bundle bundle = new Bundle();
					// Passed under the key "ccod"; after a successful load this holds the server's
					// code, not the launch extra.
					bundle.putString("ccod", code);

					intent.putExtras(bundle);
					startActivity(intent);
				} else if (step == 1) {
					myToast.show("请填写企业信息", Toast.LENGTH_SHORT);
				} else if (step == 2) {
					myToast.show("请进行银行认证", Toast.LENGTH_SHORT);
				}
			}
		});
		tjqyerzi = (TextView) findViewById(R.id.tjqyerzi); // 推进企业二字
		zhuye = (TextView) findViewById(R.id.zhuye); // 账户总额
		// These labels show only the launch extras; the response handler does not update them.
		tjqyerzi.setText(deal_count + "笔");
		zhuye.setText(balance + "元");
		sj = (TextView) findViewById(R.id.sj);
		sj.setText("手机号：" + user_phone);
		tv_username = (TextView) findViewById(R.id.tv_username);// 用户名称
		iv_avator = (HeadImageView) findViewById(R.id.iv_avatar);// 用户头像
		guanguan = (LinearLayout) findViewById(R.id.guanguan);
		guanguan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closing the screen is the only action of this button.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, so step and statuss are fetched
		// again whenever a page opened from here closes.
		account = Preferences.getUserAccount();// 网易id
		String nickname = UserInfoHelper.getUserName(account);// 网易名字
		tv_username.setText(nickname);
		iv_avator.loadBuddyAvatar(account);
		JieKo();
	}

}
