/*
 * Shows a form of extra credit-application details for the company whose name and credit code are
 * held by the application object, loads any saved answers from the server, and sends them back.
 * Three amounts are typed into EditTexts, and eight choices are picked from bottom popups. Each
 * popup writes a label TextView and a companion TextView that holds the code to send. onCreate
 * binds every view and listener and only then calls getInfo, whose callback fills both kinds of
 * TextView and turns saved codes into labels. On submit, every field is checked, then getTijiao
 * packs codes and amounts into one JSON string and posts it. The label strings in getInfo, in each
 * popup list and the placeholder "请选择" must stay identical, because preselection and validation
 * work by comparing label text.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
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
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.DemoCache;
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the form views as fields so the inner popup classes and the network callbacks can read and
 * write them directly, without passing them around.
 */
public class QiTaNeiRongActivity extends Activity {

	private Button btn_back;
	/**
	 * Filled once in onCreate from the application object and never changed here.
	 */
	private TextView tv_qiyename,tv_xinyongdaima;

	/**
	 * Free-text amounts; submit only checks that they are non-empty, and their text is sent
	 * unchanged.
	 */
	private EditText ed_lishifangk,ed_dangqianyue,ed_jinyinianfangk;

	/**
	 * Label TextViews for the choices, plus fangdi, which is only the anchor view every popup is
	 * shown against; getInfo puts "请选择" in a label when no usable value is known, and submit
	 * treats that text as missing.
	 */
	private TextView fangdi,tv_pingtai,tv_dangqianlixi,tv_danqianyuqi,tv_lingdaoceng,tv_qiyezhuyao,tv_jinsannian,tv_benhang;
	/**
	 * Companion TextViews holding each choice's code; getTijiao reads these, not the labels, so a
	 * label and its id view must be written together, as getInfo and each popup's Done button do.
	 */
	private TextView tv_pingtaiid,tv_dangqianlixiid,tv_danqianyuqiid,tv_lingdaocengid,tv_qiyezhuyaoid,tv_jinsannianid,tv_benhangid;
	/**
	 * Tappable rows; each tap builds a new popup for one choice.
	 */
	private RelativeLayout rl_pingtai,rl_dangqianyuqi,rl_dangchulixi,rl_lingdaoceng,rl_qiyezhuyao,rl_jinsannian,rl_benhang;
	/**
	 * Latest popup for each choice; every row tap assigns a fresh instance here.
	 */
	PopupWindows1 window1;
	PopupWindows2 window2;
	PopupWindows3 window3;
	PopupWindows4 window4;
	PopupWindows5 window5;
	PopupWindows6 window6;
	PopupWindows7 window7;

	private Button btn_kefu;
	/**
	 * Created once in onCreate and shown on each tap of btn_kefu.
	 */
	KeFuDialog2 keFuDialog2;

	private MyToast myToast;
	/**
	 * Shared by getInfo and getTijiao; every success, failure and parse-error path of both
	 * requests dismisses it.
	 */
	private ProgressDialog pd;
	private Button btn_tijiao;
	/**
	 * Payload built by getTijiao and read later by getParams when the request body is produced, so
	 * it must be assigned before the request is queued.
	 */
	JSONObject fapiao;
	/**
	 * Raw body of the last submit reply, kept for logging and parsing.
	 */
	String jsonTeam = null;

	/** 逾期及贷款分类-----START */
	private TextView  tv_yuqidaik,tv_yuqidaikid;
	/**
	 * Row and popup for the overdue and loan classification choice, handled the same way as the
	 * other seven choices.
	 */
	private RelativeLayout rl_yuqidaik;
	PopupWindows8 window8;
	/** 逾期及贷款分类-----END */
	DemoApplication app;
	/**
	 * The content view must be set before any findViewById, and getInfo is called last so that its
	 * asynchronous reply only lands on views that are already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
		// appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		setContentView(R.layout.activity_yzqitaneirong);
		app= (DemoApplication) getApplication();
		// On API 23 and up the layout is drawn under a transparent status bar; older versions fall
		// back to translucent status and navigation flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		/** 客服--START */
		keFuDialog2 = new KeFuDialog2(this);
		btn_kefu = (Button)findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
			}
		});
		/** 客服--END */
		myToast = new MyToast(QiTaNeiRongActivity.this);

		// Touches outside the dialog do not cancel it, so it stays up until a network callback
		// dismisses it.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");

		ed_lishifangk= (EditText) findViewById(R.id.ed_lishifangk);
		ed_dangqianyue= (EditText) findViewById(R.id.ed_dangqianyue);
		ed_jinyinianfangk= (EditText) findViewById(R.id.ed_jinyinianfangk);

		fangdi= (TextView) findViewById(R.id.fangdi);
		tv_pingtai= (TextView) findViewById(R.id.tv_pingtai);
		tv_pingtaiid= (TextView) findViewById(R.id.tv_pingtaiid);
		tv_dangqianlixi= (TextView) findViewById(R.id.tv_dangqianlixi);
		tv_dangqianlixiid= (TextView) findViewById(R.id.tv_dangqianlixiid);
		tv_danqianyuqi= (TextView) findViewById(R.id.tv_danqianyuqi);
		tv_danqianyuqiid= (TextView) findViewById(R.id.tv_danqianyuqiid);
		tv_lingdaoceng= (TextView) findViewById(R.id.tv_lingdaoceng);
		tv_lingdaocengid= (TextView) findViewById(R.id.tv_lingdaocengid);
		tv_qiyezhuyao= (TextView) findViewById(R.id.tv_qiyezhuyao);
		tv_qiyezhuyaoid= (TextView) findViewById(R.id.tv_qiyezhuyaoid);
		tv_jinsannian= (TextView) findViewById(R.id.tv_jinsannian);
		tv_jinsannianid= (TextView) findViewById(R.id.tv_jinsannianid);
		tv_benhang= (TextView) findViewById(R.id.tv_benhang);
		tv_benhangid= (TextView) findViewById(R.id.tv_benhangid);

		/** 逾期及贷款分类-----START */
		tv_yuqidaik= (TextView) findViewById(R.id.tv_yuqidaik);
		tv_yuqidaikid= (TextView) findViewById(R.id.tv_yuqidaikid);
		/** 逾期及贷款分类-----END */
		//返回
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QiTaNeiRongActivity.this.finish();
			}
		});
		tv_qiyename= (TextView) findViewById(R.id.tv_qiyename);
		// Company name and credit code come from fields on the application object.
		tv_qiyename.setText(app.youzengqiyename);

		tv_xinyongdaima= (TextView) findViewById(R.id.tv_xinyongdaima);
		tv_xinyongdaima.setText(app.youzengxinyongdaima);

		rl_pingtai= (RelativeLayout) findViewById(R.id.rl_pingtai);
		rl_dangqianyuqi= (RelativeLayout) findViewById(R.id.rl_dangqianyuqi);
		rl_dangchulixi= (RelativeLayout) findViewById(R.id.rl_dangchulixi);
		rl_lingdaoceng= (RelativeLayout) findViewById(R.id.rl_lingdaoceng);
		rl_qiyezhuyao= (RelativeLayout) findViewById(R.id.rl_qiyezhuyao);
		rl_jinsannian= (RelativeLayout) findViewById(R.id.rl_jinsannian);
		rl_benhang= (RelativeLayout) findViewById(R.id.rl_benhang);
		/** 逾期及贷款分类-----START */
		rl_yuqidaik= (RelativeLayout) findViewById(R.id.rl_yuqidaik);
		/** 逾期及贷款分类-----END */
		rl_pingtai.setOnClickListener(new View.OnClickListener() {
			// Each tap builds a new popup, which reads the current label to preselect its entry,
			// and shows it at the bottom of the window that holds fangdi.
			public void onClick(View view) {

				window1 = new PopupWindows1(QiTaNeiRongActivity.this, fangdi);
				window1.setAnimationStyle(R.style.mypopwindow_anim_style);
				window1.showPopupWindow(fangdi);

			}
		});

		rl_dangchulixi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// This row opens PopupWindows2, which writes tv_dangqianlixi and
				// tv_dangqianlixiid.
				window2 = new PopupWindows2(QiTaNeiRongActivity.this, fangdi);
				window2.setAnimationStyle(R.style.mypopwindow_anim_style);
				window2.showPopupWindow(fangdi);

			}
		});

		rl_dangqianyuqi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// This row opens PopupWindows3, which writes tv_danqianyuqi and tv_danqianyuqiid.
				window3 = new PopupWindows3(QiTaNeiRongActivity.this, fangdi);
				window3.setAnimationStyle(R.style.mypopwindow_anim_style);
				window3.showPopupWindow(fangdi);

			}
		});

		rl_lingdaoceng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Opens PopupWindows4 for tv_lingdaoceng and its id view.
				window4 = new PopupWindows4(QiTaNeiRongActivity.this, fangdi);
				window4.setAnimationStyle(R.style.mypopwindow_anim_style);
				window4.showPopupWindow(fangdi);

			}
		});

		rl_qiyezhuyao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Opens PopupWindows5 for tv_qiyezhuyao and its id view.
				window5 = new PopupWindows5(QiTaNeiRongActivity.this, fangdi);
				window5.setAnimationStyle(R.style.mypopwindow_anim_style);
				window5.showPopupWindow(fangdi);

			}
		});

		rl_jinsannian.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Opens PopupWindows6 for tv_jinsannian and its id view.
				window6 = new PopupWindows6(QiTaNeiRongActivity.this, fangdi);
				window6.setAnimationStyle(R.style.mypopwindow_anim_style);
				window6.showPopupWindow(fangdi);

			}
		});

		rl_benhang.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Opens PopupWindows7 for tv_benhang and its id view.
				window7 = new PopupWindows7(QiTaNeiRongActivity.this, fangdi);
				window7.setAnimationStyle(R.style.mypopwindow_anim_style);
				window7.showPopupWindow(fangdi);

			}
		});

		/** 逾期及贷款分类-----START */
		rl_yuqidaik.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Opens PopupWindows8 for tv_yuqidaik and its id view.
				window8 = new PopupWindows8(QiTaNeiRongActivity.this, fangdi);
				window8.setAnimationStyle(R.style.mypopwindow_anim_style);
				window8.showPopupWindow(fangdi);

			}
		});
		/** 逾期及贷款分类-----END */

		btn_tijiao= (Button) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and stop at the first failure, so one tap shows at most
				// one toast. For example, if the amounts are filled but tv_pingtai and tv_benhang
				// both still read "请选择", only the cooperation-years message appears.
				if (ed_lishifangk.getText().toString().equals("")){
					myToast.show("请输入历史放款额",Toast.LENGTH_SHORT);
				}else if (ed_dangqianyue.getText().toString().equals("")){
					myToast.show("请输入当前余额",Toast.LENGTH_SHORT);
				}else if (ed_jinyinianfangk.getText().toString().equals("")){
					myToast.show("请输入近一年放款额",Toast.LENGTH_SHORT);
				}else if (tv_pingtai.getText().toString().equals("请选择")){
					myToast.show("请选择平台合作年限",Toast.LENGTH_SHORT);
				}else if (tv_dangqianlixi.getText().toString().equals("请选择")){
					myToast.show("请选择当前是否利息逾期",Toast.LENGTH_SHORT);
				}else if (tv_danqianyuqi.getText().toString().equals("请选择")){
					myToast.show("请选择当前是否本金逾期",Toast.LENGTH_SHORT);
				}else if (tv_lingdaoceng.getText().toString().equals("请选择")){
					myToast.show("请选择领导层或管理层学历构成",Toast.LENGTH_SHORT);
				}else if (tv_qiyezhuyao.getText().toString().equals("请选择")){
					myToast.show("请选择企业主要领导中本科以上所占比例",Toast.LENGTH_SHORT);
				}else if (tv_jinsannian.getText().toString().equals("请选择")){
					myToast.show("请选择近三年利润情况",Toast.LENGTH_SHORT);
				}else if (tv_benhang.getText().toString().equals("请选择")){
					myToast.show("请选择本行业所处的发展阶段",Toast.LENGTH_SHORT);
				}else if (tv_yuqidaik.getText().toString().equals("请选择")){
					myToast.show("请选择逾期及贷款分类",Toast.LENGTH_SHORT);
				}else {
					// Reached only when all three amounts are non-empty and none of the eight
					// labels reads "请选择".
					getTijiao();
				}


			}
		});
		getInfo();
	}

	/**
	 * Builds the payload from the current view texts and posts it. uid and token are taken from
	 * DemoCache and Preferences at the moment of the call.
	 */
	public void getTijiao() {
		fapiao = new JSONObject();
		try {

			fapiao.put("uid", DemoCache.getAccount());
			fapiao.put("token", Preferences.getUserToken());
			// Amounts go as typed strings, and each choice goes as the code in its id view; for
			// example, picking "两年" puts "2" under cooperationYears.
			fapiao.put("historicalLoans", ed_lishifangk.getText().toString());
			fapiao.put("currentLnterestOverdue", tv_dangqianlixiid.getText().toString());
			fapiao.put("cooperationYears", tv_pingtaiid.getText().toString());
			fapiao.put("currentPrincipalOverdue", tv_danqianyuqiid.getText().toString());
			fapiao.put("leaderEducationRate", tv_lingdaocengid.getText().toString());
			fapiao.put("companyEducationRate", tv_qiyezhuyaoid.getText().toString());
			fapiao.put("profitIs", tv_jinsannianid.getText().toString());
			fapiao.put("developmentStage", tv_benhangid.getText().toString());
			fapiao.put("overdueType", tv_yuqidaikid.getText().toString());

			fapiao.put("currentBalance", ed_dangqianyue.getText().toString());
			fapiao.put("nearlyLoans", ed_jinyinianfangk.getText().toString());




		} catch (Exception e) {
			// A failure while filling the object is only printed; the request below is still sent
			// with whatever keys were added.
			e.printStackTrace();
		}

		// Shown before the request is queued; both listeners below dismiss it on every outcome.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		String path = "http://api.example:7078/zb/app/applyCredit/saveCreditInfoOther";
		// The fixed path is passed through Constants.JiawenIpconfig, and its result is the address
		// actually requested.
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonTeam = response;
				Log.i("devlog", "getTijiao=" + jsonTeam);
				try {
					JSONObject jsonObject = new JSONObject(jsonTeam);
					// getString throws when the body is not JSON or lacks code or msg; that lands
					// in the catch, which shows the generic failure toast.
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					// Only the string "0" counts as success: the screen finishes and the server's
					// msg is toasted. Any other code keeps the form open and shows that msg.
					if (code.equals("0")){
						pd.dismiss();
						finish();
						myToast.show(msg,Toast.LENGTH_SHORT);
					}else {
						pd.dismiss();
						myToast.show(msg,Toast.LENGTH_SHORT);
					}
				}catch (Exception e){
					e.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {


			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP error the form stays as filled, so the user can tap submit
				// again.
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();

				map.put("creditInfo", fapiao.toString());
				return map;
			}

		};
		// Along with the 30000 ms timeout, the retry count and backoff multiplier are left at
		// Volley's defaults.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 这里设置的是http请求超时的时间
		mQueue.add(stringRequest);
	}

	/**
	 * Loads the saved answers for the current uid and token and writes them into the form; it is
	 * called once, at the end of onCreate.
	 */
	private void getInfo() {
		Log.i("devlog","111111");
		// Every path of both listeners below dismisses this dialog.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		String path = "http://api.example:7078/zb/app/applyCredit/queryApplyCreditInfoOther";
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonChuan = response;
				Log.i("devlog", "QiTaNeiRongActivity_getInfo=" + jsonChuan);
				try {
					Log.i("devlog", "1");
					JSONObject jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					Log.i("devlog", "2");
					if (code.equals("0")){
						pd.dismiss();
						Log.i("devlog", "3");
						// data is read as a string and parsed again, so it must hold a JSON
						// object. If it does not, the catch below only dismisses the dialog, with
						// no toast, and no view has been written yet.
						String data = jsonObject.getString("data");
						Log.i("devlog", "4");
						JSONObject temp = new JSONObject(data);
						// optString returns "" for a missing key, so absent amounts clear their
						// EditTexts, and absent choices reach the label mapping below as empty
						// strings.
						String historicalLoans = temp.optString("historicalLoans");
						Log.i("devlog", "5");
						String currentBalance = temp.optString("currentBalance");
						String nearlyLoans = temp.optString("nearlyLoans");
						ed_lishifangk.setText(historicalLoans);
						ed_dangqianyue.setText(currentBalance);
						ed_jinyinianfangk.setText(nearlyLoans);

						String currentLnterestOverdue = temp.optString("currentLnterestOverdue");
						String cooperationYears = temp.optString("cooperationYears");
						String currentPrincipalOverdue = temp.optString("currentPrincipalOverdue");
						String leaderEducationRate = temp.optString("leaderEducationRate");
						String companyEducationRate = temp.optString("companyEducationRate");
						String profitIs = temp.optString("profitIs");
						String developmentStage = temp.optString("developmentStage");
						String overdueType = temp.optString("overdueType");

						// Id views get the raw server values first, so submitting without opening
						// a popup resends exactly what was loaded.
						tv_dangqianlixiid.setText(currentLnterestOverdue);
						tv_pingtaiid.setText(cooperationYears);
						tv_danqianyuqiid.setText(currentPrincipalOverdue);
						tv_lingdaocengid.setText(leaderEducationRate);
						tv_qiyezhuyaoid.setText(companyEducationRate);
						tv_jinsannianid.setText(profitIs);
						tv_benhangid.setText(developmentStage);
						tv_yuqidaikid.setText(overdueType);






						// This choice uses 是 or 否 as both code and label, so the raw value is
						// shown as the label, and only an empty value falls back to the
						// placeholder.
						tv_dangqianlixi.setText(currentLnterestOverdue);
						if(currentLnterestOverdue.equals("")){
							tv_dangqianlixi.setText("请选择");
						}

						Log.i("devlog", "developmentStage="+developmentStage);
						// Codes map to the same labels that PopupWindows1 lists; for example, "2"
						// shows "两年". Any other value, empty included, shows "请选择", so submit asks
						// for a new pick even though tv_pingtaiid holds the raw value.
						if (cooperationYears.equals("1")){
							tv_pingtai.setText("一年");
						}else if (cooperationYears.equals("2")){
							tv_pingtai.setText("两年");
						}else if (cooperationYears.equals("3")){
							tv_pingtai.setText("三年");
						}else {
							tv_pingtai.setText("请选择");
						}
						// Same as the interest choice above: the raw 是 or 否 is shown, and empty
						// falls back to the placeholder.
						tv_danqianyuqi.setText(currentPrincipalOverdue);
						if(currentPrincipalOverdue.equals("")){
							tv_danqianyuqi.setText("请选择");
						}
						// These labels must match the PopupWindows4 entries character for
						// character; otherwise that popup finds no match and preselects its first
						// entry.
						if (leaderEducationRate.equals("1")){
							tv_lingdaoceng.setText("本科70%以上");
						}else if (leaderEducationRate.equals("2")){
							tv_lingdaoceng.setText("本科70%-40%以上");
						}else if (leaderEducationRate.equals("3")){
							tv_lingdaoceng.setText("本科40%以下");
						}else {
							tv_lingdaoceng.setText("请选择");
						}
						// Labels must match the PopupWindows5 entries exactly.
						if (companyEducationRate.equals("1")){
							tv_qiyezhuyao.setText("70%以上");
						}else if (companyEducationRate.equals("2")){
							tv_qiyezhuyao.setText("40%以上");
						}else if (companyEducationRate.equals("3")){
							tv_qiyezhuyao.setText("40%以下");
						}else {
							tv_qiyezhuyao.setText("请选择");
						}
						// Four codes here, mirroring the four entries of PopupWindows6.
						if (profitIs.equals("1")){
							tv_jinsannian.setText("连续3年增长或减亏");
						}else if (profitIs.equals("2")){
							tv_jinsannian.setText("连续2年增长或减亏");
						}else if (profitIs.equals("3")){
							tv_jinsannian.setText("3年内有增长或减亏");
						}else if (profitIs.equals("4")){
							tv_jinsannian.setText("3年内无增长或减亏");
						}else {
							tv_jinsannian.setText("请选择");
						}
						// Labels must match the PopupWindows7 entries exactly.
						if (developmentStage.equals("1")){
							tv_benhang.setText("成熟");
						}else if (developmentStage.equals("2")){
							tv_benhang.setText("新兴");
						}else if (developmentStage.equals("3")){
							tv_benhang.setText("衰退");
						}else {
							tv_benhang.setText("请选择");
						}
						// The long third label must be identical to the third PopupWindows8 entry
						// for preselection to find it.
						if (overdueType.equals("1")){
							tv_yuqidaik.setText("近一年年逾期次数不超过2次");
						}else if (overdueType.equals("2")){
							tv_yuqidaik.setText("近一年逾期次数不超过4次");
						}else if (overdueType.equals("3")){
							tv_yuqidaik.setText("本金逾期，当前逾期，有非正常类，近一年逾期次数超过6次，连续逾期超过两次");
						}else {
							tv_yuqidaik.setText("请选择");
						}


					}else {
						// A code other than "0" leaves the form untouched and shows the server's
						// msg.
						pd.dismiss();
						myToast.show(msg,Toast.LENGTH_SHORT);
					}
				}catch (Exception e){
					// Parse failures only dismiss the dialog; unlike the submit path, no toast is
					// shown.
					e.printStackTrace();
					pd.dismiss();
				}
			}
		}, new Response.ErrorListener() {


			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or HTTP error the form keeps whatever the layout put in it.
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			}

		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 这里设置的是http请求超时的时间
		mQueue.add(stringRequest);


	}
	/**
	 * Bottom picker for the cooperation-years choice. It keeps the pending selection in selectId
	 * and selectName and writes tv_pingtai and tv_pingtaiid only when Done is pressed.
	 */
	public class PopupWindows1 extends PopupWindow {
		/**
		 * Pending choice: it starts as the first entry or as the entry that matches the current
		 * label, changes as the wheel scrolls, and is discarded on cancel or on an outside tap.
		 */
		String selectId="",selectName="";
		public PopupWindows1(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

			// Spans the full width; the height follows the inflated content.
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// A background drawable lets outside touches dismiss the popup on older platforms; it
			// is replaced below by a transparent ColorDrawable.
			setBackgroundDrawable(new BitmapDrawable());
			// Focusable so the popup takes key input, and outside-touchable so a tap elsewhere
			// closes it.
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);


			setFocusable(true);
			setOutsideTouchable(true);
			// Applies the flags and size set above to the popup.
			update();

			// The fully transparent background leaves only the layout's own drawing visible.
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Each entry pairs a display label with the code sent to the server: 一年/1, 两年/2, 三年/3.
			list.add(new Pickers("一年","1"));
			list.add(new Pickers("两年","2"));
			list.add(new Pickers("三年","3"));
			pickerscrlllview.setData(list);
			// Defaults to the first entry, then scans every entry for a label equal to the current
			// tv_pingtai text. For example, "三年" gives index 2 and a pending choice of 三年/3, while
			// "请选择" matches nothing and leaves index 0.
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				if (b.equals(tv_pingtai.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			// Gives the wheel the index found above, so its starting position agrees with the
			// pending choice that Done would commit without scrolling.
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			// Each wheel selection overwrites the pending pair; nothing outside the popup changes
			// until Done.
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			// Commits label and code together, then closes; picking 两年 sets tv_pingtai to "两年" and
			// tv_pingtaiid to "2".
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					tv_pingtai.setText(selectName);
					tv_pingtaiid.setText(selectId);
					dismiss();
				}
			});
			// Cancel closes without touching the form, so the previous label and code stay.
			btn_quxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});



		}

		/**
		 * 显示popupWindow
		 *
		 * @param parent
		 */
		public void showPopupWindow(View parent) {
			// Shows the popup pinned to the bottom of the window that holds parent, or closes it
			// if it is already showing. Row taps always pass a newly built instance, so from there
			// it opens.
			if (!this.isShowing()) {

				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * The same picker for the current interest-overdue choice, committing to tv_dangqianlixi and
	 * tv_dangqianlixiid.
	 */
	public class PopupWindows2 extends PopupWindow {
		String selectId="",selectName="";
		public PopupWindows2(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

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
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Label and code are the same text here, so the id view receives 是 or 否 itself, which
			// is why getInfo can show the stored value directly.
			list.add(new Pickers("是","是"));
			list.add(new Pickers("否","否"));
			pickerscrlllview.setData(list);
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				// Matches against tv_dangqianlixi; a label of "否" preselects index 1, and anything
				// else leaves index 0.
				if (b.equals(tv_dangqianlixi.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					// Writes the pending 是 or 否 to both views, then closes.
					tv_dangqianlixi.setText(selectName);
					tv_dangqianlixiid.setText(selectId);
					dismiss();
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
		 * 显示popupWindow
		 *
		 * @param parent
		 */
		public void showPopupWindow(View parent) {
			// Same show-or-close toggle as in PopupWindows1.
			if (!this.isShowing()) {

				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * The same picker for the current principal-overdue choice, committing to tv_danqianyuqi and
	 * tv_danqianyuqiid.
	 */
	public class PopupWindows3 extends PopupWindow {
		String selectId="",selectName="";
		public PopupWindows3(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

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
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Again 是 and 否 serve as both label and code.
			list.add(new Pickers("是","是"));
			list.add(new Pickers("否","否"));
			pickerscrlllview.setData(list);
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				// Matches against tv_danqianyuqi, the label this popup writes.
				if (b.equals(tv_danqianyuqi.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					// Commits to the principal-overdue views only; the interest-overdue pair is
					// left alone.
					tv_danqianyuqi.setText(selectName);
					tv_danqianyuqiid.setText(selectId);
					dismiss();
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
		 * 显示popupWindow
		 *
		 * @param parent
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
	 * The same picker for the leadership-education choice, committing to tv_lingdaoceng and
	 * tv_lingdaocengid.
	 */
	public class PopupWindows4 extends PopupWindow {
		String selectId="",selectName="";
		public PopupWindows4(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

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
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Codes 1 to 3 in list order; getInfo maps the same codes back to these exact labels.
			list.add(new Pickers("本科70%以上","1"));
			list.add(new Pickers("本科70%-40%以上","2"));
			list.add(new Pickers("本科40%以下","3"));
			pickerscrlllview.setData(list);
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				// For example, a label of "本科70%-40%以上" matches index 1 and preselects code 2.
				if (b.equals(tv_lingdaoceng.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					// Commits label and code together, then closes.
					tv_lingdaoceng.setText(selectName);
					tv_lingdaocengid.setText(selectId);
					dismiss();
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
		 * 显示popupWindow
		 *
		 * @param parent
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
	 * The same picker for the company-education choice, committing to tv_qiyezhuyao and
	 * tv_qiyezhuyaoid.
	 */
	public class PopupWindows5 extends PopupWindow {
		String selectId="",selectName="";
		public PopupWindows5(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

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
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Codes 1 to 3; getInfo must show these same labels for preselection to match.
			list.add(new Pickers("70%以上","1"));
			list.add(new Pickers("40%以上","2"));
			list.add(new Pickers("40%以下","3"));
			pickerscrlllview.setData(list);
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				// Matches against tv_qiyezhuyao; "40%以下" gives index 2.
				if (b.equals(tv_qiyezhuyao.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					// Commits label and code together, then closes.
					tv_qiyezhuyao.setText(selectName);
					tv_qiyezhuyaoid.setText(selectId);
					dismiss();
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
		 * 显示popupWindow
		 *
		 * @param parent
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
	 * The same picker for the three-year profit choice, committing to tv_jinsannian and
	 * tv_jinsannianid.
	 */
	public class PopupWindows6 extends PopupWindow {
		String selectId="",selectName="";
		public PopupWindows6(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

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
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Four entries with codes 1 to 4, the only list here with more than three options.
			list.add(new Pickers("连续3年增长或减亏","1"));
			list.add(new Pickers("连续2年增长或减亏","2"));
			list.add(new Pickers("3年内有增长或减亏","3"));
			list.add(new Pickers("3年内无增长或减亏","4"));
			pickerscrlllview.setData(list);
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				// For example, "3年内无增长或减亏" matches index 3 and a pending code of 4.
				if (b.equals(tv_jinsannian.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					// Commits label and code together, then closes.
					tv_jinsannian.setText(selectName);
					tv_jinsannianid.setText(selectId);
					dismiss();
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
		 * 显示popupWindow
		 *
		 * @param parent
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
	 * The same picker for the development-stage choice, committing to tv_benhang and tv_benhangid.
	 */
	public class PopupWindows7 extends PopupWindow {
		String selectId="",selectName="";
		public PopupWindows7(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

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
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Codes 1 to 3 in list order, matching the mapping in getInfo.
			list.add(new Pickers("成熟","1"));
			list.add(new Pickers("新兴","2"));
			list.add(new Pickers("衰退","3"));
			pickerscrlllview.setData(list);
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				// "新兴" matches index 1; the placeholder leaves the first entry preselected.
				if (b.equals(tv_benhang.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					// Commits label and code together, then closes.
					tv_benhang.setText(selectName);
					tv_benhangid.setText(selectId);
					dismiss();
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
		 * 显示popupWindow
		 *
		 * @param parent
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
	 * The same picker for the overdue and loan classification choice, committing to tv_yuqidaik
	 * and tv_yuqidaikid.
	 */
	public class PopupWindows8 extends PopupWindow {
		String selectId="",selectName="";
		public PopupWindows8(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_gundong2, null);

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
			PickerScrollView pickerscrlllview= (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			//设置数据，默认选择第一条
			ArrayList<Pickers> list = new ArrayList<>();
			// Codes 1 to 3; the long third label must stay character-identical to the one getInfo
			// sets.
			list.add(new Pickers("近一年年逾期次数不超过2次","1"));
			list.add(new Pickers("近一年逾期次数不超过4次","2"));
			list.add(new Pickers("本金逾期，当前逾期，有非正常类，近一年逾期次数超过6次，连续逾期超过两次","3"));
			pickerscrlllview.setData(list);
			int index=0;
			selectId=list.get(0).getShowId();
			selectName=list.get(0).getShowConetnt();
			for (int i=0;i<list.size();i++){
				String b=list.get(i).getShowConetnt();
				// Matches against tv_yuqidaik, so an exact copy of the loaded label is needed to
				// preselect it.
				if (b.equals(tv_yuqidaik.getText().toString())){
					index=i;
					selectId=list.get(i).getShowId();
					selectName=list.get(i).getShowConetnt();
				}

			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" + index);
			Log.i("devlog", "selectId=" + selectId);
			Log.i("devlog", "selectName=" + selectName);
			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {
					selectId=pickers.getShowId();
					selectName=pickers.getShowConetnt();
					Log.i("devlog", "gerenCPFUpdateUi4json=选择：" + pickers.getShowId()
							+ "--年龄：" + pickers.getShowConetnt());

				}
			});

			Button btn_done =  (Button) view
					.findViewById(R.id.btn_done);
			Button btn_quxiao =  (Button) view
					.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("devlog", "selectId=" + selectId);
					Log.i("devlog", "selectName=" + selectName);
					// Commits label and code together, then closes.
					tv_yuqidaik.setText(selectName);
					tv_yuqidaikid.setText(selectId);
					dismiss();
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
		 * 显示popupWindow
		 *
		 * @param parent
		 */
		public void showPopupWindow(View parent) {
			// Same show-or-close toggle; a fresh instance from the row tap always opens at the
			// bottom.
			if (!this.isShowing()) {

				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

}
