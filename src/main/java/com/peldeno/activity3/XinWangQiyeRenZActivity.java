/*
 * Loads a company's details, lets the user fill in a certification form and posts it to a backend.
 * On start it fetches the company name, credit code and license photo. That request's success then
 * starts three option-list requests, and each response builds one bottom picker popup. Each picker
 * writes a visible label and a matching hidden id; submit checks the form fields in a fixed order
 * and sends the hidden ids with the typed values. A pre-draw listener keeps the scroll view above
 * the soft keyboard, and an AsyncTask loads the license image.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.BankL;
import com.peldeno.entity.Icon;
import com.peldeno.entity.Jigou;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.ShiLiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class XinWangQiyeRenZActivity extends Activity {
	/**
	 * Each of these must be non-empty before submit calls getTiJIAO.
	 */
	private EditText ed_qiyeshr, ed_congye,jbrname,jbrphone,jbrshenfenno,
					zczonge;
	/**
	 * The three type labels keep their prompt text until a picker writes a choice, and submit
	 * compares against that exact prompt.
	 */
	private TextView qyename,dengjitype,duigongzhtype,
			zhiwutype;
	/**
	 * Anchor for every popup's showAtLocation; because the popups sit at the bottom with zero
	 * offsets, only the window it belongs to matters.
	 */
	TextView fangdi;
	public TextView zhucedizhi,officeaddress;
	/**
	 * Hidden companions holding the chosen option ids; submit sends these, not the visible labels.
	 */
	private TextView dengjitypeid,duigongzhtypeid,zhiwutypeid;
	/**
	 * Public like zhucedizhi and officeaddress, so code outside this class can write them; submit
	 * sends their text as the two district fields.
	 */
	public TextView zhucedizhiid,officeaddressid;
	private Button btn_tijiaos,btn_back;
	private ImageView iv_yingyezhengben;
	private ProgressDialog pd;
	private MyToast myToast;
	private PopupWindows2 windowsss2;//客户类型
	private PopupWindows3 windowsss3;//登记注册证照类型
	private PopupWindows4 windowsss4;//职务类型
	/**
	 * Source lists for the three popups, filled by the list requests and copied once when each
	 * popup is built.
	 */
	private ArrayList<BankL> kaihus;
	private ArrayList<Icon> Zuzhis;
	private ArrayList<Jigou> ZhiWus;
	private ShiLiDialog shiLiDialog;
	private TextView chakan,xinyongdaima;
	/**
	 * Gap between screen height and visible frame that counts as no keyboard, read from the stored
	 * "tt" value; 0 when nothing is stored.
	 */
	private int baseOffset = 0;
	public MyScrollView bar_bottom;
	public RelativeLayout myLayout;
	/**
	 * Reused on every pre-draw pass; the listener is kept in a field so onResume can remove the
	 * previous one before adding a new one.
	 */
	RelativeLayout.LayoutParams layoutParams;
	ViewTreeObserver viewTreeObserver;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	// 屏幕高度与可视区域高度之差
	int heightDifference;
	//身份验证类
	private String token = "";
	private String timestamp = "";
	/**
	 * token and timestamp go in the query string, while tokens and account go in the form fields;
	 * all four are re-read before every request.
	 */
	private String tokens = "";
	private String account = "";
	private String jsonChuan = null;
	/**
	 * Set to the running instance in onCreate and not cleared anywhere in this class.
	 */
	public static XinWangQiyeRenZActivity xinWangQiyeRenZActivity;
	private RelativeLayout rootLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Starts with the keyboard hidden and asks the window to resize when the keyboard
			// opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(R.layout.activity_qyrenzxinwang);
			// On API 23 and later the status bar is transparent with content laid out beneath it;
			// older versions fall back to translucent status and navigation bars.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = getWindow();
				window.clearFlags( WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				// 透明状态栏
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// 透明导航栏
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			xinWangQiyeRenZActivity=this;
			myLayout = (RelativeLayout) findViewById(R.id.root_layout);
			bar_bottom = (MyScrollView) findViewById(R.id.sc);
			// If the stored value is not a whole number, Integer.valueOf throws and the catch
			// below runs, so setInit is skipped and no listener is wired.
			String ttstr = Constants.getMessage(getApplicationContext(), "tt");
			if (ttstr.equals("")) {
				baseOffset = 0;
			} else {
				baseOffset = Integer.valueOf(ttstr);
			}
			// All view wiring, and the first network request, start from setInit.
			setInit();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	private void setInit() {
		// Built once here; the chakan link only shows it.
		shiLiDialog = new ShiLiDialog(this, "1");
		chakan = (TextView) findViewById(R.id.chakan);
		chakan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shiLiDialog.show();
			}
		});
		jbrname= (EditText) findViewById(R.id.jbrname);
		jbrshenfenno = (EditText) findViewById(R.id.jbrshenfenno);
		jbrphone = (EditText) findViewById(R.id.jbrphone);
		officeaddressid =(TextView) findViewById(R.id.officeaddressid);
		zhucedizhiid =(TextView) findViewById(R.id.zhucedizhiid);
		officeaddress= (TextView) findViewById(R.id.officeaddress);
		zhucedizhi= (TextView) findViewById(R.id.zhucedizhi);
		zhiwutype= (TextView) findViewById(R.id.zhiwutype);
		zhiwutypeid= (TextView) findViewById(R.id.zhiwutypeid);
		dengjitype = (TextView) findViewById(R.id.dengjitype);
		dengjitypeid= (TextView) findViewById(R.id.dengjitypeid);
		ed_qiyeshr = (EditText) findViewById(R.id.ed_qiyeshr);
		zczonge = (EditText) findViewById(R.id.zczonge);
		ed_congye = (EditText) findViewById(R.id.ed_congye);
		fangdi = (TextView) findViewById(R.id.fangdi);
		duigongzhtype = (TextView) findViewById(R.id.duigongzhtype);
		duigongzhtypeid= (TextView) findViewById(R.id.duigongzhtypeid);
		xinyongdaima= (TextView) findViewById(R.id.xinyongdaima);
		qyename = (TextView)findViewById(R.id.qyename);
		iv_yingyezhengben = (ImageView) findViewById(R.id.iv_yingyezhengben);
		// Shown by getInfO and getTiJIAO; the three list requests only dismiss it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		myToast = new MyToast(this);
		// getDuiGongZh replaces this with a fresh list on each call.
		kaihus = new ArrayList<BankL>();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				finish();
			}
		});
		btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
		duigongzhtype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Any view's window token identifies this activity's window, so passing
				// ed_qiyeshr's token hides the keyboard whichever field has focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_qiyeshr.getWindowToken(), 0); 
				// Does nothing until the account-type list has loaded and built windowsss2.
				qidong2();
			}
		});
		dengjitype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_qiyeshr.getWindowToken(), 0); 
				qidong3();
			}
		});
		zhiwutype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_qiyeshr.getWindowToken(), 0);
				qidong4();
			}
		});
		zhucedizhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the region picker screen; the extra value tells it which address is being
				// chosen, and the officeaddress handler differs only by the trailing 2.
				Intent intent = new Intent(XinWangQiyeRenZActivity.this, ShengshiXinDeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("activi", "XinWangQiyeRenZActivity");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		officeaddress.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(XinWangQiyeRenZActivity.this, ShengshiXinDeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("activi", "XinWangQiyeRenZActivity2");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		btn_tijiaos.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// Checks run in screen order and stop at the first gap, so one tap shows at most
				// one toast, and getTiJIAO runs only when every check passes.
				if (ed_qiyeshr.getText().toString().equals("")) {
					myToast.show("请输入企业收入", Toast.LENGTH_SHORT);
				}else if (zczonge.getText().toString().equals("")){
					myToast.show("请输入资产总额", Toast.LENGTH_SHORT);
				}else if (ed_congye.getText().toString().equals("")){
					myToast.show("请输入从业人数", Toast.LENGTH_SHORT);
				}else if (duigongzhtype.getText().toString().equals("请选择对公账户类型")){
					myToast.show("请选择对公账户类型", Toast.LENGTH_SHORT);
				}else if (dengjitype.getText().toString().equals("请选择登记注册证照类型")){
					myToast.show("请选择登记注册证照类型", Toast.LENGTH_SHORT);
				}else if (zhucedizhi.getText().toString().equals("请选择公司注册地址")){
					myToast.show("请选择公司注册地址", Toast.LENGTH_SHORT);
				}else if (officeaddress.getText().toString().equals("请选择办公/经营地址")){
					myToast.show("请选择办公/经营地址", Toast.LENGTH_SHORT);
				}else if (jbrname.getText().toString().equals("")) {
					myToast.show("请输入经办人姓名", Toast.LENGTH_SHORT);
				}else if (jbrshenfenno.getText().toString().equals("")) {
					myToast.show("请输入经办人身份证号", Toast.LENGTH_SHORT);
				}else if (jbrphone.getText().toString().equals("")) {
					myToast.show("请输入经办人手机号", Toast.LENGTH_SHORT);
				}else if (zhiwutype.getText().toString().equals("请选择经办人职务")) {
					myToast.show("请选择经办人职务", Toast.LENGTH_SHORT);
				}else {
					getTiJIAO();
				}

			}
		});

		// Starts the load chain: the company detail first, then the three option lists from its
		// success branch.
		getInfO();
	}

	/**
	 * Each qidong method returns silently while its popup is null, which means its list response
	 * has not yet succeeded; otherwise it toggles the popup at the bottom of the window.
	 */
	public void qidong2() {
		if (windowsss2 == null) {
			return;
		}
		windowsss2.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss2.showPopupWindow(fangdi);
	}
	
	public void qidong3() {
		if (windowsss3 == null) {
			return;
		}
		windowsss3.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss3.showPopupWindow(fangdi);
	}

	public void qidong4() {
		if (windowsss4 == null) {
			return;
		}
		windowsss4.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss4.showPopupWindow(fangdi);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Keeps the scroll view below textView2 and filling the rest; afterwards only
			// bottomMargin changes.
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);

			viewTreeObserver = myLayout.getViewTreeObserver();
			// Removing the listener from the previous resume keeps repeated resumes from stacking
			// several listeners on the same view.
			if (preDrawListener != null) {
				viewTreeObserver.removeOnPreDrawListener(preDrawListener);
			}

			preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {

					Rect r = new Rect();
					// 获取当前界面可视部分
					myLayout.getWindowVisibleDisplayFrame(r);
					// 获取屏幕的高度
					int screenHeight = myLayout.getRootView().getHeight();
					// Example: a root view 1920 px tall and a visible frame with top 0 and bottom
					// 1200 give 720. With baseOffset 0 the scroll view gets a 720 px bottom margin
					// and ends above the keyboard. When the gap returns to baseOffset, the margin
					// goes back to 0.
					heightDifference = screenHeight - (r.bottom - r.top);
					if (heightDifference == baseOffset) {
						layoutParams.bottomMargin = 0;
						bar_bottom.setLayoutParams(layoutParams);
					} else {
						layoutParams.bottomMargin = heightDifference
								- baseOffset;
						bar_bottom.setLayoutParams(layoutParams);
					}
					// Returning true lets the current draw pass go ahead.
					return true;
				}
			};
			viewTreeObserver.addOnPreDrawListener(preDrawListener);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	private void getInfO() {// 查询企业信息
		// Credentials and signature fields are refreshed before building the URL, which captures
		// token and timestamp at this point.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		// access_token and timestamp travel in the query string; uid and token go in the form
		// fields from getParams.
		String URL = "https://www.bills.example/api/v2/company/detail?access_token=" + token +"&timestamp="+ timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						String jsonTeam = arg0;// 获取接口json串
						Log.i("appdebug", "getinfo_jsonTeam=" +jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// 获取服务器状态标识
							String status = json.getString("status");
							String message = json.getString("message");
							// 判断服务器返回的结果："10001"则请求成功
							if (status.equals("10001")) {
								// Dismissed here, before the three list requests are queued, so
								// those load without the dialog.
								pd.dismiss();
								String data = json.optString("data");
								// data must itself be a JSON object string; anything else throws
								// and ends in the catch, which shows the failure toast.
								JSONObject json1 = new JSONObject(data);
								String company_name = json1.optString("company_name");
								String font_business_url = json1.optString("font_business_url");
								json1.optString("work_address");
								String soc_code = json1.optString("soc_code");
								json1.optString("registered_capital");
								qyename.setText(company_name);
								xinyongdaima.setText(soc_code);
								// font_business_url 为营业执照图片地址，"0" 表示没有图片
								if (font_business_url.equals("0")) {

								}else {
									Log.i("appdebug", "第一个框有照片");
									InFoAsyncTaskThreadz sthread = new InFoAsyncTaskThreadz();
									sthread.execute("http://"+font_business_url);
								}

								// The three list requests are queued together and may answer in
								// any order; each builds only its own popup.
								getDuiGongZh();
								getZuzhi();
                                getZhiwu();
							} else {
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
					public void onErrorResponse(VolleyError arg0) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
						
					}
				}) {
			// Volley calls this when it builds the request body, so it reads account and tokens at
			// that moment rather than when the request was created.
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);//是账号
				map.put("token", tokens);
				return map;
			}
		};
		// Volley grows the timeout on each retry by timeout times multiplier. The first attempt
		// waits 30000 ms and the single retry waits 30000 + 30000 × 1.0 = 60000 ms; if that also
		// fails, the error listener runs.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                //设置网络请求超时达30秒
                /**其中第二个参数是：最大重试次数，此处为1,也可以设置为0，如果设置为0，就不会再重试*/
                /**第三个参数是：每一次延长的超时时间*/
                30000,
                1,
                1.0f));


		mQueue.add(stringRequest);
	}
	
	private void getDuiGongZh() {// 查询对公账户类型
		
	   // A fresh list on each call, so a repeat load does not append to the previous entries.
	   kaihus=new ArrayList<BankL>();
		
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// Same endpoint as the other two list requests; only the id form field (21 here) selects
		// which list comes back.
		String URL = "https://www.bills.example/api/v2/xw-bank/customer-type?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						String jsonTeam = arg0;// 获取接口json串
						Log.i("appdebug", "getinfo_jsonTeam=" +jsonTeam);
						
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// 获取服务器状态标识
							String status = json.getString("status");
							String message = json.getString("message");
							// 判断服务器返回的结果："10001"则请求成功
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.optString("data");
								JSONArray jsonArray = new JSONArray(data);
								// Entries keep server order, and the first one becomes the popup's
								// default choice.
								for (int i = 0; i < jsonArray.length(); i++) {  
									JSONObject temp = jsonArray.getJSONObject(i);
									String label = Constants.ifstrLing(temp.optString("label"));
									String value = Constants.ifstrLing(temp.optString("value"));
									// The argument order differs from the Icon call in getZuzhi;
									// each popup reads its entries back through its own getters.
									BankL b = new BankL(value, label);
									kaihus.add(b);
								}
								// Built only after the loop, because the popup's constructor
								// copies kaihus once.
								windowsss2 = new PopupWindows2(
										XinWangQiyeRenZActivity.this, fangdi);
								
							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

					}
				}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id","21");//对公账户类型列表ID
				map.put("uid",  account);//是账号
				map.put("token", tokens);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                //设置网络请求超时达30秒
                /**其中第二个参数是：最大重试次数，此处为1,也可以设置为0，如果设置为0，就不会再重试*/
                /**第三个参数是：每一次延长的超时时间*/
                30000,
                1,
                1.0f));


		mQueue.add(stringRequest);
	}
	
	private void getZuzhi() {// 查询登记注册证照类型
		   // Same flow as getDuiGongZh, with list id 22 and Icon entries feeding windowsss3.
		   Zuzhis=new ArrayList<Icon>();
		
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/v2/xw-bank/customer-type?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						String jsonTeam = arg0;// 获取接口json串
						Log.i("appdebug", "getinfo_jsonTeam=" +jsonTeam);
						
						try {
							JSONObject json = new JSONObject(jsonTeam);
							// 获取服务器状态标识
							String status = json.getString("status");
							String message = json.getString("message");
							// 判断服务器返回的结果："10001"则请求成功
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.optString("data");
								JSONArray jsonArray = new JSONArray(data);
								for (int i = 0; i < jsonArray.length(); i++) {  
									JSONObject temp = jsonArray.getJSONObject(i);
									String label = Constants.ifstrLing(temp.optString("label"));
									String value = Constants.ifstrLing(temp.optString("value"));
									Icon b = new Icon(label, value);
									Zuzhis.add(b);
								}
								windowsss3 = new PopupWindows3(
										XinWangQiyeRenZActivity.this, fangdi);
							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						pd.dismiss();
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

					}
				}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id","22");//登记注册证照类型列表ID
				map.put("uid",  account);//是账号
				map.put("token", tokens);

				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                //设置网络请求超时达30秒
                /**其中第二个参数是：最大重试次数，此处为1,也可以设置为0，如果设置为0，就不会再重试*/
                /**第三个参数是：每一次延长的超时时间*/
                30000,
                1,
                1.0f));


		mQueue.add(stringRequest);
	}

    private void getZhiwu() {// 查询经办人职务类型
        // Same flow with list id 23; each label goes through setCountry and each id through
        // setQuote_id, which PopupWindows4 reads back with getCountry and getQuote_id.
        ZhiWus=new ArrayList<Jigou>();

        account = Preferences.getUserAccount();
        tokens = Preferences.getUserToken();
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();
        RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        String URL = "https://www.bills.example/api/v2/xw-bank/customer-type?access_token="
                + token + "&timestamp=" + timestamp;
        StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        String jsonTeam = arg0;// 获取接口json串
                        Log.i("appdebug", "getinfo_jsonTeam=" +jsonTeam);

                        try {
                            JSONObject json = new JSONObject(jsonTeam);
                            // 获取服务器状态标识
                            String status = json.getString("status");
                            String message = json.getString("message");
                            // 判断服务器返回的结果："10001"则请求成功
                            if (status.equals("10001")) {
                                pd.dismiss();
                                String data = json.optString("data");
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String label = Constants.ifstrLing(temp.optString("label"));
                                    String value = Constants.ifstrLing(temp.optString("value"));
                                    Jigou b = new Jigou();
                                    b.setCountry(label);
                                    b.setQuote_id(value);
                                    ZhiWus.add(b);
                                }
                                windowsss4 = new PopupWindows4(
                                        XinWangQiyeRenZActivity.this, fangdi);
                            } else {
                                pd.dismiss();
                                myToast.show(message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                pd.dismiss();
                myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id","23");//经办人职务类型列表ID
                map.put("uid",  account);//是账号
                map.put("token", tokens);

                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                //设置网络请求超时达30秒
                /**其中第二个参数是：最大重试次数，此处为1,也可以设置为0，如果设置为0，就不会再重试*/
                /**第三个参数是：每一次延长的超时时间*/
                30000,
                1,
                1.0f));


        mQueue.add(stringRequest);
    }

	/**
	 * Runs only after the submit checks pass, and sends the hidden id fields rather than the
	 * visible labels.
	 */
	private void getTiJIAO() {

		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bills.example/api/v2/xw-bank/save-company?access_token="+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String arg0) {
						String jsonTeam = arg0;// 获取接口json串
						Log.i("appdebug", "getinfo_jsonTeam=" +jsonTeam);

						try {
							JSONObject json = new JSONObject(jsonTeam);
							// 获取服务器状态标识
							String status = json.getString("status");
							String message = json.getString("message");
							// 判断服务器返回的结果："10001"则请求成功
							if (status.equals("10001")) {
								pd.dismiss();
                                // On success the screen closes and the server's message is shown;
                                // on any other status it stays open with the message, so the user
                                // can correct and resend.
                                finish();
								myToast.show(message, Toast.LENGTH_SHORT);
							} else {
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
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

			}
		}) {
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Text fields are sent exactly as typed, with no trimming or number parsing.
				map.put("enterprise_income",  ed_qiyeshr.getText().toString());
				map.put("total_assets",  zczonge.getText().toString());
				map.put("staff",  ed_congye.getText().toString());
				map.put("customer_type",  duigongzhtypeid.getText().toString());
				map.put("reg_license_type",  dengjitypeid.getText().toString());
				map.put("company_district",  zhucedizhiid.getText().toString());
				map.put("bussiness_unit_town",  officeaddressid.getText().toString());
				map.put("agent_job",  zhiwutypeid.getText().toString());//职位ID
				map.put("uid",  account);//是账号
				map.put("token", tokens);
				// 日志中不输出 token
				Map<String, String> logMap = new HashMap<String, String>(map);
				logMap.remove("token");
				Log.i("appdebug", "getinfo_jsonTeam=" +logMap.toString());
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                //设置网络请求超时达30秒
                /**其中第二个参数是：最大重试次数，此处为1,也可以设置为0，如果设置为0，就不会再重试*/
                /**第三个参数是：每一次延长的超时时间*/
                30000,
                1,
                1.0f));


		mQueue.add(stringRequest);
	}

	/**
	 * Bottom picker for the account type; PopupWindows3 and PopupWindows4 repeat this setup and
	 * differ only in their source list and the label/id pair they write.
	 */
	public class PopupWindows2 extends PopupWindow {
		String selectId="";//默认选项ID
		String selectName="";

		public PopupWindows2(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A non-null background is needed for touches outside and the back key to dismiss the
			// popup; it is then replaced by a fully transparent ColorDrawable.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			PickerScrollView pickerscrlllview = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();
			// The list is copied once here, so later changes to kaihus do not reach an already
			// built popup.
			for (int i = 0; i < kaihus.size(); i++) {
				BankL b = kaihus.get(i);
				String bank_name = b.getBank_name();
				String id = b.getId();
				list.add(new Pickers(bank_name, id));
			}
			// Preselects the first entry so Done without scrolling still records it; with an empty
			// list selectId stays empty.
			if (kaihus.size() > 0) {
				selectId=kaihus.get(0).getId();//默认选项ID
				selectName=kaihus.get(0).getBank_name();
			}
			pickerscrlllview.setData(list);
			pickerscrlllview.setSelected(0);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("appdebug", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
				}
			});
			final Button btn_done = (Button) view.findViewById(R.id.btn_done);
			final Button btn_quxiao = (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty selectId means there was nothing to pick, so Done only closes and
					// leaves both fields untouched.
					if (selectId.equals("")) {
						dismiss();
					}else {
						duigongzhtype.setText(selectName);
						duigongzhtypeid.setText(selectId);
						dismiss();
					}
				}
			});
			btn_quxiao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * Toggles the popup: a second call while it is showing closes it. It is placed at the
		 * bottom of the parent's window with no offset.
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
	 * Same as PopupWindows2, fed from Zuzhis and writing dengjitype and dengjitypeid.
	 */
	public class PopupWindows3 extends PopupWindow {
		String selectId="";//默认选项ID
		String selectName="";
		public PopupWindows3(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			PickerScrollView pickerscrlllview = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();
			for (int i = 0; i < Zuzhis.size(); i++) {
				Icon b = Zuzhis.get(i);
				String bank_name = b.getThumb();
				String id = b.getSelf();
				list.add(new Pickers(bank_name, id));
			}
			if (Zuzhis.size() > 0) {
				selectId=Zuzhis.get(0).getSelf();//默认选项ID
				selectName=Zuzhis.get(0).getThumb();
			}
			pickerscrlllview.setData(list);
			pickerscrlllview.setSelected(0);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("appdebug", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
				}
			});
			final Button btn_done = (Button) view.findViewById(R.id.btn_done);
			final Button btn_quxiao = (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectId.equals("")) {
						dismiss();
					}else {
						dengjitype.setText(selectName);
						dengjitypeid.setText(selectId);
						dismiss();
					}
				}
			});
			btn_quxiao.setOnClickListener(new OnClickListener() {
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
	 * Same as PopupWindows2, fed from ZhiWus and writing zhiwutype and zhiwutypeid.
	 */
	public class PopupWindows4 extends PopupWindow {
		String selectId="";//默认选项ID
		String selectName="";
		public PopupWindows4(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			PickerScrollView pickerscrlllview = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();
			for (int i = 0; i < ZhiWus.size(); i++) {
				Jigou b = ZhiWus.get(i);
				String bank_name = b.getCountry();
				String id = b.getQuote_id();
				list.add(new Pickers(bank_name, id));
			}
			if (ZhiWus.size() > 0) {
				selectId=ZhiWus.get(0).getQuote_id();//默认选项ID
				selectName=ZhiWus.get(0).getCountry();
			}
			pickerscrlllview.setData(list);
			pickerscrlllview.setSelected(0);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("appdebug", "gerenCPFUpdateUi4json=" + "选择：" + pickers.getShowId() + "--年龄：" + pickers.getShowConetnt());
				}
			});
			final Button btn_done = (Button) view.findViewById(R.id.btn_done);
			final Button btn_quxiao = (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectId.equals("")) {
						dismiss();
					}else {
						zhiwutype.setText(selectName);
						zhiwutypeid.setText(selectId);
						dismiss();
					}
				}
			});
			btn_quxiao.setOnClickListener(new OnClickListener() {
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
	 * Downloads the license image off the main thread and shows it as iv_yingyezhengben's
	 * background.
	 */
	class InFoAsyncTaskThreadz extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... arg0) {
			publishProgress(0);
			HttpClient client = new DefaultHttpClient();
			publishProgress(30);
			HttpGet get = new HttpGet(MySingleton.backendUrl(arg0[0]));
			HttpResponse httpResponse;
			Bitmap data = null;
			try {
				// Any exception returns null, which onPostExecute turns into the failure toast;
				// decodeStream also yields null for bytes it cannot decode.
				httpResponse = client.execute(get);
				data = BitmapFactory.decodeStream(httpResponse.getEntity()
						.getContent());
			} catch (Exception e) {
				return data;
			} finally {
				// Runs on both paths, including the return inside the catch, so the client's
				// connection manager is shut down after every attempt.
				client.getConnectionManager().shutdown();
			}
			publishProgress(100);
			return data;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread, so the ImageView can be updated here.
			if (result != null) {

				Drawable drawable = new BitmapDrawable(result);
				iv_yingyezhengben.setBackgroundDrawable(drawable);
			} else {
				Toast.makeText(XinWangQiyeRenZActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
