/*
 * Shows and edits the account-opening details for one company: the legal representative, a
 * beneficiary, and a list of shareholders, for the bank named in `bank`. On start it clears the
 * local GuDongXinxi table and loads the company detail. Only if that load succeeds does it load
 * the certificate-type options and the bank's manager data; the manager data's stock items are
 * saved into the table. From then on the table, not the JSON, is the list's source: each row edit
 * writes straight to it by gid, and submitting reads it back and posts it as stock[i][field] form
 * pairs to save-manager. The "sta" extra decides whether the screen is editable, and a pre-draw
 * listener moves the scroll view's bottom margin up while the keyboard is open.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.entity.BankL;
import com.peldeno.entity.GuDongXinxi;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PingAnGudongInfoDetailActivity extends Activity{
	private TextView baocunzi;
	private Button btn_tijiaos;
	private Button btn_back;
	private ImageView iv_zheng,iv_fan;
	private TextView zheng_daoqi;
	private TextView dengjidate;
	private TextView ed_shenfenzheng;
	private TextView farenname;
	private ProgressDialog pd;
	private MyToast myToast;
	private PopupWindows2 windowsss2;
	private ArrayList<BankL> kaihus;
	private ShiLiDialog shiLiDialog;
	TextView skzhengtypeid,fangdi,skzhengtype;
	public EditText shouyiname,shouyishenfenhao,city_qianfa;

	public RelativeLayout myLayout;
	public MyScrollView bar_bottom;
	/**
	 * Height hidden outside the visible frame when no keyboard is open. It is read from the stored
	 * "tt" value in onCreate and is 0 when that value is empty.
	 */
	private int tt=0;
	/**
	 * Request credentials: account and tokens go in each POST body, and token and timestamp go in
	 * the query string. All four are refreshed just before each request is built.
	 */
	private String token="";
	private String timestamp="";
	private String tokens="";
	private String account="";
	private String jsonChuan=null;
	private TextView chakan;
	private RelativeLayout rll;
	/**
	 * Set up in onResume. lp is reused on every pre-draw pass, so only its bottomMargin changes
	 * between passes.
	 */
	RelativeLayout.LayoutParams lp;
	ViewTreeObserver layoutObserver;
	ViewTreeObserver.OnPreDrawListener keyboardLayoutListener;
	private ListView lv;
	/**
	 * Snapshot of all GuDongXinxi rows. Row positions in the adapter index this list, and it is
	 * re-read after each insert and delete and at the start of every getView call.
	 */
	List<GuDongXinxi> fpList;
	FPAdapter fpAdapter;
	int heightDifference;
	/**
	 * Form body built by getTiJiao. It is kept in a field because the request's getParams returns
	 * it later, when Volley sends the request.
	 */
	Map<String, String> maps;
	/**
	 * Status from the "sta" extra. "0" and "3" enable editing, "1" and "2" lock the screen, and
	 * any other value, including the "" left when there are no extras, leaves the layout's default
	 * enabled state.
	 */
	String sta = "";
	/** The bank whose step this is: /api/v2/&lt;bank&gt;/manager and save-manager. */
	protected String bank = "pa-bank";
	private int edit=1; //0表示不可编辑，1表示可编辑
	/**
	 * Sets up the window and views, then applies the edit mode. setInit already queues the first
	 * network request, so the mode is applied before any response arrives. Any exception here is
	 * caught and shown as a short toast.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Keeps the keyboard hidden on entry and lets the window resize when the keyboard
			// opens. The pre-draw listener from onResume measures the keyboard through that
			// resize.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(R.layout.activity_pingangudonginfodetail);
		// On API 23 and later the status bar is drawn transparent over a full-screen layout. Older
		// versions use the translucent status and navigation flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			Window window = getWindow() ;
			window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS) ;
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View. SYSTEM_UI_FLAG_LAYOUT_STABLE) ;
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) ;
			window.setStatusBarColor(Color.TRANSPARENT);
		}else{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		}
		myLayout = (RelativeLayout)findViewById(R.id.root_layout);
		bar_bottom = (MyScrollView)findViewById(R.id.sc);
		// An empty stored value maps to 0. A non-numeric value makes Integer.valueOf throw, and
		// the exception is handled by the catch below.
		String ttstr = Constants.getMessage(getApplicationContext(), "tt");
		if(ttstr.equals("")){
			tt = 0;
		}else{
			 tt = Integer.valueOf(ttstr);
		}
		setInit();
		Bundle bundle =getIntent().getExtras();
		if(bundle !=null){
			sta=bundle.getString("sta");
		}
		Log.i("devuser","sta="+sta);
		if(sta.equals("0")){
			CanEdit();
		}else if(sta.equals("1")){
			NoEdit();
		}else if(sta.equals("2")){
			NoEdit();
		}else if(sta.equals("3")){
			CanEdit();
		}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Read-only mode: hides the save and submit controls and disables the fields and ID images
	 * bound in setInit. The edit=0 flag is also read by FPAdapter.getView, which disables the
	 * controls of each shareholder row it draws.
	 */
	private void NoEdit() {
		edit=0;
		baocunzi.setVisibility(View.GONE);
		btn_tijiaos.setVisibility(View.GONE);
		farenname.setEnabled(false);	
		ed_shenfenzheng.setEnabled(false);
		dengjidate.setEnabled(false);
		zheng_daoqi.setEnabled(false);
		city_qianfa.setEnabled(false);
		shouyiname.setEnabled(false);	
		shouyishenfenhao.setEnabled(false);;
		iv_zheng.setEnabled(false);
		iv_fan.setEnabled(false);
		fangdi.setEnabled(false);	
		skzhengtypeid.setEnabled(false);
		skzhengtype.setEnabled(false);
	}
	/**
	 * Opposite of NoEdit: shows both controls and re-enables the same views. Rows drawn afterwards
	 * are enabled because edit becomes 1.
	 */
	private void CanEdit() {
		edit=1;
		baocunzi.setVisibility(View.VISIBLE);
		btn_tijiaos.setVisibility(View.VISIBLE);
		farenname.setEnabled(true);	
		ed_shenfenzheng.setEnabled(true);
		dengjidate.setEnabled(true);
		zheng_daoqi.setEnabled(true);
		city_qianfa.setEnabled(true);
		shouyiname.setEnabled(true);	
		shouyishenfenhao.setEnabled(true);;
		iv_zheng.setEnabled(true);
		iv_fan.setEnabled(true);
		fangdi.setEnabled(true);	
		skzhengtypeid.setEnabled(true);
		skzhengtype.setEnabled(true);
	}

	/**
	 * Shows windowsss2 at the bottom of the screen, anchored to fangdi. windowsss2 must already
	 * exist; the skzhengtype click handler builds it just before calling this.
	 */
	public void qidong2(){
		windowsss2.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss2.showPopupWindow(fangdi);
	}

	/**
	 * Fetches the option list for the certificate-type picker. kaihus is replaced with an empty
	 * list at once, so a picker opened before the response arrives has no options. Each returned
	 * item's value and label become one BankL.
	 */
	private void getDuiGongZh() {
		kaihus=new ArrayList<>();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		// The query string carries the credentials. getParams below adds id "18", uid and token to
		// the POST body.
		String URL = "https://www.billhub.example/api/v2/xw-bank/customer-type?"+"access_token="+token+"&timestamp="+timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonTeam = response;
				Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// Status "10001" is the success branch here and in the other three handlers.
					// Any other status shows the server's message.
					if (status.equals("10001")) {
						// This method never calls pd.show itself; it closes the dialog opened by
						// getInfO2, which is queued right after it.
						pd.dismiss();
						String data = json.optString("data");
						JSONArray jsonArray = new JSONArray(data);
						for(int i1=0;i1<jsonArray.length();i1++){
							JSONObject temp = jsonArray.getJSONObject(i1);
							String label = Constants.ifstrLing(temp.optString("label"));
							String value = Constants.ifstrLing(temp.optString("value"));
							BankL b=new BankL(value,label);
							kaihus.add(b);
						}

					} else {
						pd.dismiss();
						myToast.show(message,Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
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
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("id","18");
				map.put("uid",account);
				map.put("token",tokens);
				return map;
			}
		};
		// 30-second timeout with Volley's default retry count and backoff. All four requests in
		// this class use the same policy.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}

	/**
	 * Binds views and listeners, clears the local shareholder table, and starts getInfO. The table
	 * has to be emptied before getInfO2 saves the server's rows; otherwise rows left from an
	 * earlier visit would be listed and submitted too.
	 */
	private void setInit() {
		shiLiDialog = new ShiLiDialog(PingAnGudongInfoDetailActivity.this,"2");
		chakan = (TextView) findViewById(R.id.chakan);
		chakan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				shiLiDialog.show();
			}
		});
		baocunzi = (TextView) findViewById(R.id.baocunzi);
		shouyishenfenhao = (EditText) findViewById(R.id.shouyishenfenhao);
		shouyiname = (EditText) findViewById(R.id.shouyiname);
		skzhengtypeid=(TextView)findViewById(R.id.skzhengtypeid);
		kaihus=new ArrayList<>();
		fangdi=(TextView)findViewById(R.id.fangdi);
		skzhengtype=(TextView)findViewById(R.id.skzhengtype);
		// Builds a new popup on each tap, so it uses the current kaihus list and preselects the
		// type currently shown. The keyboard is hidden before the popup opens.
		skzhengtype.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				windowsss2 = new PopupWindows2(PingAnGudongInfoDetailActivity.this,fangdi);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(city_qianfa.getWindowToken(), 0); 
				qidong2();
			}
		});
        lv = (ListView)findViewById(R.id.lv);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		city_qianfa = (EditText) findViewById(R.id.city_qianfa);
		iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
		iv_fan = (ImageView) findViewById(R.id.iv_fan);
		zheng_daoqi = (TextView) findViewById(R.id.zheng_daoqi);
		dengjidate = (TextView) findViewById(R.id.dengjidate);
		ed_shenfenzheng = (TextView) findViewById(R.id.ed_shenfenzheng);
		farenname = (TextView) findViewById(R.id.farenname);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		myToast = new MyToast(this);
		DataSupport.deleteAll(GuDongXinxi.class); //清表
		// Placeholder adapter. getInfO2 replaces it with a new one bound to the loaded rows.
		fpAdapter=new FPAdapter();
		// Must run after pd and myToast are created, because getInfO calls pd.show at once and its
		// callbacks use both.
		getInfO();
		btn_tijiaos = (Button)findViewById(R.id.btn_tijiaos);
		// Checks the four beneficiary inputs in order and shows a toast only for the first one
		// that is missing. The type counts as unset while skzhengtype still shows its prompt text.
		// Shareholder rows are not validated before getTiJiao.
		btn_tijiaos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(city_qianfa.getText().toString().equals("")){
					myToast.show("请输入证件签发城市",Toast.LENGTH_SHORT);
				}else if(shouyiname.getText().toString().equals("")){
					myToast.show("请输入受益人姓名",Toast.LENGTH_SHORT);
				}else if(shouyishenfenhao.getText().toString().equals("")){
					myToast.show("请输入受益人身份证号码",Toast.LENGTH_SHORT);
				}else if(skzhengtype.getText().toString().equals("请选择证件类型")){
					myToast.show("请选择受益人证件类型",Toast.LENGTH_SHORT);
				}else{
					getTiJiao();
				}
			}
		});
	}
	
	/**
	 * First load: posts uid and token to the company detail endpoint and fills in the legal
	 * representative's name, ID number and ID dates. On success it starts the two photo downloads
	 * and then queues getDuiGongZh and getInfO2. If this load fails, the beneficiary fields and
	 * shareholder list stay empty.
	 */
	private void getInfO() {
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL ="https://www.billhub.example/api/v2/company/detail?"+"access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonTeam = response;
				Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.optString("data");
						JSONObject json1 = new JSONObject(data);
						String legal_name=json1.optString("legal_name");
						String legal_id_no=json1.optString("legal_id_no");
						String id_start_date=json1.optString("id_start_date");
						String id_end_date=json1.optString("id_end_date");
						farenname.setText(legal_name);
						ed_shenfenzheng.setText(legal_id_no);
						dengjidate.setText(id_start_date);
						zheng_daoqi.setText(id_end_date);
						String font_legal_url=json1.optString("font_legal_url");
						String back_legal_url=json1.optString("back_legal_url");
						if(!font_legal_url.equals("0")){
							Log.i("devuser", "第一个框有照片");
							InFoAsyncTaskThreadz thread = new InFoAsyncTaskThreadz();
							thread.execute("http://"+font_legal_url);
						}
						if(!back_legal_url.equals("0")){
							Log.i("devuser", "第2个框有照片");
							InFoAsyncTaskThread thread = new InFoAsyncTaskThread();
							thread.execute("http://"+back_legal_url);
						}


						// getInfO2 is queued only here, after pd has been dismissed, and it shows
						// pd again for its own load.
						getDuiGongZh();
						getInfO2();

					} else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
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
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid",account);
				map.put("token",tokens);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}

	/**
	 * Loads the beneficiary inputs from data.paOpen and the shareholder rows from data.stock for
	 * the bank in `bank`. Each stock item is saved into the local table. The list is then read
	 * back from the table and bound to a new adapter.
	 */
	private void getInfO2() {
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL ="https://www.billhub.example/api/v2/"+bank+"/manager?"+"access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonTeam = response;
				Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.optString("data");
						JSONObject json1 = new JSONObject(data);
					    // paOpen is itself a JSON object. If it is missing, optString gives "" and
					    // new JSONObject("") throws, which the catch below reports as a load
					    // failure.
					    String paOpen=json1.optString("paOpen");
						JSONObject json2 = new JSONObject(paOpen);
					    String legal_id_address=json2.optString("legal_id_address");
						String ben_id_type=json2.optString("ben_id_type");
						String ben_name=json2.optString("ben_name");
						String ben_id_card=json2.optString("ben_id_card");
						String ben_id_type_string=json2.optString("ben_id_type_string");
						city_qianfa.setText(legal_id_address);
						skzhengtypeid.setText(ben_id_type);
						shouyiname.setText(ben_name);
						shouyishenfenhao.setText(ben_id_card);
						skzhengtype.setText(ben_id_type_string);

						// Same for stock: if it is missing, no rows are saved and the failure
						// toast is shown.
						String stock=json1.optString("stock");
						JSONArray jsonArray = new JSONArray(stock);
						for(int i=0;i<jsonArray.length();i++){
							JSONObject temp=jsonArray.getJSONObject(i);
							// The numeric addition happens before the string concatenation. For
							// example, millis 1000 with i = 0 and i = 1 gives "1000dev" and
							// "1001dev", so rows saved within the same millisecond still get
							// different gids.
							String  gid = System.currentTimeMillis() + i + "dev";;
							String  gdtype = temp.optString("type");
							String  gdname = temp.optString("name");
							String  gdshenfenhao = temp.optString("idcard");
							String cityname = temp.optString("idcard_address");
							String  dengjidate = temp.optString("idcard_begin_date");
							String  daoqiri = temp.optString("idcard_end_date");
							String is_long = temp.optString("is_long_term_eff");
							// The server's is_long_term_eff "2" is stored as is_long "0" (fixed
							// end date). Any other value, including a missing one, becomes "1"
							// (long-term). getTiJiao reverses this mapping when submitting.
							if (is_long.equals("2")){
								is_long = "0";
							}else{
								is_long = "1";
							}
							GuDongXinxi fapiao=new GuDongXinxi(gid, gdtype, gdname, gdshenfenhao, "", cityname, dengjidate, daoqiri, is_long);
							fapiao.save();
						}
						fpList = DataSupport.findAll(GuDongXinxi.class);
						fpAdapter=new FPAdapter();
						lv.setAdapter(fpAdapter);
						// Sets the ListView to the total height of its rows, so all of them show
						// without the list scrolling on its own.
						setListViewHeightBasedOnChildren(lv);

					} else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					pd.dismiss();
					myToast.show("网络加载失败!",Toast.LENGTH_SHORT);
					e.printStackTrace();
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
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid",account);
				map.put("token",tokens);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}

	/**
	 * Installs a pre-draw listener that measures how much of the root view is hidden and uses the
	 * part beyond tt as bar_bottom's bottom margin. Any listener left by an earlier onResume is
	 * removed first, so only one listener adjusts the margin.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			lp= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// bar_bottom fills the space below textView2. Re-applying lp on each pass keeps that
			// rule while the margin changes.
			lp.addRule(RelativeLayout.BELOW, R.id.textView2);
			layoutObserver = myLayout.getViewTreeObserver();
			if (keyboardLayoutListener != null) layoutObserver.removeOnPreDrawListener(keyboardLayoutListener);
			keyboardLayoutListener = new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					Rect r = new Rect();
					myLayout.getWindowVisibleDisplayFrame(r);
					int screenHeight = myLayout.getRootView().getHeight();
					// 可见区域之外的高度，超出tt的部分即软键盘高度
					heightDifference = screenHeight - (r.bottom - r.top);
					// Worked example: root height 2000, visible frame from 80 to 1200 gives 2000 -
					// 1120 = 880. With tt = 80 the margin becomes 800, and with no keyboard (880 =
					// tt) it goes back to 0.
					if (heightDifference == tt){
						lp.bottomMargin =(0);
						bar_bottom.setLayoutParams(lp);
					}else{
						lp.bottomMargin = (heightDifference-tt);
						bar_bottom.setLayoutParams(lp);
					}
					// Returning true lets the current frame draw with the new layout parameters.
					return true;
				}
			};
			layoutObserver.addOnPreDrawListener(keyboardLayoutListener);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * Bottom popup with a scroll picker over kaihus. It preselects the entry whose name equals
	 * skzhengtype's text, falling back to index 0 when none matches. It writes the chosen name and
	 * id back to skzhengtype and skzhengtypeid only when Done is pressed.
	 */
	public class PopupWindows2 extends PopupWindow {
		/**
		 * Start empty; they are filled by the preselection match in the constructor or by the
		 * picker's select callback.
		 */
		String  selectId="";
		String  selectName="";
		public PopupWindows2(Context mContext, View parent) {
			View view = View
					.inflate(mContext,
							R.layout.layout_gundong2, null);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体的背景
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			// 实例化一个透明的ColorDrawable
			ColorDrawable dw = new ColorDrawable(0000000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
			PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();
			String duig= skzhengtype.getText().toString();
			int index=0;
			for(int i=0;i<kaihus.size();i++) {
				BankL b=kaihus.get(i);
				String  bank_name=b.getBank_name();
				String  id =b.getId();
				// If several names match the shown text, the last match sets the selection.
				if(bank_name.equals(duig)){
					selectId=id;
					selectName=bank_name;
					index=i;
				}
				list.add(new Pickers(bank_name,id));
			}
			pickerscrlllview.setData(list);
			pickerscrlllview.setSelected(index);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devuser", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
				}
			});
			Button btn_done=(Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao=(Button) view
					.findViewById(R.id.btn_quxiao);

			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no match and no scroll, selectId stays empty, so Done only closes the
					// popup.
					if(selectId.equals("")) {
						dismiss();
					}else {
						skzhengtype.setText(selectName);
						skzhengtypeid.setText(selectId);
						dismiss();
					}
				}
			});
			btn_quxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				      dismiss();
				}
			});
		}
		/**
		 * Toggles the popup: shows it at the bottom when it is hidden, and closes it when it is
		 * already showing.
		 */
		public void showPopupWindow(View parent) {
			if(!this.isShowing()){
				// 从底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}else {
				this.dismiss();
			}
		}

	}

	/**
	 * Measures each row with unconstrained specs and sums the heights plus the dividers between
	 * rows. Example: 3 rows of 400 px with 2 px dividers give 1200 + 2×2 = 1204. With no adapter
	 * it returns without changing anything, and zero rows give height 0.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			// Passing null forces a new row view for each measure. With FPAdapter this also
			// re-reads the table once per row.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);// 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	/**
	 * Builds the save-manager body from the beneficiary inputs and from each row in the local
	 * shareholder table, in insertion order, and posts it. On success it shows the server's
	 * message and closes the activity.
	 */
	private void getTiJiao() {
		maps = new LinkedHashMap<String, String>();
		// uid and token come from the values stored by the last request. The credential fields are
		// refreshed only after the map has been built.
		maps.put("uid",account);
		maps.put("token",tokens);
		maps.put("legal_id_address",city_qianfa.getText().toString());
		maps.put("ben_id_type",skzhengtypeid.getText().toString());
		maps.put("ben_name",shouyiname.getText().toString());
		maps.put("ben_id_card",shouyishenfenhao.getText().toString());
		fpList = DataSupport.findAll(GuDongXinxi.class); //更新
		// Keys use the bracketed form stock[i][field]; for example, the first row's name goes
		// under stock[0][name].
		for(int i=0;i<fpList.size();i++){
			GuDongXinxi guDongXinxi = fpList.get(i);
			maps.put("stock["+i+"][type]", guDongXinxi.getGdtype());
			maps.put("stock["+i+"][name]", guDongXinxi.getGdname());
			maps.put("stock["+i+"][idcard]", guDongXinxi.getGdshenfenhao());
			maps.put("stock["+i+"][idcard_address]", guDongXinxi.getCityname());
			// A date still showing its prompt text is sent as an empty string.
			if (guDongXinxi.getDengjidate().equals("请选择证件登记日期")){
				maps.put("stock["+i+"][idcard_begin_date]", "");
			}else{
				maps.put("stock["+i+"][idcard_begin_date]", guDongXinxi.getDengjidate());
			}
			if (guDongXinxi.getDaoqiri().equals("请选择证件到期日")){
				maps.put("stock["+i+"][idcard_end_date]", "");
			}else{
				maps.put("stock["+i+"][idcard_end_date]", guDongXinxi.getDaoqiri());
			}
			// is_long "0" is sent as "2" and anything else as "1", the reverse of the mapping used
			// when loading.
			if(guDongXinxi.getIs_long().equals("0")){
				maps.put("stock["+i+"][is_long_term_eff]", "2");
			}else{
				maps.put("stock["+i+"][is_long_term_eff]", "1");
			}
		}
		// 日志中不输出登录令牌
		Map<String, String> logMaps = new LinkedHashMap<String, String>(maps);
		logMaps.remove("token");
		Log.i("devuser", "maps=" + logMaps.toString());
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billhub.example/api/v2/"+bank+"/save-manager?"+"access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonTeam = response;
				Log.i("devuser", "getinfo_jsonTeam=" + jsonTeam);
				try {
					JSONObject json = new JSONObject(jsonTeam);
					String status = json.getString("status");
					String message = json.getString("message");
					// On success the screen closes. On any failure it stays open with the inputs
					// unchanged, so the user can submit again.
					if (status.equals("10001")) {
						pd.dismiss();
						String data = json.optString("data");
						myToast.show(message, Toast.LENGTH_SHORT);
						finish();

					} else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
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
			@Override

			protected Map<String, String> getParams() {
				// Returns the map built at the start of getTiJiao; each submit replaces it with a
				// new one.
				return maps;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}
	/**
	 * listView适配器
	 * */

	public class FPAdapter extends BaseAdapter {

		/**
		 * Count and items come from fpList, so fpList must be set before this adapter is attached;
		 * getInfO2 does that.
		 */
		@Override
		public int getCount() {
			return fpList.size();
		}

		@Override
		public Object getItem(int position) {
			return fpList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Re-reads all rows from the table before taking the one at position, so values written
		 * through DataSupport appear on the next redraw. A recycled RelativeLayout reuses its
		 * ViewHolder; any other convertView is discarded and a new row is inflated.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			fpList = DataSupport.findAll(GuDongXinxi.class); //更新
			GuDongXinxi faPiao = fpList.get(position);
			View view;
			ViewHolder holder;
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
				holder = (ViewHolder) view.getTag(); //获得ViewHolder对象
			} else {
				view = View.inflate(PingAnGudongInfoDetailActivity.this, R.layout.item_baixingudxinxi, null);
				holder = new ViewHolder();

				holder.tjia= (TextView)view.findViewById(R.id.tjia);
				holder.schu= (TextView)view.findViewById(R.id.schu);
				holder.im_jia= (ImageView)view.findViewById(R.id.im_jia);
				holder.lajit= (ImageView)view.findViewById(R.id.lajit);
				holder.im_zhengjian= (ImageView)view.findViewById(R.id.im_zhengjian);
				holder.rgroup1= (RadioGroup)view.findViewById(R.id.rgroup1);
				holder.rd_faren= (RadioButton)view.findViewById(R.id.rd_faren);
				holder.rd_gren= (RadioButton)view.findViewById(R.id.rd_gren);
				holder.gddname= (EditText)view.findViewById(R.id.gddname);
				holder.ed_shenfenzhenghao= (EditText)view.findViewById(R.id.ed_shenfenzhenghao);
				holder.tv_banfancity= (EditText)view.findViewById(R.id.tv_banfancity);
				holder.tv_dengjidate= (TextView)view.findViewById(R.id.tv_dengjidate);
				holder.tv_daoqiri= (TextView)view.findViewById(R.id.tv_daoqiri);
				holder.tv_daoqirichangqi= (TextView)view.findViewById(R.id.tv_daoqirichangqi);
				holder.tv_zhengjian= (TextView)view.findViewById(R.id.tv_zhengjian);
				view.setTag(holder); //存储ViewHolder实例到view中
			}

			// Row controls follow the edit flag set by CanEdit or NoEdit at the time the row is
			// drawn.
			if(edit==1){
				holder.tjia.setEnabled(true);
				holder.schu.setEnabled(true);
				holder.im_jia.setEnabled(true);
				holder.lajit.setEnabled(true);
				holder.im_zhengjian.setEnabled(true);
				holder.rgroup1.setEnabled(true);
				holder.rd_faren.setEnabled(true);
				holder.rd_gren.setEnabled(true);
				holder.gddname.setEnabled(true);
				holder.ed_shenfenzhenghao.setEnabled(true);
				holder.tv_banfancity.setEnabled(true);
				holder.tv_dengjidate.setEnabled(true);
				holder.tv_daoqiri.setEnabled(true);
				holder.tv_daoqirichangqi.setEnabled(true);
				holder.tv_zhengjian.setEnabled(true);
			}else{
				holder.tjia.setEnabled(false);
				holder.schu.setEnabled(false);
				holder.im_jia.setEnabled(false);
				holder.lajit.setEnabled(false);
				holder.im_zhengjian.setEnabled(false);
				holder.rgroup1.setEnabled(false);
				holder.rd_faren.setEnabled(false);
				holder.rd_gren.setEnabled(false);
				holder.gddname.setEnabled(false);
				holder.ed_shenfenzhenghao.setEnabled(false);
				holder.tv_banfancity.setEnabled(false);
				holder.tv_dengjidate.setEnabled(false);
				holder.tv_daoqiri.setEnabled(false);
				holder.tv_daoqirichangqi.setEnabled(false);
				holder.tv_zhengjian.setEnabled(false);
			}
			holder.tv_daoqirichangqi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Detaches the old listeners before filling the row. Otherwise setText and setChecked
			// on a recycled view would fire watchers bound to the position the view showed before,
			// and write this row's values into that other row.
			holder.rgroup1.setOnCheckedChangeListener(null);
			holder.gddname.removeTextChangedListener(holder.nameWatcher);
			holder.ed_shenfenzhenghao.removeTextChangedListener(holder.idNoWatcher);
			holder.tv_banfancity.removeTextChangedListener(holder.cityWatcher);
			String gtype = faPiao.getGdtype();
			// Type "1" checks the individual button and "2" the legal-person button. Any other
			// value leaves the group's earlier check unchanged.
			if (gtype.equals("1")){
				holder.rd_gren.setChecked(true);
			}else if (gtype.equals("2")){
				holder.rd_faren.setChecked(true);
			}
			holder.gddname.setText(faPiao.getGdname());
			holder.ed_shenfenzhenghao.setText(faPiao.getGdshenfenhao());
			holder.tv_banfancity.setText(faPiao.getCityname());
			holder.tv_dengjidate.setText(faPiao.getDengjidate());
			holder.tv_daoqiri.setText(faPiao.getDaoqiri());
			// is_long "1" shows the long-term label and its icon in place of the end-date picker
			// text.
			if(faPiao.getIs_long().equals("1")){
				holder.tv_daoqirichangqi.setVisibility(View.VISIBLE);
				holder.tv_daoqiri.setVisibility(View.GONE);
				holder.im_zhengjian.setBackgroundResource(R.mipmap.lanquanbiao);
			}else{
				holder.tv_daoqirichangqi.setVisibility(View.GONE);
				holder.tv_daoqiri.setVisibility(View.VISIBLE);
				holder.im_zhengjian.setBackgroundResource(R.mipmap.huihuiquan);
			}

			// Flips the row between long-term and fixed. Long-term stores "长期" as the end date,
			// and switching back restores the prompt text. notifyDataSetChanged then redraws, and
			// getView re-reads the table.
			holder.im_zhengjian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuDongXinxi faPiaod = fpList.get(position);
					if (faPiaod.getIs_long().equals("0")) {
						String  gid = faPiaod.getGid();
						ContentValues values = new ContentValues();
						values.put("is_long", "1");
						values.put("daoqiri", "长期");
						DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
					} else {
						String  gid = faPiaod.getGid();
						ContentValues values = new ContentValues();
						values.put("is_long", "0");
						values.put("daoqiri", "请选择证件到期日");
						DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
					}
					fpAdapter.notifyDataSetChanged();
				}
			});
			// Same toggle as the icon, triggered by tapping the label.
			holder.tv_zhengjian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuDongXinxi faPiaod = fpList.get(position);
					if (faPiaod.getIs_long().equals("0")) {
						String  gid = faPiaod.getGid();
						ContentValues values = new ContentValues();
						values.put("is_long", "1");
						values.put("daoqiri", "长期");
						DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
					} else {
						String  gid = faPiaod.getGid();
						ContentValues values = new ContentValues();
						values.put("is_long", "0");
						values.put("daoqiri", "请选择证件到期日");
						DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
					}
					fpAdapter.notifyDataSetChanged();
				}
			});

			// Appends a blank legal-person row with prompt dates and a fixed end date, using the
			// current millis plus "dev" as its gid. It then re-reads the table and resizes the
			// list so the new row becomes visible.
			holder.tjia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String  gid = System.currentTimeMillis() + "dev";
					String  gdtype = "2";
					String  is_long = "0";
					GuDongXinxi fapiao=new GuDongXinxi(gid, gdtype, "", "", "", "", "请选择证件登记日期", "请选择证件到期日" , is_long);
					fapiao.save();
					fpList = DataSupport.findAll(GuDongXinxi.class);
					fpAdapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(lv);
					Log.i("devuser", "fpList=" + fpList.toString());
				}
			});
			// Same append as the text button above, triggered by the icon.
			holder.im_jia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String  gid = System.currentTimeMillis() + "dev";
					String  gdtype = "2";
					String  is_long = "0";
					GuDongXinxi fapiao=new GuDongXinxi(gid, gdtype, "", "", "", "", "请选择证件登记日期", "请选择证件到期日" , is_long);
					fapiao.save();
					fpList = DataSupport.findAll(GuDongXinxi.class);
					fpAdapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(lv);
					Log.i("devuser", "fpList=" + fpList.toString());
				}
			});
			// Deletes after confirmation, but only when more than one row exists. With a single
			// row the tap does nothing, so the list keeps at least one row.
			holder.schu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fpList.size() != 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(PingAnGudongInfoDetailActivity.this);
						builder.setTitle("").setIcon(R.mipmap.icon).setMessage("是否删除？")
								.setPositiveButton("是", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// position is the one captured when this row was drawn,
										// looked up in the fpList current at the time of the
										// click.
										GuDongXinxi faPiaod = fpList.get(position);
										String gid = faPiaod.getGid();
										DataSupport.deleteAll(GuDongXinxi.class, "gid = ?", gid);
										fpList = DataSupport.findAll(GuDongXinxi.class);
										fpAdapter.notifyDataSetChanged();
										setListViewHeightBasedOnChildren(lv);
									}
								}).setNeutralButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.create().show();
					}
				}
			});
			holder.lajit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fpList.size() != 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(PingAnGudongInfoDetailActivity.this);
						builder.setTitle("").setIcon(R.mipmap.icon).setMessage("是否删除？")
								.setPositiveButton("是", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										GuDongXinxi faPiaod = fpList.get(position);
										String gid = faPiaod.getGid();
										DataSupport.deleteAll(GuDongXinxi.class, "gid = ?", gid);
										fpList = DataSupport.findAll(GuDongXinxi.class);
										fpAdapter.notifyDataSetChanged();
										setListViewHeightBasedOnChildren(lv);
									}
								}).setNeutralButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.create().show();
					}
				}
			});

			// Attached after setChecked above, so only user changes write the new gdtype ("1"
			// individual, "2" legal person) to the table.
			holder.rgroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
						case R.id.rd_gren: //个人
							 GuDongXinxi faPiaod = fpList.get(position);
							String  gid = faPiaod.getGid();
							ContentValues values = new ContentValues();
							values.put("gdtype", "1");
							DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
							break;
						case R.id.rd_faren: //法人
							String  gidd = fpList.get(position).getGid();
							ContentValues values2 = new ContentValues();
							values2.put("gdtype", "2");
							DataSupport.updateAll(GuDongXinxi.class, values2, "gid = ?", gidd);
							break;
					}

				}

			});
			// The watcher is kept in the holder so the next bind of this view can detach it. Each
			// change writes the whole text to cityname without redrawing the list.
			holder.tv_banfancity.addTextChangedListener(holder.cityWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					Log.i("devuser", "输入号码结束=" + s);
					GuDongXinxi faPiaod = fpList.get(position);
					String  gid = faPiaod.getGid();
					ContentValues values = new ContentValues();
					values.put("cityname", s.toString());
					DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
				}
			});
			// Opens a date picker for the start date. If the stored value is the prompt text or
			// empty, the picker starts on today; otherwise it parses the stored "year-month-day"
			// value, converting the month to Calendar's 0-based index.
			holder.tv_dengjidate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuDongXinxi faPiaod = fpList.get(position);
					String  date = faPiaod.getDengjidate();
					int mYear;
					int mMonth;
					int mDay;
					if(date.equals("请选择证件登记日期") || date.equals("")){
						Calendar c = Calendar.getInstance();
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH);
						mDay = c.get(Calendar.DAY_OF_MONTH);
					}else{
						String[] chudate = date.split("-");
						mYear = Integer.valueOf(chudate[0]);
						mMonth = Integer.valueOf(chudate[1])-1;
						mDay = Integer.valueOf(chudate[2]);
					}
					String  gid = faPiaod.getGid();
					Log.i("devuser", "点了登记日期，mYear=" + mYear);
					Log.i("devuser", "点了登记日期，mMonth=" + mMonth);
					Log.i("devuser", "点了登记日期，mDay=" + mDay);
					Log.i("devuser", "点了登记日期，当前pos=" + position);
					DatePickerDialog picker = new DatePickerDialog(PingAnGudongInfoDetailActivity.this,
							new DatePickerDialog.OnDateSetListener() {
								public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
									// Calendar月份是从0开始,所以month要加1
									String dates=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
									// For example, picking 5 March 2020 gives monthOfYear 2 and
									// stores "2020-3-5" without zero padding. The click handler
									// above parses that same form back.
									ContentValues values = new ContentValues();
									values.put("dengjidate", dates);
									DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
									fpAdapter.notifyDataSetChanged();
									Log.i("devuser", "更改了登记日期，"+year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
								}
							}, mYear, mMonth, mDay);

					picker.show();
				}
			});
			// Same picker flow for the end date, stored under daoqiri.
			holder.tv_daoqiri.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuDongXinxi faPiaod = fpList.get(position);
					String  date = faPiaod.getDaoqiri();
					int mYear;
					int mMonth;
					int mDay;
					if(date.equals("请选择证件到期日") || date.equals("")){
						Calendar c = Calendar.getInstance();
						mYear = c.get(Calendar.YEAR);
						mMonth = c.get(Calendar.MONTH);
						mDay = c.get(Calendar.DAY_OF_MONTH);
					}else{
						String[] chudate = date.split("-");
						mYear = Integer.valueOf(chudate[0]);
						mMonth = Integer.valueOf(chudate[1])-1;
						mDay = Integer.valueOf(chudate[2]);
					}
					String  gid = faPiaod.getGid();
					Log.i("devuser", "点了证件到期日期，mYear=" + mYear);
					Log.i("devuser", "点了证件到期日期，mMonth=" + mMonth);
					Log.i("devuser", "点了证件到期日期，mDay=" + mDay);
					Log.i("devuser","点了证件到期日期，当前pos=" + position);
					DatePickerDialog picker = new DatePickerDialog(PingAnGudongInfoDetailActivity.this,
							new DatePickerDialog.OnDateSetListener() {
								public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
									// Calendar月份是从0开始,所以month要加1
									String dates=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
									ContentValues values = new ContentValues();
									values.put("daoqiri", dates);
									DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
									fpAdapter.notifyDataSetChanged();
									Log.i("devuser", "更改了证件到期日期，"+year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
								}
							}, mYear, mMonth, mDay);

					picker.show();
				}
			});

			// Writes each change of the name into gdname for this row's gid.
			holder.gddname.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					Log.i("devuser", "输入号码结束="+ s);
					GuDongXinxi faPiaod = fpList.get(position);
					String  gid = faPiaod.getGid();
					ContentValues values = new ContentValues();
					values.put("gdname", s.toString());
					DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
				}
			});

			// Writes each change of the ID number into gdshenfenhao for this row's gid.
			holder.ed_shenfenzhenghao.addTextChangedListener(holder.idNoWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					Log.i("devuser", "输入号码结束="+ s);
					GuDongXinxi faPiaod = fpList.get(position);
					String  gid = faPiaod.getGid();
					ContentValues values = new ContentValues();
					values.put("gdshenfenhao", s.toString());
					DataSupport.updateAll(GuDongXinxi.class, values, "gid = ?", gid);
				}
			});
			return view;
		}

		/**
		 * Caches a row's views and the three TextWatchers currently attached to it, so getView can
		 * detach them when the view is reused.
		 */
		class ViewHolder {
			TextView tjia;
			TextView schu;
			ImageView im_jia;
			ImageView lajit;
			ImageView im_zhengjian;
			RadioGroup rgroup1;
			RadioButton rd_faren;
			RadioButton rd_gren;
			EditText gddname;
			EditText ed_shenfenzhenghao;
			EditText tv_banfancity;
			TextView tv_dengjidate;
			TextView tv_daoqiri;
			TextView tv_daoqirichangqi;
			TextView tv_zhengjian;
			TextWatcher nameWatcher, idNoWatcher, cityWatcher;
		}
	}

	/**
	 * Downloads one image on a background thread and sets it as iv_fan's background. A null
	 * result, from a failed request or undecodable data, shows a long toast instead. The URL is
	 * passed through MySingleton.backendUrl before the GET.
	 */
	class InFoAsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			publishProgress(0);
			// 声明http对象
			HttpClient client = new DefaultHttpClient();
			publishProgress(30);
			// 声明http请求设定的Get方式，内容是传入的一个url地址
			HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
			Bitmap bitmap = null;
			try {
				// 向指定的url地址发出请求，并保存请求后的返回结果
				HttpResponse response = client.execute(get);
				// 将返回值转换为inputStream，并且赋给图片
				bitmap = BitmapFactory.decodeStream(response.getEntity()
						.getContent());
			} catch (Exception e) {
				// On any exception the method returns null; the finally block still shuts the
				// client down first.
				return bitmap;
			} finally {
				// Releases the client's connections on both the success and failure paths.
				client.getConnectionManager().shutdown();
			}
			publishProgress(100);
			return bitmap;
		}

		// 在doInbackgroud运行结束后调用，负责更新图片信息
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bitmap result) {

			// 如果图片确实从网络上获取到了
			if (result != null) {
				Drawable drawable = new BitmapDrawable(result);
				iv_fan.setBackgroundDrawable(drawable);


			} else {
				Toast.makeText(PingAnGudongInfoDetailActivity.this,
						"网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Same download as InFoAsyncTaskThread, but the result goes to iv_zheng, the front ID image.
	 */
	class InFoAsyncTaskThreadz extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			publishProgress(0);
			// 声明http对象
			HttpClient client = new DefaultHttpClient();
			publishProgress(30);
			// 声明http请求设定的Get方式，内容是传入的一个url地址
			HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
			Bitmap bitmap = null;
			try {
				// 向指定的url地址发出请求，并保存请求后的返回结果
				HttpResponse response = client.execute(get);
				// 将返回值转换为inputStream，并且赋给图片
				bitmap = BitmapFactory.decodeStream(response.getEntity()
						.getContent());
			} catch (Exception e) {
				return bitmap;
			} finally {
				client.getConnectionManager().shutdown();
			}
			publishProgress(100);
			return bitmap;
		}

		// 在doInbackgroud运行结束后调用，负责更新图片信息
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Bitmap result) {

			// 如果图片确实从网络上获取到了
			if (result != null) {
				Drawable drawable = new BitmapDrawable(result);
				iv_zheng.setBackgroundDrawable(drawable);


			} else {
				Toast.makeText(PingAnGudongInfoDetailActivity.this,
						"网络不给力,获取图片失败", Toast.LENGTH_LONG).show();
			}
		}
	}
}
