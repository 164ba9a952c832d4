/*
 * Signs a user in by one of two routes, password or SMS code, and then opens the app's main
 * screen. The tab listener sets qieflag, which decides whether the login button runs the password
 * request or the SMS request. Each request is posted through the shared Volley queue, refreshing
 * token and timestamp first, and its JSON reply is parsed. On success the reply's values are saved
 * through Constants.saveMessage. A usertype of "0" then opens the role dialog; any other usertype
 * passes the returned id and token to login(). login() signs in to the NIM SDK and, on success,
 * persists the account, applies notification settings, starts MainActivity and finishes this
 * screen.
 */
package com.peldeno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peldeno.json.StringRequest2;
import com.peldeno.music.MusicPlayerService;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.config.preference.UserPreferences;
import com.peldeno.sixyun.nim.demo.uikit.api.NimUIKit;
import com.peldeno.sixyun.nim.demo.uikit.common.activity.UI;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.dialog.DialogMaker;
import com.peldeno.sixyun.nim.demo.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.MyView4;
import com.peldeno.view.RoleDialog;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends UI {
	DemoApplication app;
	private EditText yzm;
	private String phone;
	private ImageView yanjing;
	private Button btn_back,btn_yangjing;
	private TextView hq_code,tv_forget,tv_newuser;
	private AbortableFuture<LoginInfo> loginRequest;
	private Button btn_login;
	private TextView btn_update;
	private MyView4 et_username;
	private MyView4 shoujihao;
	private MyView4 et_password;
	/**
	 * Static, so it is shared by every instance. It holds the index of the tab under the sliding
	 * indicator and is the start position of the next indicator animation; setInit resets it to 0.
	 */
	public static int currIndex2 = 0;
	private LinearLayout mimadl,dxdlu;
	private TextView mmdl,dxdl;
	private ProgressDialog pdialog,pd;
	private TimeCount timeCount;
	private MyToast myToast;
	// 动画图片
	private ImageView img_sliding;
	 // 图片宽度
	 private int bmpW;
	 // 偏移量
	 private int offset = 0;
	 private int currIndex = 0;
	private RoleDialog roleDialog;
	private int m = 0;
	private String version_name;
	private Animation animation = null;
	private String jsonTeam = null;
	private LinearLayout one,two;
	/**
	 * Only the exact string "1" selects password login on click; any other value, set to "2" by
	 * the SMS tab, selects SMS login.
	 */
	private String qieflag = "1";//1密码登录2短信登录
	private static final String KICK_OUT = "KICK_OUT";
	/**
	 * Parity counter for the eye button: an even value reveals the password on the next click, an
	 * odd value masks it again.
	 */
	int yan = 0;
	/**
	 * client is sent as the "client" form field. token and timestamp are recomputed before every
	 * request, so the values set in setInit are only initial ones.
	 */
	private String client = "android",token = "",timestamp = "";
	private int preDrawCount = 0;
	private int firstHeightDifference = 0;
	private final int BASIC_PERMISSION_REQUEST_CODE = 100;
	public RelativeLayout myLayout;
	int screenW;
	ViewTreeObserver viewTreeObserver;
	int heightDifference;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	
	/**
	 * Delegates with kickOut false, so the kicked-out dialog is not shown; the log line runs after
	 * the launch has been requested.
	 */
	public static void start(Context context) {
		start(context, false);
		Log.i("AppLog", "LoginActivity=start(Context context) ");
	}
	/**
	 * Pauses shared music playback if a player exists, then launches this screen with CLEAR_TOP
	 * and SINGLE_TOP so the activities above an existing login screen are removed. After the
	 * launch request it marks the app as logged out and blanks the stored account, token and
	 * cached account, and clears the Constants message store.
	 */
	public static void start(Context context, boolean kickOut) 
	{
		if(MusicPlayerService.mediaPlayer != null){
		MusicPlayerService.mediaPlayer.pause();
		}
		Log.i("AppLog", "LoginActivity=start(Context context, boolean kickOut) ");
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(KICK_OUT, kickOut);
		context.startActivity(intent);
		DemoApplication.dengchu = "1";
		DemoApplication.dengchuXingwei = "1";
		Preferences.saveUserAccount("");
		Preferences.saveUserToken("");
		DemoCache.setAccount("");
		Constants.clearMessage(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		app = (DemoApplication) getApplication();
		setContentView(R.layout.activity_login);
		// From API 23 the status bar is drawn transparent over a full-screen layout; older
		// versions fall back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// 根据上面设置是否对状态栏单独设置颜色
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置statusBar颜色
			window.setStatusBarColor(Color.TRANSPARENT);
		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		myLayout =  (RelativeLayout) findViewById(R.id.topw);
		// setInit creates myToast, the countdown timer and the tab views. It must run before any
		// listener that uses them can fire.
		setInit();
		pdialog=new ProgressDialog(LoginActivity.this);
		pdialog.setCanceledOnTouchOutside(false);
		pdialog.setMessage("请求中……");	
		pd=new ProgressDialog(LoginActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("登录中……");	
		et_username = (MyView4) findViewById(R.id.et_username);		
		et_password = (MyView4) findViewById(R.id.et_pass);
		shoujihao = (MyView4) findViewById(R.id.shoujihao);
		yzm = (EditText) findViewById(R.id.yzm);
		// The same watcher is attached to all four inputs, so any edit in either panel recomputes
		// whether the login button is clickable.
		shoujihao.addTextChangedListener(mTextWatcher2);  
		yzm.addTextChangedListener(mTextWatcher2);  
		et_username.addTextChangedListener(mTextWatcher2);  
		et_password.addTextChangedListener(mTextWatcher2);
		btn_login = (Button) findViewById(R.id.btn_login);
		// Editing the username always empties the password field. This includes the prefill in
		// setupLoginPanel and the clearing done when the user switches tabs.
		et_username.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                et_password.setText(null);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
		roleDialog = new RoleDialog(LoginActivity.this);
		btn_login.setOnClickListener(new OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
				// Dispatch depends only on qieflag; the fields of the hidden panel are not
				// consulted.
				if(qieflag.equals("1")){
					jiekouLogin();
				}else{
					jiekouLogin2();
				}
			}
		});
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
		
		// This is the same view that setInit also stores as tv_forget; clicking it opens
		// ForgetActivity.
		btn_update = (TextView)findViewById(R.id.tv_forget);
		btn_update.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent(LoginActivity.this,ForgetActivity.class);
					startActivity(intent);
			}
		});		
		// The kicked-out dialog is checked first; the saved account is then prefilled, which fires
		// both username watchers.
		onParseIntent();
		setupLoginPanel();
	}
	 /**
	  * Returns both tab labels to the default colour so that only the tab just selected is
	  * highlighted afterwards.
	  */
	 public void resetBgColor() {
		 dxdl.setTextColor(getResources().getColor(R.color.font_black2));
		 mmdl.setTextColor(getResources().getColor(R.color.font_black2));
	   }
	 @Override
	 protected void onResume() {
		 super.onResume();
		 // The observer is fetched again on each resume. The previous listener is removed first so
		 // that repeated resumes do not stack listeners.
		 viewTreeObserver = myLayout.getViewTreeObserver();
		 if (preDrawListener != null) {
			 viewTreeObserver.removeOnPreDrawListener(preDrawListener);
		 }
		 preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		     @Override
		     public boolean onPreDraw() {
		       Rect r = new Rect();
		       myLayout.getWindowVisibleDisplayFrame(r);// 虚拟键盘
		       int screenHeight = myLayout.getRootView().getHeight();
		       // The root view height minus the visible frame height gives the space covered by
		       // the keyboard or system bars. For example, a root of 1920 with a visible frame
		       // from 0 to 1100 gives 820.
		       heightDifference = screenHeight - (r.bottom - r.top);// 差
		       // Only the first pre-draw of this instance is stored under "tt". The listener is
		       // replaced on every onResume, but preDrawCount is never reset, so later measurements
		       // only increment preDrawCount.
		       if(preDrawCount == 0){
		       		firstHeightDifference = heightDifference;
		       		Constants.saveMessage(LoginActivity.this, "tt", "" + firstHeightDifference);
		       }
		       	preDrawCount++;
			   // Returning true lets the pending draw go ahead.
			   return true;
		     }
		   };
		   viewTreeObserver.addOnPreDrawListener(preDrawListener);
	 }
	 /**
	  * Converts dp to pixels with rounding. For example, 30 dp at density 3.0 gives 30 × 3 + 0.5 =
	  * 90.5, which truncates to 90.
	  */
	 private int dip2px(float dpValue) {
	        final float scale = getResources().getDisplayMetrics().density;
	        return (int) (dpValue * scale + 0.5f);
	    }
	private void setInit(){
		currIndex2 = 0;
		// Counts down 60000 ms in 1000 ms ticks; it is started only after the server accepts a
		// code request.
		timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
		hq_code = (TextView) findView(R.id.hq_code);
		hq_code.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phone = shoujihao.getText().toString();
				// Only the length is checked: 11 or more characters passes, anything shorter shows
				// a toast, and the digits themselves are not validated.
				if(phone.length() != 0 && phone.length() >= 11){
					pdialog.show();
					getVerify(phone);
				}else{
					myToast.show("手机号填写不正确",Toast.LENGTH_SHORT);
				}
			}
		});
		yanjing = (ImageView) findViewById(R.id.yanjing);
		btn_yangjing = (Button) findViewById(R.id.btn_yaning);
		btn_yangjing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(yan%2 == 0){
					yanjing.setBackgroundResource(R.mipmap.zhegnyanmmw);
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					// Moves the cursor to the end of the text after the display mode changes.
					et_password.setSelection(et_password.length());
				}else{
					yanjing.setBackgroundResource(R.mipmap.biyanmmw);
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					et_password.setSelection(et_password.length());
				}
				yan++;
			}
		});
		mimadl = (LinearLayout) findView(R.id.mimadl);
		dxdlu = (LinearLayout) findView(R.id.dxdlu);
		mmdl = (TextView) findView(R.id.mmdl);
		dxdl = (TextView) findView(R.id.dxdl);
		img_sliding = (ImageView) findViewById(R.id.img_sliding);
		// The bitmap is decoded only to measure the width of the tab indicator.
		bmpW = BitmapFactory.decodeResource(getResources(),R.mipmap.dengluoline).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels - dip2px(30);
		// Centres the indicator inside half of the usable width. For example, widthPixels 1080 at
		// density 3 gives screenW 990, half is 495, and with bmpW 195 the offset is (495 - 195) /
		// 2 = 150.
		offset = (screenW/2 - bmpW)/2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		img_sliding.setImageMatrix(matrix);
		one = (LinearLayout) findViewById(R.id.one);
		two = (LinearLayout) findViewById(R.id.two);
		// Indices 0 and 1 are used only for the indicator animation; the panel switch itself is
		// chosen by the view id.
		one.setOnClickListener(new MyOnClickListener(0));
		two.setOnClickListener(new MyOnClickListener(1));
		version_name = Constants.getVersionCode(LoginActivity.this);
		myToast = new MyToast(LoginActivity.this);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LoginActivity.this.finish();
			}
		});
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		tv_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_forget.getPaint().setAntiAlias(true);
		tv_newuser = (TextView) findViewById(R.id.tv_newuser);
		tv_newuser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_newuser.getPaint().setAntiAlias(true);
		tv_newuser.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(LoginActivity.this,RegiestActivity.class);
				startActivity(intent);
			}
		});
	}
	private void setupLoginPanel() {
		// Prefills the username with the account that the last successful password or SMS reply
		// saved under "yunzhanghao".
		String account = Constants.getMessage(LoginActivity.this, "yunzhanghao");
		et_username.setText(account);
	}

	public void onParseIntent() {
		// Runs only when the launching intent carries KICK_OUT true. The SDK's kicked client type
		// is mapped to a label, with unlisted types falling to the default label, and the label is
		// shown in a one-button dialog.
		if (getIntent().getBooleanExtra(KICK_OUT, false)) {
			int type = NIMClient.getService(AuthService.class).getKickedClientType();
			String client;
			switch (type) {
			case 4:
			case 64:
				client = "电脑端";
				break;
			case 16:
				client = "网页端";
				break;
			case 32:
				client = "服务端";
				break;
			default:
				client = "移动端";
				break;
			}
			
			EasyAlertDialogHelper.showOneButtonDiolag(LoginActivity.this, getString(R.string.kickout_notify),
				String.format(getString(R.string.kickout_content), client), getString(R.string.ok), true, null);
		}
	}
	
	/**
	 * Clearing loginRequest means the next login() call has nothing to abort. Both the kit's
	 * progress dialog and pd are dismissed.
	 */
	private void onLoginDone() {
		loginRequest = null;
		DialogMaker.dismissProgressDialog();
		pd.dismiss();
	}

	/**
	 * Requests an SMS code for the given phone number. Only the string status "10001" starts the
	 * resend countdown; any other status shows the server's message. Parse errors and Volley
	 * errors show a network-failure toast, and pdialog is dismissed on every path.
	 */
	private void getVerify(final String daphone){
		Log.i("AppLog", "daphone="+daphone);
    	token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.ticketapp.example/api/v1/auth/login-verify-code?access_token="+token+"&timestamp="+timestamp;//发送验证码
		Log.i("AppLog", "getVerifyURL="+URL);
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
			new Response.Listener<String>() {
				public void onResponse(String response) {
					jsonTeam = response;
					Log.i("AppLog", "getVerifyjsonTeam="+jsonTeam);
					try {
						JSONObject json = new JSONObject(jsonTeam);
						String status = json.getString("status");
						String message = json.getString("message");
						if(status.equals("10001")){//正确
							pdialog.dismiss();
							timeCount.start();//开始计时
	    					myToast.show(message,Toast.LENGTH_SHORT);
						}else{
							pdialog.dismiss();
	    					myToast.show(message,Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						e.printStackTrace();
						pdialog.dismiss();
						myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					}
				}
			},
			new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					pdialog.dismiss();
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
				}
			}) 
			{
				// Volley calls this to build the POST form body; the phone number is captured as a
				// final parameter.
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("user_phone",daphone);
					return map;
				}
			};
			// 30 s timeout with Volley's default retry count and backoff multiplier; the same
			// policy is used by both login requests.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mQueue.add(stringRequest);
	}
	  
	
	/**
	 * Stores the account and token in Preferences; start() blanks these same two values on logout.
	 */
	private void saveLoginInfo(final String account, final String token) {
		Preferences.saveUserAccount(account);
		Preferences.saveUserToken(token);
	}
	/**
	 * Password login. The username and password are read once and captured in finals, so the form
	 * body uses the values present at the click even if the fields change later.
	 */
	private void jiekouLogin(){
    	token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		final String unameforlogin = et_username.getText().toString();
		final String upassforlogin = et_password.getText().toString();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.ticketapp.example/api/public/login?access_token="+token+"&timestamp="+timestamp;//密码登录
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
			new Response.Listener<String>() {
				public void onResponse(String response) {
					// the response carries the session token, so its content is not logged
					Log.i("AppLog", "LOgin_jsonTeam received");
					try {
						JSONObject json = new JSONObject(response);
						int status = json.getInt("status");
						String message = json.getString("message");
						// The password endpoint's status is read as an int and succeeds only when
						// it equals 1, unlike the string "10001" used by the SMS endpoints.
						if(status == 1){//正确
							String data = json.optString("data");
							// "data" holds a nested JSON object. If it cannot be parsed, the catch
							// below dismisses pd and shows the network-failure toast.
							JSONObject json1 = new JSONObject(data);
							final String account = json1.optString("id");
							final String token = json1.optString("token");
							String usertype = json1.optString("usertype");
							Constants.saveMessage(LoginActivity.this, "yunzhanghao", unameforlogin);
							// For usertype "0" the id and token are saved under role keys and the
							// role dialog opens; login() is not called on this path.
							if(usertype.equals("0")){//选择角色弹窗
								Constants.saveMessage(LoginActivity.this, "role_uid1", account);
								Constants.saveMessage(LoginActivity.this, "role_token1", token);
								Constants.saveMessage(LoginActivity.this, "yonghuphone", unameforlogin);
								pd.dismiss();
	    						roleDialog.show();
							}else{
								pd.dismiss();
								Constants.saveMessage(LoginActivity.this, "usertype", usertype);
								Constants.saveMessage(LoginActivity.this, "yonghuphone", unameforlogin);
		    					login(account,token);
							}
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
			},
			new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					pd.dismiss();
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
				}
			}) 
			{
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("phone",unameforlogin);
					map.put("password",upassforlogin);
					map.put("client",client);
					map.put("version",version_name);
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mQueue.add(stringRequest);
	}
	/**
	 * SMS-code login, following the same flow as jiekouLogin but sending user_phone and code
	 * instead of phone and password.
	 */
	private void jiekouLogin2(){
    	token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		final String sj = shoujihao.getText().toString();
		final String yzmm = yzm.getText().toString();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.ticketapp.example/api/v1/auth/sms-login?access_token="+token+"&timestamp="+timestamp;//短信登录
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
			new Response.Listener<String>() {
				public void onResponse(String response) {
					// the response carries the session token, so its content is not logged
					Log.i("AppLog", "jiekouLogin2LOgin_jsonTeam received");
					try {
						JSONObject json = new JSONObject(response);
						// Here status is read as a string, and success is the exact match "10001".
						String status = json.getString("status");
						String message = json.getString("message");
						if(status.equals("10001")){//正确
							String data = json.optString("data");
							JSONObject json1 = new JSONObject(data);
							final String account = json1.optString("id");
							final String token = json1.optString("token");
							String usertype = json1.optString("usertype");
							Constants.saveMessage(LoginActivity.this, "yunzhanghao", sj);
							if(usertype.equals("0")){//选择角色弹窗
								Constants.saveMessage(LoginActivity.this, "role_uid1", account);
								Constants.saveMessage(LoginActivity.this, "role_token1", token);
								Constants.saveMessage(LoginActivity.this, "yonghuphone", sj);
								pd.dismiss();
	    						roleDialog.show();
							}else{
								pd.dismiss();
								Constants.saveMessage(LoginActivity.this, "usertype", usertype);
								Constants.saveMessage(LoginActivity.this, "yonghuphone", sj);
							    login(account,token);
							}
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
			},
			new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					pd.dismiss();
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
				}
			}) 
			{
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("user_phone",sj);
					map.put("code",yzmm);
					map.put("client",client);
					map.put("version",version_name);
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mQueue.add(stringRequest);
	}
	/**
	 * Any login still in flight is aborted and cleaned up first, so at most one future is held in
	 * loginRequest at a time.
	 */
	public void login(final String account,final String token){
		if (loginRequest != null) {
			loginRequest.abort();
			onLoginDone();
		}
		loginRequest = NimUIKit.login(new LoginInfo(account, token),
				new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				// Cleanup comes first. The account is then cached and persisted before
				// notification setup, and MainActivity is started with CLEAR_TOP before this
				// screen finishes.
				onLoginDone();
				
				DemoCache.setAccount(account);
				saveLoginInfo(account, token);
				// 初始化消息提醒
				initNotificationConfig();
				app.setFlag(0);
				// 进入主界面
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Log.i("AppLog", "登录成功");
				myToast.show("登录成功",Toast.LENGTH_SHORT);
				LoginActivity.this.finish();
			}
			
			@Override
			public void onFailed(int code) {
				onLoginDone();
				// Codes 302 and 404 show the login-failed string resource; every other code shows
				// the timeout message.
				if (code == 302 || code == 404) {
					myToast.show(R.string.login_failed,Toast.LENGTH_SHORT);
				} else {
					myToast.show("登录超时",Toast.LENGTH_SHORT);
				}
			}
			
			@Override
			public void onException(Throwable exception) {
				// Only logs the exception and cleans up; no message is shown to the user.
				Log.i("AppLog", "exception="+exception.toString());
		        onLoginDone();
			}
			
		});
	}
	private void initNotificationConfig() {
	// 初始化消息提醒
    	NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
	// 加载状态栏配置
    	StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
    	// When no status-bar config has been stored, the default from DemoCache is used and saved,
    	// so later calls read the stored copy.
    	if(statusBarNotificationConfig == null){
    		statusBarNotificationConfig = DemoCache.getNotificationConfig();
    	    UserPreferences.setStatusConfig(statusBarNotificationConfig);
    	}
	// 更新配置
    	NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
	}
	/**
	 * The login button is clickable when both the username and password are non-empty, or when
	 * both the phone and code are non-empty. Switching tabs empties the hidden panel's fields, so
	 * in practice only the visible panel decides.
	 */
	TextWatcher mTextWatcher2 = new TextWatcher() {  
        
          
        @Override  
        public void onTextChanged(CharSequence s, int start, int before, int count) {  
        	  try{
        	      int phoneLength = et_username.getText().toString().length();  
        	      int setpassLength = et_password.getText().toString().length();  
        	      
        	      int sjLength = shoujihao.getText().toString().length();  
        	      int yzmlength = yzm.getText().toString().length(); 
        	      if((phoneLength >0 && setpassLength >0)||(sjLength >0 && yzmlength >0)){  
        	    	  btn_login.setClickable(true);  
        	    	  btn_login.setBackgroundResource(R.drawable.btn_login);
        	    	  btn_login.setTextColor(getResources().getColor(R.color.white));
        	      }else{  
        	    	  btn_login.setClickable(false);  
        	    	  btn_login.setBackgroundResource(R.drawable.btn_login);
        	    	  btn_login.setTextColor(getResources().getColor(R.color.white));
        	    	  
        	      }  
        	  }catch (Exception e) {
				
			}
        }  
          
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
              
        }  
          
        @Override  
        public void afterTextChanged(Editable s) {  
              
        }  
    }; 

    

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops onTick and onFinish from updating hq_code after the activity
		// is gone.
		timeCount.cancel();
		super.onDestroy();
		// Resets the flag that start() sets to "1", and does so only after the superclass
		// teardown.
		DemoApplication.dengchu = "";
	}
	/**
	 * Switches between the password and SMS panels, records the mode in qieflag, and clears the
	 * other panel's inputs. It then slides the indicator from the current tab to the tapped one.
	 */
	class MyOnClickListener implements OnClickListener {
		private int index = 0;
		/**
		 * The distance between the indicator's two resting positions. For example, with offset 150
		 * and bmpW 195, 150 × 2 + 195 = 495.
		 */
		int one = offset * 2 + bmpW;// 两个相邻图片的偏移量
		int two = one * 2;
		public MyOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.one:
				resetBgColor();
				mmdl.setTextColor(getResources().getColor(R.color.font_cheng));
				mimadl.setVisibility(View.VISIBLE);//密码登录
				dxdlu.setVisibility(View.GONE);//短信登录
				shoujihao.setText("");
				yzm.setText("");
				qieflag = "1";
				break;
			case R.id.two:
				resetBgColor();
				dxdl.setTextColor(getResources().getColor(R.color.font_cheng));
				mimadl.setVisibility(View.GONE);//密码登录
				dxdlu.setVisibility(View.VISIBLE);//短信登录
				et_username.setText("");
				et_password.setText("");
				qieflag = "2";
				break;
			default:
				break;
			}
			// Animates from the previous tab's x to the new tab's x; going from tab 0 to tab 1
			// with one = 495 moves 0 → 495. fillAfter keeps the indicator at its end position.
			animation = new TranslateAnimation(one * currIndex2, one * (index%2), 0, 0);
			currIndex2 = index;
			animation.setFillAfter(true);
			animation.setDuration(200);
			img_sliding.startAnimation(animation);
		}
	}
	/**
	 * Drives the resend-code label: each tick disables it and shows the whole seconds left, for
	 * example 59000 ms → "59s", and onFinish makes it clickable again.
	 */
	class TimeCount extends CountDownTimer 
	{
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            hq_code.setText("点击重新获取");
            hq_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
        	hq_code.setClickable(false);
        	hq_code.setText(millisUntilFinished / 1000 +"s");
        }
    }
}
