/*
 * Loads a company's saved registration record from the server, fills an editable form with it,
 * lets the user change values through bottom picker popups, date dialogs and two helper screens,
 * then validates the form and posts it back. onCreate binds the views and starts two requests:
 * getQiyeType fills lianhangs2 with enterprise types, and getInfo copies the saved record into the
 * fields and the start/end date state. Each picker writes a readable label into one TextView and a
 * code into a paired id TextView. getTijiao later reads those id views, not the labels, into the
 * JSON it posts. The mYear/mMonth/mDay trios feed the date dialogs, and the shared pd progress
 * dialog covers every request.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.peldeno.activity4.XiePingLunActivity;
import com.peldeno.activity4.YShengshiXinDeActivity;
import com.peldeno.entity.BankL;
import com.peldeno.entity.Pickers;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.KeFuDialog2;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;
import com.peldeno.view.PickerScrollView.onSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 有增企业信息
 */
public class QiYeXinxiActivity extends Activity {
	/**
	 * Public, like the code holders below, so it can be reached through the static
	 * qiYeXinxiActivity. getInfo fills it with province, city and area names joined by spaces, or
	 * "请选择" when no province name came back.
	 */
	public TextView xuanzecity;
	/**
	 * JSON body built by getTijiao. The request's getParams reads it later, when Volley builds the
	 * request body.
	 */
	JSONObject fapiao;
	/**
	 * End-date state for dialog id 1. The month is 0-based, as in Calendar and DatePicker.
	 */
	private int mYear2;
	private int mMonth2;
	private int mDay2;
	/**
	 * Results of the latest industry search, replaced on every getHangyeInfo call and read by the
	 * PopupWindows4 constructor.
	 */
	private ArrayList<BankL> lianhangs;
	/**
	 * One progress dialog shared by all four requests; each success, error or parse-failure path
	 * dismisses it.
	 */
	private ProgressDialog pd;
	private Button btn_tijiao;
	private EditText ed_zhuceziben;
	private EditText ed_address;
	private EditText zhigongrenshu;
	private EditText ed_shishouziben;
	private EditText ed_nianduzong;
	private EditText ed_xiaoshoue;
	/**
	 * Used in this class only as the anchor view passed to the popups.
	 */
	private TextView fangdi;
	PopupWindows3 window3;
	/**
	 * Hold the province, city and area codes that getTijiao sends as provinceCode, cityCode and
	 * areaCode; getInfo fills them from the saved record.
	 */
	public TextView tv_shengcode;
	public TextView tv_shicode;
	/**
	 * Industry code paired with tv_hangyefenlei. It is valid only for the exact text chosen from a
	 * search, because any edit of that text clears it.
	 */
	private TextView tv_hangyefenleiid;
	private EditText tv_hangyefenlei;
	public TextView tv_qucode;
	private Button btn_back;
	DemoApplication app;
	private TextView tv_endtime;
	/**
	 * Static reference to the running instance, assigned in onCreate.
	 */
	public static QiYeXinxiActivity qiYeXinxiActivity;
	private MyToast myToast;
	private Button btn_kefu;
	private TextView tv_starttime;
	private TextView tv_xinyongdaima;
	private TextView tv_qiyename;
	/**
	 * Label/id pairs: each picker's Done button writes the label into the first view and the code
	 * into the id view, and getTijiao sends only the id.
	 */
	private TextView tv_biaoshi;
	private TextView tv_biaoshiid;
	private TextView tv_qiyeleixing;
	private TextView tv_qiyeleixingid;
	private TextView tv_jingying;
	private TextView tv_jingyingid;
	/**
	 * Shows only "已填写" or "未填写". The actual business scope text is held in
	 * tv_jingyingfanweineirong.
	 */
	public TextView tv_jingyingfanwei;
	private TextView chaxun;
	private TextView tv_shangshileixing;
	private TextView tv_shangshileixingid;
	RelativeLayout rl_qiyeleixing;
	RelativeLayout shijianbiaoshi;
	RelativeLayout rl_jingyingfanwei;
	RelativeLayout rl_starttime;
	RelativeLayout rl_endtime;
	RelativeLayout rl_shangshileix;
	RelativeLayout rl_jingying;
	RelativeLayout rl_zcdi;
	PopupWindows4 window4;
	PopupWindows5 window5;
	PopupWindows6 window6;
	PopupWindows7 window7;
	/**
	 * Enterprise types loaded by getQiyeType. Taps on rl_qiyeleixing do nothing while this list is
	 * empty.
	 */
	private ArrayList<BankL> lianhangs2;
	KeFuDialog2 keFuDialog2;
	public TextView tv_jingyingfanweineirong;
	/**
	 * Start-date state for dialog id 0. onCreate sets it to today, and getInfo may overwrite it
	 * with the saved date.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Stores the date picked in dialog 0 and redraws tv_starttime from it.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	/**
	 * Same as mDateSetListener, but for the end date shown in tv_endtime.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			mYear2 = year;
			mMonth2 = monthOfYear;
			mDay2 = dayOfMonth;
			updateDisplay2();
		}
	};
	/**
	 * Raw body of the latest response from getTijiao, getHangyeInfo or getQiyeType; each response
	 * overwrites it.
	 */
	private String jsonTeam = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the keyboard closed when the screen opens and pans the window instead of resizing
		// it when the keyboard appears.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_yzqiyexinxi);
		app = (DemoApplication) getApplication();
		// 6.0以上改变状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除透明状态栏
			window.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE); // 改为全屏显示
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 加入flag
			window.setStatusBarColor(Color.TRANSPARENT); // 改变颜色
		} else {
			// Below API 23, translucent status and navigation bar flags are used instead of a
			// transparent status bar color.
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		keFuDialog2 = new KeFuDialog2(this);
		btn_kefu = (Button) findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
			}
		});

		// Assigned before any request starts, so the static reference is set for the whole life of
		// the screen.
		qiYeXinxiActivity = this;
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);// 点击屏幕的时候，让它不消失
		pd.setMessage("加载中……");
		ed_zhuceziben = (EditText) findViewById(R.id.ed_zhuceziben);
		ed_address = (EditText) findViewById(R.id.ed_address);
		zhigongrenshu = (EditText) findViewById(R.id.zhigongrenshu);
		ed_shishouziben = (EditText) findViewById(R.id.ed_shishouziben);
		ed_nianduzong = (EditText) findViewById(R.id.ed_nianduzong);
		ed_xiaoshoue = (EditText) findViewById(R.id.ed_xiaoshoue);
		fangdi = (TextView) findViewById(R.id.fangdi);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		xuanzecity = (TextView) findViewById(R.id.xuanzecity);
		tv_shengcode = (TextView) findViewById(R.id.tv_shengcode);
		tv_shicode = (TextView) findViewById(R.id.tv_shicode);
		tv_qucode = (TextView) findViewById(R.id.tv_qucode);
		tv_jingyingfanweineirong = (TextView) findViewById(R.id.tv_jingyingfanweineirong);
		tv_hangyefenleiid = (TextView) findViewById(R.id.tv_hangyefenleiid);
		tv_hangyefenlei = (EditText) findViewById(R.id.tv_hangyefenlei);
		// Any edit to the industry keyword clears the stored code. Submission requires both the
		// name and the code, so typed text must be confirmed through a search and the
		// PopupWindows4 picker.
		tv_hangyefenlei.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_hangyefenleiid.setText("");
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_qiyename = (TextView) findViewById(R.id.tv_qiyename);
		tv_biaoshi = (TextView) findViewById(R.id.tv_biaoshi);
		tv_biaoshiid = (TextView) findViewById(R.id.tv_biaoshiid);
		tv_qiyeleixing = (TextView) findViewById(R.id.tv_qiyeleixing);
		tv_qiyeleixingid = (TextView) findViewById(R.id.tv_qiyeleixingid);
		tv_jingying = (TextView) findViewById(R.id.tv_jingying);
		tv_jingyingfanwei = (TextView) findViewById(R.id.tv_jingyingfanwei);
		tv_jingyingid = (TextView) findViewById(R.id.tv_jingyingid);

		chaxun = (TextView) findViewById(R.id.chaxun);
		tv_shangshileixing = (TextView) findViewById(R.id.tv_shangshileixing);
		tv_shangshileixingid = (TextView) findViewById(R.id.tv_shangshileixingid);
		// Company name and credit code come from fields on the application object, not from the
		// getInfo response.
		tv_qiyename.setText(app.youzengqiyename);
		tv_xinyongdaima = (TextView) findViewById(R.id.tv_xinyongdaima);
		tv_xinyongdaima.setText(app.youzengxinyongdaima);

		rl_qiyeleixing = (RelativeLayout) findViewById(R.id.rl_qiyeleixing);
		shijianbiaoshi = (RelativeLayout) findViewById(R.id.shijianbiaoshi);
		rl_jingyingfanwei = (RelativeLayout) findViewById(R.id.rl_jingyingfanwei);
		rl_starttime = (RelativeLayout) findViewById(R.id.rl_starttime);
		rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
		rl_shangshileix = (RelativeLayout) findViewById(R.id.rl_shangshileix);
		rl_jingying = (RelativeLayout) findViewById(R.id.rl_jingying);
		// A new PopupWindows3 is built on every tap, so its preselection always reflects the
		// current tv_biaoshi text.
		shijianbiaoshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window3 = new PopupWindows3(QiYeXinxiActivity.this, fangdi);
				window3.setAnimationStyle(R.style.mypopwindow_anim_style);
				window3.showPopupWindow(fangdi);

			}
		});
		rl_zcdi = (RelativeLayout) findViewById(R.id.rl_zcdi);
		// Opens the region screen and passes "activi" = "QiYeXinxiActivity" so that screen can
		// identify its caller. No result is read back here.
		rl_zcdi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiYeXinxiActivity.this,
						YShengshiXinDeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("activi", "QiYeXinxiActivity");
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		// showDialog(0) builds the dialog through onCreateDialog the first time only;
		// onPrepareDialog runs before every showing.
		rl_starttime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(0);

			}
		});
		// This row is disabled whenever the long-term flag is "长期有效", so the end-date dialog
		// cannot open then.
		rl_endtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showDialog(1);

			}
		});
		// Both dialogs start at today's date until getInfo replaces the values with saved dates.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mYear2 = c.get(Calendar.YEAR);
		mMonth2 = c.get(Calendar.MONTH);
		mDay2 = c.get(Calendar.DAY_OF_MONTH);
		// Searches industry categories using whatever keyword is currently typed in
		// tv_hangyefenlei.
		chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHangyeInfo();

			}
		});
		rl_qiyeleixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// lianhangs2 stays empty until getQiyeType succeeds, and also when the server
				// returns no types; the tap is ignored in both cases.
				if (lianhangs2.isEmpty()) {
					return;
				}
				window5 = new PopupWindows5(QiYeXinxiActivity.this, fangdi);
				window5.setAnimationStyle(R.style.mypopwindow_anim_style);
				window5.showPopupWindow(fangdi);

			}
		});
		rl_shangshileix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listed-type picker with a fixed option list. It preselects the entry whose label
				// matches tv_shangshileixing.
				window6 = new PopupWindows6(QiYeXinxiActivity.this, fangdi);
				window6.setAnimationStyle(R.style.mypopwindow_anim_style);
				window6.showPopupWindow(fangdi);

			}
		});
		rl_jingying.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picker with two options; its Done button writes tv_jingying and tv_jingyingid.
				window7 = new PopupWindows7(QiYeXinxiActivity.this, fangdi);
				window7.setAnimationStyle(R.style.mypopwindow_anim_style);
				window7.showPopupWindow(fangdi);

			}
		});
		rl_jingyingfanwei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiYeXinxiActivity.this,
						XiePingLunActivity.class);
				Bundle bundle = new Bundle();
				// Hands the current business-scope text to the editing screen under the key
				// "neirong".
				bundle.putString("neirong", tv_jingyingfanweineirong.getText()
						.toString());
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		// Default id "2", which matches the "非上市" entry in PopupWindows6. getInfo later replaces
		// it with the saved value, or sets "2" again when none is saved.
		tv_shangshileixingid.setText("2");

		btn_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks fields in a fixed order and stops at the first failure, showing only that
				// field's message. Placeholder texts such as "请选择", "年/月/日" and "未填写" count as not
				// filled in.
				if (ed_zhuceziben.getText().toString().equals("")) {
					myToast.show("请输入注册资本", Toast.LENGTH_SHORT);
				} else if (ed_address.getText().toString().equals("")) {
					myToast.show("请输入详细至街道门牌号", Toast.LENGTH_SHORT);
				} else if (tv_hangyefenlei.getText().toString().equals("")
						|| tv_hangyefenleiid.getText().toString().equals("")) {
					myToast.show("请输入行业细类关键字进行检索", Toast.LENGTH_SHORT);
				} else if (ed_shishouziben.getText().toString().equals("")) {
					myToast.show("请如实填写实收资本", Toast.LENGTH_SHORT);
				} else if (ed_nianduzong.getText().toString().equals("")) {
					myToast.show("请填写上年度资产总计", Toast.LENGTH_SHORT);
				} else if (ed_xiaoshoue.getText().toString().equals("")) {
					myToast.show("请输入上年年销售额", Toast.LENGTH_SHORT);
				} else if (zhigongrenshu.getText().toString().equals("")) {
					myToast.show("请输入职工人数", Toast.LENGTH_SHORT);
				} else if (tv_biaoshi.getText().toString().equals("请选择")) {
					myToast.show("请选择证件长期有效标识", Toast.LENGTH_SHORT);
				} else if (tv_starttime.getText().toString().equals("年/月/日")) {
					myToast.show("请选择营业执照开始时间", Toast.LENGTH_SHORT);
				} else if (tv_qiyeleixing.getText().toString().equals("请选择")) {
					myToast.show("请选择企业类型", Toast.LENGTH_SHORT);
				} else if (tv_jingyingfanwei.getText().toString().equals("未填写")) {
					myToast.show("请填写经营范围", Toast.LENGTH_SHORT);
				} else if (tv_biaoshi.getText().toString().equals("长期有效")) {
					// A long-term licence skips the end-date check entirely and submits an empty
					// end date. This branch must come before the end-date check.
					getTijiao("");
				} else if (tv_endtime.getText().toString().equals("年/月/日")) {
					myToast.show("请选择营业执照结束时间", Toast.LENGTH_SHORT);
				} else {
					// The end date is sent exactly as displayed, in whatever format
					// Constants.datezhuan2 produced.
					getTijiao(tv_endtime.getText().toString());
				}

			}
		});
		// Both requests are queued together, and their responses can arrive in either order.
		getQiyeType();
		getInfo();
	}

	private void updateDisplay() {
		// Called by the date listener and by getInfo. The displayed text comes from
		// Constants.datezhuan2 applied to the stored trio.
		tv_starttime.setText(Constants.datezhuan2(mYear, mMonth, mDay));
	}

	private void updateDisplay2() {
		tv_endtime.setText(Constants.datezhuan2(mYear2, mMonth2, mDay2));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than 0 or 1 returns null.
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case 1:
			dialog = new DatePickerDialog(this, mDateSetListener2, mYear2,
					mMonth2, mDay2);
			break;
		}
		return dialog;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every showing, so the dialog picks up dates that getInfo loaded after the
		// dialog was first created.
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case 1:
			((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
			break;
		}
	}

	public void getTijiao(String enddate) {
		// A new object is built on each call. All values are read as strings from the views, with
		// codes taken from the id TextViews rather than the visible labels.
		fapiao = new JSONObject();
		try {
			fapiao.put("uid", DemoCache.getAccount());
			fapiao.put("token", Preferences.getUserToken());
			fapiao.put("enterpriseId", app.youzengqiyeid);
			fapiao.put("registeredCapital", ed_zhuceziben.getText().toString()); // 注册资本
			fapiao.put("enterpriseCtratetime", tv_starttime.getText()
					.toString()); // 营业执照开始时间
			fapiao.put("expiringDate", enddate); // 营业执照结束时间
			fapiao.put("longTerm", tv_biaoshiid.getText().toString()); // 是否长期有效标识
			fapiao.put("provinceCode", tv_shengcode.getText().toString()); // 省区码
			fapiao.put("cityCode", tv_shicode.getText().toString()); // 市区码
			fapiao.put("areaCode", tv_qucode.getText().toString()); // 区区码
			fapiao.put("streetCode", ed_address.getText().toString()); // 街道门牌号
			fapiao.put("nationalType", tv_hangyefenleiid.getText().toString()); // 行业分类码
			fapiao.put("nationalTypeName", tv_hangyefenlei.getText().toString()); // 行业分类名称

			fapiao.put("enterpriseType", tv_qiyeleixingid.getText().toString()); // 企业类型
			fapiao.put("listedType", tv_shangshileixingid.getText().toString()); // 上市类型
			fapiao.put("businessType", tv_jingyingid.getText().toString());
			fapiao.put("paidCapital", ed_shishouziben.getText().toString()); // 实收资本
			fapiao.put("totalAssets", ed_nianduzong.getText().toString()); // 上年度资产总计
			fapiao.put("salesLastYear", ed_xiaoshoue.getText().toString()); // 上年销售额
			fapiao.put("employeesNumber", zhigongrenshu.getText().toString()); // 职工人数
			fapiao.put("businessNature", tv_jingyingfanweineirong.getText().toString()); // 经营范围

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stays visible until one of the three response paths dismisses it.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String path = "http://api.example:7078/zb/app/company/saveCompanyInfo";
		// The path is passed through Constants.JiawenIpconfig before use, and all four requests do
		// the same.
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				jsonTeam = response;
				Log.i("devlog", "getTijiao=" + jsonTeam);
				try {
					JSONObject jsonObject = new JSONObject(jsonTeam);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					// Code "0" means success: the screen closes and the server's message is shown.
					// Any other code keeps the screen open and shows msg.
					if (code.equals("0")) {
						pd.dismiss();
						finish();
						myToast.show(msg, Toast.LENGTH_SHORT);
					} else {
						pd.dismiss();
						myToast.show(msg, Toast.LENGTH_SHORT);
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
			// Volley calls this when it builds the form body. The whole company JSON travels as
			// the single form field "company".
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("company", fapiao.toString());
				return map;
			}
		};
		// 30000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits up to 30000
		// ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	public void getHangyeInfo() {
		// The result list is replaced before the request, so results from an earlier search are
		// never mixed in.
		lianhangs = new ArrayList<BankL>();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String path = "http://api.example:7078/zb/app/company/nationalTypeList";
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				jsonTeam = response;
				Log.i("devlog", "getHangHaoInfo=" + jsonTeam);
				try {

					JSONObject jsonObject = new JSONObject(jsonTeam);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					if (code.equals("0")) {
						pd.dismiss();
						// "data" is parsed as a JSON array of objects with "code" and "name".
						// optString turns missing keys into empty strings.
						String data = jsonObject.optString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							String codes = temp.optString("code");
							String name = temp.optString("name");
							BankL b = new BankL(codes, name);
							lianhangs.add(b);

						}
						// The picker is built only after the list is filled, because its
						// constructor reads lianhangs.
						window4 = new PopupWindows4(QiYeXinxiActivity.this, fangdi);
						window4.setAnimationStyle(R.style.mypopwindow_anim_style);
						window4.showPopupWindow(fangdi);

					} else {
						pd.dismiss();
						myToast.show(msg, Toast.LENGTH_SHORT);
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
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// The keyword is sent as typed, including when it is empty.
				map.put("name", tv_hangyefenlei.getText().toString());
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	/**
	 * Bottom picker over the industry search results. Done copies the chosen name and code into
	 * tv_hangyefenlei and tv_hangyefenleiid.
	 */
	public class PopupWindows4 extends PopupWindow {
		String selectId = "";
		String selectName = "";

		public PopupWindows4(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.layout_gundong2, null);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// The background is set twice. The final one is a fully transparent ColorDrawable
			// (alpha 0), and having a background lets outside touches dismiss the popup.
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
			for (int i = 0; i < lianhangs.size(); i++) {
				BankL b = lianhangs.get(i);
				String bank_name = b.getBank_name();
				String id = b.getId();
				list.add(new Pickers(bank_name, id));

			}
			// Preselects the first result so that pressing Done without scrolling still picks it,
			// matching setSelected(0) below.
			selectId = lianhangs.get(0).getId();
			selectName = lianhangs.get(0).getBank_name();
			pickerscrlllview.setData(list);
			int index = 0;
			pickerscrlllview.setSelected(index);
			// The wheel updates the pending choice as it scrolls, and nothing is written to the
			// form until Done.
			pickerscrlllview.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {

					selectId = pickers.getShowId();
					selectName = pickers.getShowConetnt();

					Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择："
							+ pickers.getShowId() + "--年龄："
							+ pickers.getShowConetnt());
				}
			});
			Button btn_done = (Button) view.findViewById(R.id.btn_done);
			Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An entry with an empty id closes the popup and leaves the form unchanged.
					if (selectId.equals("")) {
						dismiss();
					} else {

						// Order matters here: setting the name fires the TextWatcher, which clears
						// the id, so the id must be written afterwards.
						tv_hangyefenlei.setText(selectName);
						tv_hangyefenleiid.setText(selectId);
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

		public void showPopupWindow(View parent) {

			// Shows the popup at the bottom if it is hidden, otherwise dismisses it. Callers
			// create a new instance each time, so the show branch is the one taken.
			if (!this.isShowing()) {
				// 在底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * Bottom picker over the enterprise types in lianhangs2. Unlike the fixed pickers, it starts
	 * at the first entry whatever tv_qiyeleixing currently shows.
	 */
	public class PopupWindows5 extends PopupWindow {
		String selectId = "";
		String selectName = "";

		public PopupWindows5(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.layout_gundong2, null);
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

			PickerScrollView pickerscrlllview = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();
			for (int i = 0; i < lianhangs2.size(); i++) {
				BankL b = lianhangs2.get(i);
				String bank_name = b.getBank_name();
				String id = b.getId();
				list.add(new Pickers(bank_name, id));

			}
			// The rl_qiyeleixing guard ensures lianhangs2 is not empty when this runs.
			selectId = lianhangs2.get(0).getId();
			selectName = lianhangs2.get(0).getBank_name();
			pickerscrlllview.setData(list);
			pickerscrlllview.setSelected(0);
			pickerscrlllview.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {

					selectId = pickers.getShowId();
					selectName = pickers.getShowConetnt();

					Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择："
							+ pickers.getShowId() + "--年龄："
							+ pickers.getShowConetnt());
				}
			});
			Button btn_done = (Button) view.findViewById(R.id.btn_done);
			Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectId.equals("")) {
						dismiss();
					} else {

						// tv_qiyeleixing has no text watcher, so the label and id can be written
						// in either order.
						tv_qiyeleixing.setText(selectName);
						tv_qiyeleixingid.setText(selectId);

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

		public void showPopupWindow(View parent) {

			if (!this.isShowing()) {
				// 在底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * Listed-type picker with five fixed entries and ids "A", "B", "H", "F" and "2".
	 */
	public class PopupWindows6 extends PopupWindow {
		String selectId = "";
		String selectName = "";

		public PopupWindows6(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.layout_gundong2, null);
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

			PickerScrollView pickerscrlllview = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();

			list.add(new Pickers("A股上市", "A"));
			list.add(new Pickers("B股上市", "B"));
			list.add(new Pickers("香港上市", "H"));
			list.add(new Pickers("海外上市", "F"));
			list.add(new Pickers("非上市", "2"));
			pickerscrlllview.setData(list);
			// 默认选中"非上市"
			int index = 4;
			selectId = list.get(4).getShowId();
			selectName = list.get(4).getShowConetnt();
			for (int i = 0; i < list.size(); i++) {
				String b = list.get(i).getShowConetnt();
				
				if (b.equals(tv_shangshileixing.getText().toString())) {
					index = i;
					selectId = list.get(i).getShowId();
					selectName = list.get(i).getShowConetnt();
				}
			}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" +index);
			Log.i("devlog", "selectId=" +selectId);
			Log.i("devlog", "selectName=" +selectName);
			pickerscrlllview.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {

					selectId = pickers.getShowId();
					selectName = pickers.getShowConetnt();

					Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择："
							+ pickers.getShowId() + "--年龄："
							+ pickers.getShowConetnt());
				}
			});
			Button btn_done = (Button) view.findViewById(R.id.btn_done);
			Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
			// Done always writes the pending choice, because every entry here has a non-empty id.
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.i("devlog", "selectId=" +selectId);
					Log.i("devlog", "selectName=" +selectName);
					tv_shangshileixing.setText(selectName);
					tv_shangshileixingid.setText(selectId);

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

		public void showPopupWindow(View parent) {

			if (!this.isShowing()) {
				// 在底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * Picker with two options: "否" with id "2" and "是" with id "1", the same mapping getInfo uses
	 * for businessType.
	 */
	public class PopupWindows7 extends PopupWindow {
		String selectId = "";
		String selectName = "";

		public PopupWindows7(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.layout_gundong2, null);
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

			PickerScrollView pickerscrlllview = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();


			list.add(new Pickers("否", "2"));
			list.add(new Pickers("是", "1"));
			pickerscrlllview.setData(list);
			int index = 0;
			// Starts at index 0 ("否") unless an entry's label equals the current tv_jingying text.
			selectId = list.get(0).getShowId();
			selectName = list.get(0).getShowConetnt();
			for (int i = 0; i < list.size(); i++) {
			String b = list.get(i).getShowConetnt();
			
			if (b.equals(tv_jingying.getText().toString())) {
				index = i;
				selectId = list.get(i).getShowId();
				selectName = list.get(i).getShowConetnt();
			}
		}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" +index);
			Log.i("devlog", "selectId=" +selectId);
			Log.i("devlog", "selectName=" +selectName);
			pickerscrlllview.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {

					selectId = pickers.getShowId();
					selectName = pickers.getShowConetnt();

					Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择："
							+ pickers.getShowId() + "--年龄："
							+ pickers.getShowConetnt());
				}
			});
			Button btn_done = (Button) view.findViewById(R.id.btn_done);
			Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.i("devlog", "selectId=" +selectId);
					Log.i("devlog", "selectName=" +selectName);
					tv_jingying.setText(selectName);
					tv_jingyingid.setText(selectId);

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

		public void showPopupWindow(View parent) {

			if (!this.isShowing()) {
				// 在底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

	public void getQiyeType() {
		// The list is replaced before the request. Until the response arrives it is empty, so
		// rl_qiyeleixing taps are ignored.
		lianhangs2 = new ArrayList<BankL>();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String path = "http://api.example:7078/zb/app/company/companyTypeDOList";
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				jsonTeam = response;
				Log.i("devlog", "getHangHaoInfo=" + jsonTeam);
				try {
					JSONObject jsonObject = new JSONObject(jsonTeam);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					if (code.equals("0")) {
						pd.dismiss();
						String data = jsonObject.optString("data");
						JSONArray jsonArray = new JSONArray(data);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject temp = jsonArray.getJSONObject(i);
							String codes = temp.optString("code"); // 代码
							String name = temp.optString("name"); // 名称
							BankL b = new BankL(codes, name);
							// Only fills the list; no picker opens here. PopupWindows5 reads the
							// list later when rl_qiyeleixing is tapped.
							lianhangs2.add(b);

						}

					} else {
						pd.dismiss();
						myToast.show(msg, Toast.LENGTH_SHORT);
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
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	/**
	 * Loads the saved record for app.youzengqiyeid and copies it into the form, including the date
	 * state and the enabled state of the end-date row.
	 */
	private void getInfo() {
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String path = "http://api.example:7078/zb/app/company/queryCompanyInfo";
		path = Constants.JiawenIpconfig(path);
		Log.i("devlog", "path=" + path);

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				path, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				String jsonChuan = response;
				Log.i("devlog", "getInfo=" + jsonChuan);
				try {
					JSONObject jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					if (code.equals("0")) {
						pd.dismiss();
						// getString throws if "data" is missing, which leads to the failure toast
						// in the catch below.
						String data = jsonObject.getString("data");
						JSONObject temp = new JSONObject(data);
						String registeredCapital = temp
								.optString("registeredCapital");
						String enterpriseCtratetime = temp
								.optString("enterpriseCtratetime");
						String expiringDate = temp.optString("expiringDate");
						String longTerm = temp.optString("longTerm");
						String provinceCode = temp.optString("provinceCode");
						String cityCode = temp.optString("cityCode");
						String areaCode = temp.optString("areaCode");
						String streetCode = temp.optString("streetCode");
						String nationalType = temp.optString("nationalType");
						String nationalTypeName = temp
								.optString("nationalTypeName");
						String enterpriseType = temp.optString("enterpriseType");
						String enterpriseTypeName = temp
								.optString("enterpriseTypeName");
						String listedType = temp.optString("listedType");
						String listedTypeName = temp
								.optString("listedTypeName");
						String businessType = temp.optString("businessType");
						String paidCapital = temp.optString("paidCapital");
						String totalAssets = temp.optString("totalAssets");
						String salesLastYear = temp.optString("salesLastYear");
						String employeesNumber = temp
								.optString("employeesNumber");
						String businessNature = temp
								.optString("businessNature");
						String provinceName = temp.optString("provinceName");
						String cityName = temp.optString("cityName");
						String areaName = temp.optString("areaName");

						xuanzecity.setText(provinceName + " " + cityName + " "
								+ areaName);
						if (provinceName.equals("")) {
							xuanzecity.setText("请选择");
						}

						// The scope text itself goes into tv_jingyingfanweineirong, while
						// tv_jingyingfanwei shows only a filled/unfilled status.
						if (businessNature.equals("")) {
							tv_jingyingfanwei.setText("未填写");
						} else {
							tv_jingyingfanwei.setText("已填写");
						}
						tv_jingyingfanweineirong
								.setText(businessNature);

						zhigongrenshu.setText(employeesNumber); // 职工人数
						ed_xiaoshoue.setText(salesLastYear); // 上年销售额
						ed_nianduzong.setText(totalAssets); // 上年度资产总计
						ed_shishouziben.setText(paidCapital); // 实收资本
						// "1" maps to "是" and "2" maps to "否". Any other value, including empty,
						// shows "否" and stores id "2".
						if (businessType.equals("1")) {
							tv_jingying.setText("是");
							tv_jingyingid.setText(businessType);
						} else if (businessType.equals("2")) {
							tv_jingying.setText("否");
							tv_jingyingid.setText(businessType);
						} else {
							tv_jingying.setText("否");
							tv_jingyingid.setText("2");
						}
						tv_shangshileixingid.setText(listedType); // 上市类型标识
						tv_shangshileixing.setText(listedTypeName); // 上市类型
						// An empty saved listed type falls back to id "2" and "非上市", the same
						// default onCreate sets.
						if (listedType.equals("")) {
							tv_shangshileixingid.setText("2"); // 上市类型标识
							tv_shangshileixing.setText("非上市"); // 上市类型
						}
						tv_qiyeleixing.setText(enterpriseTypeName); // 企业类型
						tv_qiyeleixingid.setText(enterpriseType); // 企业类型标识
						// With no saved type the label becomes "请选择" and the id stays empty, so
						// submission is blocked until a type is picked.
						if (enterpriseType.equals("")) {
							tv_qiyeleixing.setText("请选择"); // 企业类型
						}
						// The name is set before the code because the TextWatcher on
						// tv_hangyefenlei clears the code whenever the name changes.
						tv_hangyefenlei.setText(nationalTypeName); // 行业分类名称
						tv_hangyefenleiid.setText(nationalType); // 行业分类码
						ed_zhuceziben.setText(registeredCapital); // 注册资本
						tv_shengcode.setText(provinceCode);
						tv_shicode.setText(cityCode);
						tv_qucode.setText(areaCode);
						ed_address.setText(streetCode);

						// With no saved start date, the dialog starts at today's date and
						// tv_starttime keeps its layout text.
						if (enterpriseCtratetime.equals("")) {
							final Calendar c = Calendar.getInstance();
							mYear = c.get(Calendar.YEAR);
							mMonth = c.get(Calendar.MONTH);
							mDay = c.get(Calendar.DAY_OF_MONTH);
						} else {
							// Writes the raw server text first; updateDisplay below then replaces
							// it with the Constants.datezhuan2 format.
							tv_starttime.setText(enterpriseCtratetime);
							String riqifenge = enterpriseCtratetime;
							Log.i("devlog", "riqifenge="
									+ enterpriseCtratetime);
							String spl = "-";
							// Expects year, month and day separated by "-". Text with fewer than
							// three parts makes the indexing throw, which leads to the failure
							// toast in the catch.
							String[] all = riqifenge.split(spl);

							String nian = all[0];
							String yue = all[1];
							String ri = all[2];

							mYear = Integer.valueOf(nian);
							// Server months are 1-based and Calendar months are 0-based, so a
							// month part of 3 becomes mMonth 2.
							mMonth = Integer.valueOf(yue) - 1;
							mDay = Integer.valueOf(ri);
							updateDisplay();
						}
						// With no saved end date, the dialog starts at today's date and tv_endtime
						// is left unchanged.
						if (expiringDate.equals("")) {
							final Calendar c = Calendar.getInstance();
							mYear2 = c.get(Calendar.YEAR);
							mMonth2 = c.get(Calendar.MONTH);
							mDay2 = c.get(Calendar.DAY_OF_MONTH);
						} else {
							String riqifenge2 = expiringDate;
							Log.i("devlog", "riqifenge2=" + expiringDate);
							String spl2 = "-";
							String[] all2 = riqifenge2.split(spl2);
							String nian2 = all2[0];
							String yue2 = all2[1];
							String ri2 = all2[2];

							mYear2 = Integer.valueOf(nian2);
							// Same 1-based to 0-based month shift as for the start date.
							mMonth2 = Integer.valueOf(yue2) - 1;
							mDay2 = Integer.valueOf(ri2);
							updateDisplay2();
						}
						// Runs after the end date is parsed, so a long-term record ("1") resets
						// tv_endtime to "年/月/日" and disables its row even if expiringDate was
						// present.
						if (longTerm.equals("0")) { // 是否长期有效标识
							tv_biaoshi.setText("非长期有效");
							rl_endtime.setEnabled(true);
							tv_biaoshiid.setText(longTerm);
						} else if (longTerm.equals("1")) {
							tv_biaoshi.setText("长期有效");
							tv_endtime.setText("年/月/日");
							rl_endtime.setEnabled(false);
							tv_biaoshiid.setText(longTerm);
						} else {
							tv_biaoshi.setText("请选择");
							tv_biaoshiid.setText("0");
							rl_endtime.setEnabled(true);
						}

					} else {
						pd.dismiss();
						myToast.show(msg, Toast.LENGTH_SHORT);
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
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Identifies the record to load by app.youzengqiyeid, the same id getTijiao sends
				// as enterpriseId.
				map.put("enterpriseId", app.youzengqiyeid);
				map.put("uid", DemoCache.getAccount());
				map.put("token", Preferences.getUserToken());
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	/**
	 * Long-term flag picker with two entries: "非长期有效" with id "0" and "长期有效" with id "1", matching
	 * getInfo's longTerm mapping.
	 */
	public class PopupWindows3 extends PopupWindow {
		String selectId = "";
		String selectName = "";

		public PopupWindows3(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.layout_gundong2, null);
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

			PickerScrollView pickerscrlllview = (PickerScrollView) view
					.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();

			list.add(new Pickers("非长期有效", "0"));
			list.add(new Pickers("长期有效", "1"));
			pickerscrlllview.setData(list);
			int index = 0;
			selectId = list.get(0).getShowId();
			selectName = list.get(0).getShowConetnt();
			// Preselects the entry whose label equals tv_biaoshi. The initial "请选择" matches
			// neither entry, so index 0 is kept.
			for (int i = 0; i < list.size(); i++) {
			String b = list.get(i).getShowConetnt();
			
			if (b.equals(tv_biaoshi.getText().toString())) {
				index = i;
				selectId = list.get(i).getShowId();
				selectName = list.get(i).getShowConetnt();
			}
		}
			pickerscrlllview.setSelected(index);
			Log.i("devlog", "index=" +index);
			Log.i("devlog", "selectId=" +selectId);
			Log.i("devlog", "selectName=" +selectName);
			pickerscrlllview.setOnSelectListener(new onSelectListener() {

				@Override
				public void onSelect(Pickers pickers) {

					selectId = pickers.getShowId();
					selectName = pickers.getShowConetnt();

					Log.i("devlog", "gerenCPFUpdateUi4json=" + "选择："
							+ pickers.getShowId() + "--年龄："
							+ pickers.getShowConetnt());
				}
			});
			Button btn_done = (Button) view.findViewById(R.id.btn_done);
			Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Log.i("devlog", "selectId=" +selectId);
					Log.i("devlog", "selectName=" +selectName);
					// Writes the label and id, then sets the end-date row from the new label.
					// Choosing "长期有效" resets tv_endtime to its placeholder. Switching back leaves
					// the placeholder in place, so the submit check requires a new end date.
					tv_biaoshi.setText(selectName);
					tv_biaoshiid.setText(selectId);
					// 长期有效时不需要结束时间
					if (tv_biaoshi.getText().toString().equals("长期有效")) {
						rl_endtime.setEnabled(false);
						tv_endtime.setText("年/月/日");
					} else {
						rl_endtime.setEnabled(true);
					}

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

		public void showPopupWindow(View parent) {

			if (!this.isShowing()) {
				// 在底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}

}
