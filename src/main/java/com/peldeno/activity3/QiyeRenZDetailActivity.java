/*
 * Shows the company certification detail form, fills it from two chained POST requests, and can
 * submit it back. onCreate builds the views in setInit, which starts getInfO; a success there runs
 * getInfO2, which fills the editable fields. The "sta" extra decides whether the form is editable
 * (CanEdit) or read-only (NoEdit). The submit button checks the fields in order before getTiJiao
 * posts them. Two background tasks load the licence photos, and a bottom picker window writes the
 * chosen organisation type and its code into two text views. A pre-draw listener, added in
 * onResume and removed in onPause, keeps the scroll area above the soft keyboard.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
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
import org.json.JSONObject;

public class QiyeRenZDetailActivity extends Activity {
	private Button btn_back;
	private ShiLiDialog shiLiDialog;
	private TextView chakan;
	/**
	 * Request signing values. All three request methods refill these, together with account and
	 * tokens, from Preferences and Constants just before they send.
	 */
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String account = "";
	private String jsonChuan = null;
	private ProgressDialog pd;
	private TextView baocunzi;
	private ImageView iv_yingyezheng,iv_yingyezhengben;
	
	private EditText ed_01,ed_02,ed_03,ed_04,ed_05;
	private TextView qyename,xinyongdaima,zhucezb,choisejigoutype;
	TextView fangdi;
	public TextView xuanzecity;
	public TextView hangyefenlei;
	private TextView jigouidcun;
	public TextView cityidcun,hangyeidcun;
	
	private MyToast myToast;
	/**
	 * Built anew on each tap of the organisation type view, so every picker starts from the code
	 * that is current then.
	 */
	private PopupWindows2 windowsss2;
	private Button btn_tijiaos;
	/**
	 * Set to the running instance in onCreate and public, so other classes can reach this screen's
	 * public views.
	 */
	public static QiyeRenZDetailActivity qiyeRenZDetailActivity;
	
	/**
	 * Last height in pixels hidden from the root view, worked out in the pre-draw listener; it
	 * includes the status bar height tt.
	 */
	int heightDifference;
	public RelativeLayout myLayout;
	public MyScrollView bar_bottom;
	//用于监听键盘的弹出与收起
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	ViewTreeObserver viewTreeObserver;
	/**
	 * One shared params object for the scroll view. It keeps the rule below textView2, and the
	 * listener changes only its bottom margin.
	 */
	RelativeLayout.LayoutParams lp;
	private int tt = 0;//状态栏高度
	/**
	 * Mode from the launching intent. "0" and "3" make the form editable, "1" and "2" make it
	 * read-only, and any other value leaves the layout's own enabled state.
	 */
	String sta = "";

	/**
	 * Needs windowsss2 built first, as the organisation type click does. It shows the picker at
	 * the bottom of the window, anchored to fangdi.
	 */
	public void qidong2() {
		windowsss2.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss2.showPopupWindow(fangdi);

		
	}
	
	/**
	 * Sets up the window and views, reads the mode, and sets the editable state. The data requests
	 * start inside setInit, and their results arrive after this method returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);
		
		try{
			
			// Resizes for the keyboard and keeps it hidden on entry.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			setContentView(R.layout.activity_qyrenzdetail);
			// From API 23 on, the status bar is transparent and the layout draws under it. Older
			// versions use translucent status and navigation flags instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
		         Window window = getWindow();
		         //取消状态栏透明
		         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		         //添加Flag把状态栏设为可绘制模式
		         window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		                 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		         //设置状态栏颜色
		         window.setStatusBarColor(0x00000000);
		      } else {
		         getWindow().addFlags(
		        		 WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		         getWindow().addFlags(
		        		 WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		      }
			
			// Without extras, sta stays "", so neither CanEdit nor NoEdit runs.
			Bundle bundle=getIntent().getExtras();
			if(bundle != null){
				sta = bundle.getString("sta");
			}
			Log.i("devlog", "sta="+sta);
			
			qiyeRenZDetailActivity = this;
			myLayout = (RelativeLayout) findViewById(R.id.root_layout);
			bar_bottom = (MyScrollView) findViewById(R.id.sc);	
			
			
			// Stored status bar height. An empty value means 0; a non-numeric value throws before
			// setInit runs, and the catch below shows the toast.
			String ttstr = Constants.getMessage(getApplicationContext(), "tt");
			if(ttstr.equals("")){
				tt = 0;
			}else{
				tt = Integer.valueOf(ttstr);
			}

			// setInit must run first because it finds jigouidcun. "0101" is the default
			// organisation code until getInfO2's response replaces it.
			setInit();
			jigouidcun.setText("0101");
			
			if(sta.equals("0")){
				
				CanEdit();
				
			}else if(sta.equals("1")){
	
				NoEdit();
				
			}else if(sta.equals("2")){
				
				NoEdit();
				
			}else if(sta.equals("3")){
				
				CanEdit();
				
			}
			
	
		}catch(Exception e){
			
			// Any exception during setup ends up here, and the activity stays open with whatever
			// was set up so far.
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			
			e.printStackTrace();
		}
		
	
	}
	

	/**
	 * Adds the keyboard listener on each resume; onPause removes it, so only one is registered at
	 * a time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			
			//监听输入法的弹出与隐藏
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Keeps the scroll view under textView2 while its bottom margin changes.
			lp.addRule(RelativeLayout.BELOW, R.id.textView2);
            viewTreeObserver = myLayout.getViewTreeObserver();
            //获得ViewTree
            preDrawListener = new OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    //获得视图可见区域
                    Rect r = new Rect();
                    // The visible frame shrinks when the keyboard shows. Root height minus that
                    // frame gives the covered height.
                    myLayout.getWindowVisibleDisplayFrame(r);
                    //获得屏幕整体的高度
                    int screenHeight = myLayout.getRootView().getHeight();
                    // Example: root 1920, frame top 72 and bottom 1920 gives 1920 - 1848 = 72.
                    // With a keyboard, bottom 1100 gives 1920 - 1028 = 892.
                    heightDifference = screenHeight - (r.bottom - r.top); //键盘高度
                    
                    // A difference equal to the status bar height (72 = 72 above) means no
                    // keyboard is shown, so the margin goes back to 0.
                    if(heightDifference == tt){//只有状态栏高度，键盘未弹出，不留边距
                    	
                    	lp.bottomMargin = 0;
                    	bar_bottom.setLayoutParams(lp);
                    	
                    }else{//键盘弹出，底部边距为键盘高度

                    	// Only the part above the status bar height counts as keyboard: 892 - 72 =
                    	// 820 px of bottom margin.
                    	lp.bottomMargin = heightDifference-tt;
                    	bar_bottom.setLayoutParams(lp);
                    	
                    }
  
                    // Returning true lets every draw go ahead; the margin change only lays the
                    // view out again.
                    return true;
                }
            };
            //注册监听
            viewTreeObserver.addOnPreDrawListener(preDrawListener);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Removes the listener so it does not keep reacting to layout while the screen is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (preDrawListener != null) {
			myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		}
	}
	
	/**
	 * Finds the views, wires their clicks, creates the progress dialog and toast helper, then
	 * starts loading with getInfO.
	 */
	private void setInit() {

		
		
		// The sample dialog shown by the chakan link.
		shiLiDialog = new ShiLiDialog(QiyeRenZDetailActivity.this,"1");
		chakan = (TextView) findViewById(R.id.chakan);
		chakan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				shiLiDialog.show();
				
			}
		});
		
		
		
		baocunzi = (TextView) findViewById(R.id.baocunzi);
		
		
		jigouidcun = (TextView) findViewById(R.id.jigouidcun);
		cityidcun = (TextView) findViewById(R.id.cityidcun);
		hangyeidcun = (TextView) findViewById(R.id.hangyeidcun);
		
		
		btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
		btn_tijiaos.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Checks run in this order, and the first failure shows its toast and stops.
				// Pickers are judged by their placeholder text, edits by being empty. Only when
				// all pass does getTiJiao run.
				if(choisejigoutype.getText().toString().equals("请选择机构类型")){
					
					myToast.show("请选择机构类型", Toast.LENGTH_SHORT);
					
				}else if(ed_01.getText().toString().equals("")){
					
					myToast.show("请填写职工人数", Toast.LENGTH_SHORT);
					
				}else if(ed_02.getText().toString().equals("")){
					
					myToast.show("请填写年销售额", Toast.LENGTH_SHORT);
					
				}else if(ed_03.getText().toString().equals("")){
					
					myToast.show("请填写资产总额", Toast.LENGTH_SHORT);
					
				}else if(ed_04.getText().toString().equals("")){
					
					myToast.show("请填写实收资本", Toast.LENGTH_SHORT);
					
				}else if(xuanzecity.getText().toString().equals("请选择城市")){
					
					myToast.show("请选择城市", Toast.LENGTH_SHORT);
					
				}else if(ed_05.getText().toString().equals("")){
					
					myToast.show("请填写注册地址邮政编码", Toast.LENGTH_SHORT);
					
				}else if(hangyefenlei.getText().toString().equals("请行业分类")){
					
					myToast.show("请行业分类", Toast.LENGTH_SHORT);
					
				}else{
					
					getTiJiao();
					
				}
				
			}
		});
		
		// The edit fields are found after the submit listener is set. That is fine because the
		// listener reads them only when tapped.
		ed_01 = (EditText) findViewById(R.id.ed_01);
		ed_02 = (EditText) findViewById(R.id.ed_02);
		ed_03 = (EditText) findViewById(R.id.ed_03);
		ed_04 = (EditText) findViewById(R.id.ed_04);
		ed_05 = (EditText) findViewById(R.id.ed_05);
		
		xuanzecity = (TextView) findViewById(R.id.xuanzecity);
		// Opens the city picker activity and passes this screen's name as the "activi" extra.
		xuanzecity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The result is not read back here; nothing in this class writes xuanzecity or
				// cityidcun after a return.
				Intent intent = new Intent(QiyeRenZDetailActivity.this,ShengshiXinDeActivity.class);
        		Bundle bundle = new Bundle();
        		bundle.putString("activi", "QiyeRenZDetailActivity");
        		intent.putExtras(bundle);
        		startActivity(intent);
				
			}
		});
		
		// Same pattern as the city picker, opening the industry classification activity.
		hangyefenlei = (TextView) findViewById(R.id.hangyefenlei);
		hangyefenlei.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(QiyeRenZDetailActivity.this,HangYeFenLei1Activity.class);
        		Bundle bundle = new Bundle();
        		bundle.putString("activi", "QiyeRenZDetailActivity");
        		intent.putExtras(bundle);
        		startActivity(intent);
				
			}
		});
		
		
		choisejigoutype = (TextView) findViewById(R.id.choisejigoutype);//机构列表
		choisejigoutype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// fangdi is found further down but is set before any tap can happen. A new window
				// each time picks up the current jigouidcun code.
				windowsss2 = new PopupWindows2(QiyeRenZDetailActivity.this, fangdi);
				
    			// Hides the keyboard first so the bottom picker is not covered.
    			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
       			//隐藏软键盘
       			imm.hideSoftInputFromWindow(qyename.getWindowToken(), 0);
       			
       			qidong2();
				
			}
		});
		
		
		fangdi = (TextView) findViewById(R.id.fangdi);
		
		zhucezb = (TextView) findViewById(R.id.zhucezb);
		xinyongdaima = (TextView) findViewById(R.id.xinyongdaima);
		qyename = (TextView) findViewById(R.id.qyename);
		iv_yingyezheng = (ImageView) findViewById(R.id.iv_yingyezheng);
		iv_yingyezhengben = (ImageView) findViewById(R.id.iv_yingyezhengben);
		
		// A tap outside cannot close the dialog. Each request path closes it on success, on error,
		// and on a parse failure.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		
		// pd and myToast must exist before getInfO, whose callbacks use both.
		myToast = new MyToast(this);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// Starts the first of the two chained loads.
		getInfO();
		
		
	}
	
	
	/**
	 * Loads the company name, credit code, registered capital and the two licence photo addresses.
	 * On success it starts getInfO2, so the two requests never overlap.
	 */
	private void getInfO() {
		
		// Read fresh on each call so that a changed login is used.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		pd.show();
		
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		// Signing values go in the query string; uid and token go in the POST fields from
		// getParams.
		String URL = "https://www.bills.example/api/v2/company/detail?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonTeam) {
						Log.i("devlog", "getinfo_jsonTeam="+jsonTeam);
					
						JSONObject json;
						// A missing status or message, or a body that is not JSON, lands in the
						// catch and shows the network failure toast.
						try {
							json = new JSONObject(jsonTeam);

							String status = json.getString("status");
							String message = json.getString("message");
							

							
							// Only status 10001 fills the form; any other status shows the
							// server's message.
							if (status.equals("10001")) {

								pd.dismiss();
								
								// optString gives "" for a missing data field. Parsing "" throws,
								// which shows the failure toast, and getInfO2 is then skipped.
								String data = json.optString("data");

								JSONObject json1 = new JSONObject(data);
								String company_name = json1.optString("company_name");
								String font_business_url = json1.optString("font_business_url");
								String business_url = json1.optString("back_business_url");
								String soc_code = json1.optString("soc_code");
								String capital = json1.optString("registered_capital");
								
								
								
								
								qyename.setText(company_name);
								xinyongdaima.setText(soc_code);
								zhucezb.setText(capital);
								// "0" means no photo. The front address goes to the task that
								// fills iv_yingyezhengben, the back address to the one that fills
								// iv_yingyezheng.
								if(!font_business_url.equals("0")){
									
									Log.i("devlog", "第一个框有照片");
									InFoAsyncTaskThreadz mTask = new InFoAsyncTaskThreadz();
									mTask.execute("http://"+ font_business_url);
									
								}
								if(!business_url.equals("0")){
									
									Log.i("devlog", "第2个框有照片");
									InFoAsyncTaskThread mTask = new InFoAsyncTaskThread();
									mTask.execute("http://"+ business_url);
									
								}
								
								
								
								
								// Chained here so the second load runs only after a success; pd is
								// shown again by getInfO2.
								getInfO2();
								
								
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

				})

		{
			// Called by the request to get the POST fields; reads account and tokens as set at the
			// top of this method.
			@Override
			protected Map<String, String> getParams() {
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
				
			}
		};
		// 30 s timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits 30 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);

	}
	
	
	/**
	 * Loads the saved form values: organisation code, staff, sales, assets, capital, city, zip
	 * code and industry. It uses the same signing and error handling as getInfO.
	 */
	private void getInfO2() {
		
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		pd.show();
		
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.bills.example/api/v2/fb-bank/company?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonTeam) {
						
						Log.i("devlog", "detail="+jsonTeam);
						
					
						JSONObject json;
						try {
							json = new JSONObject(jsonTeam);

							String status = json.getString("status");
							String message = json.getString("message");
							

							
							if (status.equals("10001")) {

								pd.dismiss();
								
								String data = json.optString("data");

								JSONObject json1 = new JSONObject(data);
								String orgNature = json1.optString("orgNature");
								// The raw code is stored even when it is not one of the five, in
								// which case the type text keeps its previous value.
								jigouidcun.setText(orgNature);
								// The same five code-to-name pairs as the picker list in
								// PopupWindows2; keep the two in step.
								if(orgNature.equals("0101")){
									
									choisejigoutype.setText("法人企业");
									
								}else if(orgNature.equals("0102")){
									
									choisejigoutype.setText("非法人企业");
									
								}else if(orgNature.equals("0103")){
									
									choisejigoutype.setText("事业单位");
									
								}else if(orgNature.equals("0104")){
									
									choisejigoutype.setText("社会团体");
									
								}else if(orgNature.equals("0105")){
									
									choisejigoutype.setText("党政机关");
									
								}
								// optString writes "" for a missing field, which leaves that edit
								// empty and fails the submit check.
								String employeeNumber = json1.optString("employeeNumber");
								ed_01.setText(employeeNumber);
								String sellSum = json1.optString("sellSum");
								ed_02.setText(sellSum);
								String totalAssets = json1.optString("totalAssets");
								ed_03.setText(totalAssets);
								String paiclupCapital = json1.optString("paiclupCapital");
								ed_04.setText(paiclupCapital);
								String cnIdRegCity = json1.optString("cnIdRegCity");
								xuanzecity.setText(cnIdRegCity);
								String cnIdRegCityCode = json1.optString("cnIdRegCityCode");
								cityidcun.setText(cnIdRegCityCode);
								String zipCode = json1.optString("zipCode");
								ed_05.setText(zipCode);
								
								String industryType = json1.optString("industryType");
								// Fills both the shown name and the hidden code, which getTiJiao
								// sends as industryTypeCode.
								hangyefenlei.setText(industryType);
								String industryCode = json1.optString("industryCode");
								hangyeidcun.setText(industryCode);
								
								
								
								
								
								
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

				})

		{
			@Override
			protected Map<String, String> getParams() {
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
				
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);

	}
	
	
	/**
	 * Posts the form. The codes come from the hidden views (jigouidcun, cityidcun, hangyeidcun),
	 * not from the shown names. Status 10001 closes the screen.
	 */
	private void getTiJiao() {
			
			account = Preferences.getUserAccount();
			tokens = Preferences.getUserToken();
			token = Constants.toMD5().toString();
			timestamp = Constants.getShiJian();

			pd.show();
			
			RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
					.getRequestQueue();
			String URL = "https://www.bills.example/api/v2/fb-bank/save-company?access_token="+token+"&timestamp="+timestamp;
			StringRequest2 stringRequest = new StringRequest2(
					Request.Method.POST, URL, new Response.Listener<String>() {
						@Override
						public void onResponse(String jsonTeam) {
							Log.i("devlog", "getinfo_jsonTeam="+jsonTeam);
						
							JSONObject json;
							try {
								json = new JSONObject(jsonTeam);

								String status = json.getString("status");
								String message = json.getString("message");
								

								
								if (status.equals("10001")) {

									pd.dismiss();
									
									myToast.show(message,Toast.LENGTH_SHORT);
									// Closing only on success keeps the filled form open after a
									// rejection or a network error.
									finish();
									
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

					})

			{
				@Override
				protected Map<String, String> getParams() {
					
					// The map is built from the views when the request asks for it, after
					// validation passed on the click.
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", account);
					map.put("token", tokens);
					map.put("orgNature", jigouidcun.getText().toString());
					map.put("employeeNumber", ed_01.getText().toString());
					map.put("sellSum", ed_02.getText().toString());
					map.put("totalAssets", ed_03.getText().toString());
					map.put("paiclupCapital", ed_04.getText().toString());
					map.put("cnIdRegCityCode", cityidcun.getText().toString());
					map.put("zipCode", ed_05.getText().toString());
					map.put("industryTypeCode", hangyeidcun.getText().toString());
					
					Log.i("devlog", "orgNature="+jigouidcun.getText().toString());
					Log.i("devlog", "employeeNumber="+ed_01.getText().toString());
					Log.i("devlog", "sellSum="+ed_02.getText().toString());
					Log.i("devlog", "totalAssets="+ed_03.getText().toString());
					Log.i("devlog", "paiclupCapital="+ed_04.getText().toString());
					Log.i("devlog", "cnIdRegCityCode="+cityidcun.getText().toString());
					Log.i("devlog", "zipCode="+ed_05.getText().toString());
					Log.i("devlog", "industryTypeCode="+hangyeidcun.getText().toString());
					
					return map;
					
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
			mQueue.add(stringRequest);

		}
	
	/**
	 * Hides the save label and submit button and disables every field. A disabled view gets no
	 * clicks, so the pickers cannot open either.
	 */
	private void NoEdit() {
		
		baocunzi.setVisibility(View.GONE);
		btn_tijiaos.setVisibility(View.GONE);
		
		iv_yingyezhengben.setEnabled(false);
		iv_yingyezheng.setEnabled(false);
		ed_01.setEnabled(false);
		ed_02.setEnabled(false);
		ed_03.setEnabled(false);
		ed_04.setEnabled(false);
		ed_05.setEnabled(false);
		qyename.setEnabled(false);
		xinyongdaima.setEnabled(false);
		zhucezb.setEnabled(false);
		choisejigoutype.setEnabled(false);
		jigouidcun.setEnabled(false);
		xuanzecity.setEnabled(false);
		hangyefenlei.setEnabled(false);
		cityidcun.setEnabled(false);
		hangyeidcun.setEnabled(false);
		
		
	}
	
	
	/**
	 * The reverse of NoEdit. It enables the same views and shows the submit controls.
	 */
	private void CanEdit() {

		baocunzi.setVisibility(View.VISIBLE);
		btn_tijiaos.setVisibility(View.VISIBLE);
		
		iv_yingyezhengben.setEnabled(true);
		iv_yingyezheng.setEnabled(true);
		ed_01.setEnabled(true);
		ed_02.setEnabled(true);
		ed_03.setEnabled(true);
		ed_04.setEnabled(true);
		ed_05.setEnabled(true);
		qyename.setEnabled(true);
		xinyongdaima.setEnabled(true);
		zhucezb.setEnabled(true);
		choisejigoutype.setEnabled(true);
		jigouidcun.setEnabled(true);
		xuanzecity.setEnabled(true);
		hangyefenlei.setEnabled(true);
		cityidcun.setEnabled(true);
		hangyeidcun.setEnabled(true);
		
	}
	
	/**
	 * Downloads one image off the main thread and sets it as the background of iv_yingyezheng. The
	 * address comes from back_business_url.
	 */
	class InFoAsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
                publishProgress(0);
                HttpClient client = new DefaultHttpClient();
                // 显示进度
                publishProgress(30);
            
                // The address is passed through MySingleton.backendUrl before the GET request is
                // made.
                HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
                Bitmap bm = null;
                try {
					HttpResponse response = client.execute(get);
					// A response body that cannot be decoded as an image gives null, and
					// onPostExecute turns that into the failure toast.
					bm = BitmapFactory.decodeStream(response.getEntity().getContent());
					
				} catch (Exception e) {
					// Any network failure returns null; the finally block still runs before that
					// return.
					return bm;
				} finally {
					// Shuts down this task's client whether or not the request worked.
					client.getConnectionManager().shutdown();
				}
                publishProgress(100);
                return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
                // 完成

                if(result != null){
                    // Runs on the main thread, so the view can be changed here.
                    Drawable drawable = new BitmapDrawable(result);
                    iv_yingyezheng.setBackgroundDrawable(drawable);
                } else {
                        Toast.makeText(QiyeRenZDetailActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
                }

        }

	}
	
	/**
	 * Same as InFoAsyncTaskThread, but it fills iv_yingyezhengben from front_business_url.
	 */
	class InFoAsyncTaskThreadz extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
                publishProgress(0);
                HttpClient client = new DefaultHttpClient();
                // 显示进度
                publishProgress(30);
            
                // The same address handling as the other task.
                HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
                Bitmap bm = null;
                try {
					HttpResponse response = client.execute(get);
					bm = BitmapFactory.decodeStream(response.getEntity().getContent());
					
				} catch (Exception e) {
					return bm;
				} finally {
					client.getConnectionManager().shutdown();
				}
                publishProgress(100);
                return bm;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
                // 完成

                if(result != null){
                    Drawable drawable = new BitmapDrawable(result);
                    // A null result shows the same toast as the other task.
                    iv_yingyezhengben.setBackgroundDrawable(drawable);
                } else {
                        Toast.makeText(QiyeRenZDetailActivity.this, "网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
                }

        }

	}
	
	
	/**
	 * Bottom picker for the organisation type. It keeps the current choice in selectId and
	 * selectName and writes it into choisejigoutype and jigouidcun only when Done is tapped.
	 */
	public class PopupWindows2 extends PopupWindow {
		
		/**
		 * Pending choice. It changes as the wheel scrolls, and the views change only on Done.
		 */
		String selectId = "";
		String selectName = "";

	    /**
	     * The parent argument is not read; qidong2 passes the anchor again to showPopupWindow.
	     */
	    public PopupWindows2(Context mContext, View parent) {
	        final View view = View.inflate(mContext, R.layout.layout_gundong2, null);
	         
	        setWidth(LayoutParams.MATCH_PARENT);
	        setHeight(LayoutParams.WRAP_CONTENT);
	        // A non-null background together with outside-touchable lets a tap outside close the
	        // window.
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
	        
	        
	        // Display names with their codes; order matters because the index chosen below is a
	        // list position.
	        ArrayList<Pickers> list = new ArrayList<Pickers>();
	        list.add(new Pickers("法人企业", "0101"));
            list.add(new Pickers("非法人企业", "0102"));
            list.add(new Pickers("事业单位", "0103"));
            list.add(new Pickers("社会团体", "0104"));
            list.add(new Pickers("党政机关", "0105"));
           
            
            // Starts from the current hidden code. An empty or unknown code keeps index 0.
            selectId = jigouidcun.getText().toString();
            // Example: "0103" gives index 2, so the wheel opens on the third entry.
            int index = 0;
            if(selectId.equals("0101"))
            {
                index = 0;
            }
            else if(selectId.equals("0102"))
            {
            	index = 1;
            }
            else if(selectId.equals("0103"))
            {
            	index = 2;
            }
            else if(selectId.equals("0104"))
            {
            	index = 3;
            }
            else if(selectId.equals("0105"))
            {
            	index = 4;
            }

            
            
            // Sets the pending choice to the shown entry, so Done without scrolling still writes a
            // valid pair. An unknown code becomes "0101".
            selectId = list.get(index).getShowId();
            selectName = list.get(index).getShowConetnt();
            pickerscrlllview.setData(list);
            
            // Data must be set before the selection index so that the index refers to the loaded
            // list.
            pickerscrlllview.setSelected(index);
            
            
            
            pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            	
				@Override
				public void onSelect(Pickers pickers) {
					// Records the entry the wheel lands on; nothing is written to the form yet.
					selectId = pickers.getShowId();
					selectName = pickers.getShowConetnt();
					
					
					
					Log.i("devlog", "pickerscrlllview=选择id："+pickers.getShowId()+"--内容："+pickers.getShowConetnt());
					 
				}
			}); 
            
            
            
            
	        Button btn_done = (Button) view.findViewById(R.id.btn_done);
	        Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
	        
	        btn_done.setOnClickListener(new OnClickListener()
	        {
	
	            @Override
	            public void onClick(View v)
	            {
	             	// When selectId is set, the shown name goes to choisejigoutype and the code to
	             	// jigouidcun, which getTiJiao sends as orgNature.
	             	if(selectId.equals("")){
	             		
	             		dismiss();
	             		
	             	}else{
	             		
	             		choisejigoutype.setText(selectName);
	             		jigouidcun.setText(selectId);
	             		dismiss();
	             		
	             	}
	
	            }
	        });
	        
	        // Cancel drops the pending choice and leaves the form as it was.
	        btn_quxiao.setOnClickListener(new OnClickListener()
	        {
	
	            @Override
	            public void onClick(View v)
	            {
	             	
	             dismiss();
	            }
	        });
	
	
	    }
	
	    /**
	     * Toggles the window: shows it at the bottom of the parent's window, or closes it if it is
	     * already showing.
	     */
	    public void showPopupWindow(View parent) {
	        if (!this.isShowing()) {
	            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	        } else {
	            this.dismiss();
	        }
	    }
	    
	 }
	
}
