/*
 * Runs a form screen that posts a selection to a web endpoint: two exclusive pairs of toggle
 * buttons set a type code, three buttons pick one amount, eight buttons pick a set of at least one
 * bank-type code, and an EditText holds a date. The click listeners only update int flags, string
 * codes and button colours held in fields. The done button turns those flags into the strings kind
 * and bank_type and then calls getlanshou, which sends them through Volley. On a status 1 reply,
 * qingkong puts every field and button back to its starting state. A pre-draw listener, added in
 * onResume and removed in onPause, adds a bottom margin to the scroll view when the window's
 * visible frame shrinks.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class PiaolanshouActivity extends Activity {

	/**
	 * Type code sent as "type": one code, or two codes joined by a comma such as "2,1". The done
	 * button sets it before getlanshou reads it.
	 */
	private String kind;
	/**
	 * Built at the end of setInit. The date field's click handler reads it only when the field is
	 * tapped, so it is set by the time it is used.
	 */
	private DatePickerDialog.OnDateSetListener Datelistener;
	/**
	 * year, month and day hold the chosen date. month is 0-based like Calendar and
	 * DatePickerDialog, so it is shown as month + 1.
	 */
	private int year;
	private int month;
	private int day;
	private int j = 0;
	/**
	 * Baseline height gap read from Constants under key "tt". When the measured gap equals it, the
	 * scroll view gets no extra bottom margin.
	 */
	private int tt = 0;
	/**
	 * token and timestamp are computed once in setInit and go into the request URL. account and
	 * tokens go into the POST body.
	 */
	private String token = "";
	private String timestamp = "";
	private String account = "";
	private String tokens = "";
	private EditText et_daoqi, et_lv;
	private String jsonTeam = null;
	private ProgressDialog pd;
	private Button btn_yinzhi, btn_shangzhi, btn_yindian, btn_shangdian,
			btn_xiaoyu, btn_ofive, btn_yishang, btn_gg, btn_chengshang,
			btn_sanong, btn_nonghe, btn_nongxin, btn_waizi, btn_cunzhen,
			btn_caiwu;
	private Button btn_back, btn_done;
	ViewTreeObserver viewTreeObserver;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	RelativeLayout.LayoutParams lp;
	int heightDifference;
	private ColorStateList font, white;

	/**
	 * flag1 to flag4 are 1 when that type button is selected. flag1/flag2 form the "left" pair and
	 * flag3/flag4 the "right" pair. Only the pair named by fangxiang can hold selections.
	 */
	private int flag1 = 1;// btn_yinzhi
	private int flag2 = 0;// btn_shangzhi
	private int flag3 = 0;// btn_yindian
	private int flag4 = 0;// btn_shangdian
	/**
	 * group1 and group2 are set to 1 when both buttons of their pair are selected. Only in that
	 * case may a click deselect one button of the pair.
	 */
	private int group1 = 0;
	private int group2 = 0;
	private MyToast myToast;

	/**
	 * Type codes of the active pair: one takes "2" (left) or "4" (right), two takes "1" or "3",
	 * and "0" means not selected.
	 */
	private String one = "2";
	private String two = "0";
	/**
	 * Amount code "1", "2" or "3", set by btn_xiaoyu, btn_ofive and btn_yishang in that order.
	 */
	private String amount = "1";
	/**
	 * Comma-separated list of selected bank codes, built from value1 to value8 at submit time.
	 */
	private String bank_type = "0";
	/**
	 * "left" or "right". It tells the done button which pair of flags to read.
	 */
	private String fangxiang = "left";
	private String expire_time;

	/**
	 * f1 to f8 are 1 when the matching bank button is selected. f1 starts selected, so the set is
	 * never empty at start.
	 */
	private int f1 = 1;// btn_gg
	private int f2 = 0;// 成商
	private int f3 = 0;// 三农
	private int f4 = 0;// 农合
	private int f5 = 0;// 农信
	private int f6 = 0;// 外资
	private int f7 = 0;// 村镇
	private int f8 = 0;// 财务
	/**
	 * Number of f flags equal to 1. BaGeNaListener refuses to deselect when it is 1, so at least
	 * one bank code is always sent.
	 */
	private int m = 1;// 记录f1...f8里面有几个是1
	/**
	 * value1 to value8 carry codes "0" to "7" for f1 to f8, or "" when not selected.
	 */
	private String value1 = "0";
	private String value2 = "";
	private String value3 = "";
	private String value4 = "";
	private String value5 = "";
	private String value6 = "";
	private String value7 = "";
	private String value8 = "";

	public RelativeLayout myLayout;
	public MyScrollView bar_bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 软键盘初始隐藏，弹出时调整布局大小
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_piaolanshou);

		// On API 23 and up, the layout is drawn under a transparent status bar. Older versions use
		// the translucent status and navigation flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		myLayout = (RelativeLayout) findViewById(R.id.root_layout);
		bar_bottom = (MyScrollView) findViewById(R.id.sc);

		// An empty stored value means a baseline of 0. Otherwise Integer.valueOf parses it, and it
		// throws NumberFormatException if the text is not an integer.
		String ttstr = Constants.getMessage(getApplicationContext(), "tt");

		if (ttstr.equals("")) {
			tt = 0;
		} else {

			tt = Integer.valueOf(ttstr);
		}

		// Needs the content view set above, since it looks up every button and the date field by
		// id.
		setInit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new LayoutParams is built on each resume and reused by every pre-draw pass. It keeps
		// the scroll view below textView2 while only bottomMargin changes.
		lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, R.id.textView2);
		// 软键盘弹出时，通过底部边距把滚动区域抬到键盘上方
		viewTreeObserver = myLayout.getViewTreeObserver();

		// Runs before every frame. It measures how much of the root view's height lies outside the
		// visible display frame and turns that into a bottom margin.
		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				Rect r = new Rect();

				myLayout.getWindowVisibleDisplayFrame(r);

				// 获得屏幕整体的高度
				int screenHeight = myLayout.getRootView().getHeight();

				// 获得键盘高度
				heightDifference = screenHeight - (r.bottom - r.top);

				// Example: tt 144, root height 1920, visible frame 1000 tall: the gap is 920, so
				// the margin is 920 - 144 = 776 and the scroll view ends above the covered area. A
				// gap of exactly 144 gives margin 0.
				if (heightDifference == PiaolanshouActivity.this.tt) {
					lp.bottomMargin = 0;
					PiaolanshouActivity.this.bar_bottom.setLayoutParams(lp);
				} else {
					lp.bottomMargin = heightDifference
							- PiaolanshouActivity.this.tt;
					PiaolanshouActivity.this.bar_bottom.setLayoutParams(lp);
				}
				// Returning true lets the current frame draw. The new margin takes effect through
				// the layout pass that setLayoutParams requests.
				return true;
			}
		};

		// 给所绘制的图的视图观察者对象添加绑定OnPreDrawListener监听器
		viewTreeObserver.addOnPreDrawListener(preDrawListener);
	}

	/**
	 * Builds the helpers, reads the request credentials, fills the date field with today's date
	 * and connects every button's listener. Selection flags keep their field initializers, which
	 * match the default button look from the layout.
	 */
	private void setInit() {
		myToast = new MyToast(PiaolanshouActivity.this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("提交中……");
		// Both values are taken once here, so every submit from this screen instance sends the
		// same token and timestamp.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		font = getResources().getColorStateList(R.color.font);
		white = getResources().getColorStateList(R.color.white);

		et_daoqi = (EditText) findViewById(R.id.et_daoqi);
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
		day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
		// Example: 5 March is stored as month 2 and shown as "YYYY-3-5". The date is not
		// zero-padded.
		et_daoqi.setText(year + "-" + (month + 1) + "-" + day);
		et_daoqi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DatePickerDialog dpd = new DatePickerDialog(
						PiaolanshouActivity.this, Datelistener, year, month,
						day);
				dpd.show();

			}
		});
		btn_yinzhi = (Button) findViewById(R.id.btn_yinzhi);
		btn_yinzhi.setOnClickListener(new MyListener());
		btn_shangzhi = (Button) findViewById(R.id.btn_shangzhi);
		btn_shangzhi.setOnClickListener(new MyListener());
		btn_yindian = (Button) findViewById(R.id.btn_yindian);
		btn_yindian.setOnClickListener(new MyListener());
		btn_shangdian = (Button) findViewById(R.id.btn_shangdian);
		btn_shangdian.setOnClickListener(new MyListener());
		btn_xiaoyu = (Button) findViewById(R.id.btn_xiaoyu);
		btn_xiaoyu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each amount button sets its code, clears all three highlights, then highlights
				// itself, so only one amount ever looks selected.
				amount = "1";
				resetpiaomoneycolor();
				setbtnpiaomoney(0);

			}
		});
		btn_ofive = (Button) findViewById(R.id.btn_ofive);
		btn_ofive.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				amount = "2";
				resetpiaomoneycolor();
				setbtnpiaomoney(1);

			}
		});
		btn_yishang = (Button) findViewById(R.id.btn_yishang);
		btn_yishang.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				amount = "3";
				resetpiaomoneycolor();
				setbtnpiaomoney(2);
			}
		});
		btn_gg = (Button) findViewById(R.id.btn_gg);
		btn_gg.setOnClickListener(new BaGeNaListener());
		btn_chengshang = (Button) findViewById(R.id.btn_chengshang);
		btn_chengshang.setOnClickListener(new BaGeNaListener());
		btn_sanong = (Button) findViewById(R.id.btn_sanong);
		btn_sanong.setOnClickListener(new BaGeNaListener());
		btn_nonghe = (Button) findViewById(R.id.btn_nonghe);
		btn_nonghe.setOnClickListener(new BaGeNaListener());
		btn_nongxin = (Button) findViewById(R.id.btn_nongxin);
		btn_nongxin.setOnClickListener(new BaGeNaListener());
		btn_waizi = (Button) findViewById(R.id.btn_waizi);
		btn_waizi.setOnClickListener(new BaGeNaListener());
		btn_cunzhen = (Button) findViewById(R.id.btn_cunzhen);
		btn_cunzhen.setOnClickListener(new BaGeNaListener());
		btn_caiwu = (Button) findViewById(R.id.btn_caiwu);
		btn_caiwu.setOnClickListener(new BaGeNaListener());
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();

			}
		});
		btn_done = (Button) findViewById(R.id.btn_done);
		btn_done.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Turns the active pair's flags into codes. Example: left with flag1 = 1 and flag2
				// = 1 gives one "2" and two "1". Right with only flag4 = 1 gives one "0" and two
				// "3".
				if (fangxiang.equals("left")) {
					if (flag1 == 1) {
						one = "2";
						Log.i("open", "go!");
					} else {
						one = "0";

					}
					if (flag2 == 1) {
						two = "1";
					} else {
						two = "0";
					}
				} else {
					if (flag3 == 1) {
						one = "4";
					} else {
						one = "0";
					}
					if (flag4 == 1) {
						two = "3";
					} else {
						two = "0";
					}
				}
				expire_time = et_daoqi.getText().toString();
				// At least one code is non-zero, because the pair listener never clears the last
				// selected button of the active pair. Example: one "0", two "3" gives kind "3".
				// One "2", two "1" gives "2,1".
				if (one.equals("0")) {
					kind = two;
				}
				if (two.equals("0")) {
					kind = one;
				}
				if (!one.equals("0") && !two.equals("0")) {
					kind = one + "," + two;
				}
				// Each selected bank flag maps to its fixed code, from "0" for f1 up to "7" for
				// f8. Unselected flags map to "".
				if (f1 == 1) {
					value1 = "0";
				} else {
					value1 = "";
				}
				if (f2 == 1) {
					value2 = "1";
				} else {
					value2 = "";
				}
				if (f3 == 1) {
					value3 = "2";
				} else {
					value3 = "";
				}
				if (f4 == 1) {
					value4 = "3";
				} else {
					value4 = "";
				}
				if (f5 == 1) {
					value5 = "4";
				} else {
					value5 = "";
				}
				if (f6 == 1) {
					value6 = "5";
				} else {
					value6 = "";
				}
				if (f7 == 1) {
					value7 = "6";
				} else {
					value7 = "";
				}
				if (f8 == 1) {
					value8 = "7";
				} else {
					value8 = "";
				}
				// Each code is added with a leading comma. Example: f1 and f3 selected gives
				// ",0,2".
				String temmp = "";
				if (!value1.equals("")) {
					temmp = temmp + "," + value1;
				}
				if (!value2.equals("")) {
					temmp = temmp + "," + value2;
				}
				if (!value3.equals("")) {
					temmp = temmp + "," + value3;
				}
				if (!value4.equals("")) {
					temmp = temmp + "," + value4;
				}
				if (!value5.equals("")) {
					temmp = temmp + "," + value5;
				}
				if (!value6.equals("")) {
					temmp = temmp + "," + value6;
				}
				if (!value7.equals("")) {
					temmp = temmp + "," + value7;
				}
				if (!value8.equals("")) {
					temmp = temmp + "," + value8;
				}
				// Removes the leading comma: ",0,2" becomes "0,2". The string is never empty here,
				// because m keeps at least one f flag set.
				temmp = temmp.substring(1);

				bank_type = temmp;

				// The progress dialog is shown before the request is queued. Every response and
				// error path below dismisses it.
				pd.show();
				getlanshou();

			}

		});
		// Saves the picked date into the fields and rewrites the text field. A later tap on the
		// field opens the picker at this date.
		Datelistener = new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(DatePicker view, int myyear, int monthOfYear,
					int dayOfMonth) {
				year = myyear;
				month = monthOfYear;
				day = dayOfMonth;
				updateDate();

			}

			private void updateDate() {
				et_daoqi.setText(year + "-" + (month + 1) + "-" + day);
			}

		};

	}

	/**
	 * Queues one POST on the shared Volley queue. The body is built from fields by getParams, so
	 * kind, amount, bank_type and expire_time must be set before this call.
	 */
	private void getlanshou() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		// 通过url定义请求
		String URL = "https://www.service.example/api/draft/lanshou?" + "access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// The reply is expected to be JSON with an int "status" and a string
						// "message". A missing key or invalid JSON lands in the catch block.
						jsonTeam = response;

						try {
							JSONObject json = new JSONObject(jsonTeam);
							int status = json.getInt("status");
							String message = json.getString("message");

							// Status 1 also clears the form through qingkong. Statuses 2 and 3
							// only dismiss the dialog and show the server message, so the user's
							// selection stays.
							if (status == 1) {
								pd.dismiss();
								qingkong();
								myToast.show(message, Toast.LENGTH_SHORT);
							} else if (status == 2) {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							} else if (status == 3) {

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
				map.put("type", kind);
				map.put("amount", amount);
				map.put("bank_type", bank_type);
				map.put("expire_time", expire_time);
				Log.i("type", kind);
				return map;

			}

		};
		// 把请求放进请求队列去执行
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The retry policy set just above gives a 30-second timeout, one retry and Volley's
		// default backoff multiplier.
		mQueue.add(stringRequest);
	}

	@Override
	protected void onPause() {
		// Removes the pre-draw listener added in onResume, so each resume adds a fresh one and
		// only one is active at a time.
		super.onPause();
		myToast.cancel();
		myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
	}

	/**
	 * Handles the four type buttons. Clicking a button in one pair clears and un-highlights the
	 * other pair and switches fangxiang. Inside a pair, a button can only be deselected while both
	 * are selected, so the active pair never ends up empty.
	 */
	class MyListener implements View.OnClickListener {
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.btn_yinzhi:
				fangxiang = "left";
				// Example: flag1 1, flag2 0: group1 is 0, so flag1 stays 1 and the click changes
				// nothing. flag1 1, flag2 1: group1 is 1, so flag1 becomes 0.
				if (flag1 == 1 && flag2 == 1) {
					group1 = 1;
				} else {
					group1 = 0;
				}
				if (group1 == 1) {
					flag1 = 0;

				} else {
					flag1 = 1;
				}
				// Clearing the right pair keeps the rule that only the pair named by fangxiang
				// holds selections.
				group2 = 0;
				flag3 = 0;
				flag4 = 0;
				btn_yindian.setTextColor(font);
				btn_yindian.setBackgroundResource(R.drawable.btn_edge);
				btn_shangdian.setTextColor(font);
				btn_shangdian.setBackgroundResource(R.drawable.btn_edge);
				if (flag1 == 1) {
					btn_yinzhi.setTextColor(white);
					btn_yinzhi.setBackgroundResource(R.drawable.btn_soild);
				} else if (flag1 == 0) {
					btn_yinzhi.setTextColor(font);
					btn_yinzhi.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_shangzhi:
				fangxiang = "left";
				if (flag1 == 1 && flag2 == 1) {
					group1 = 1;
				} else {
					group1 = 0;
				}
				if (group1 == 1) {
					flag2 = 0;

				} else {
					flag2 = 1;
				}
				group2 = 0;
				flag3 = 0;
				flag4 = 0;
				btn_yindian.setTextColor(font);
				btn_yindian.setBackgroundResource(R.drawable.btn_edge);
				btn_shangdian.setTextColor(font);
				btn_shangdian.setBackgroundResource(R.drawable.btn_edge);
				if (flag2 == 1) {
					btn_shangzhi.setTextColor(white);
					btn_shangzhi.setBackgroundResource(R.drawable.btn_soild);
				} else if (flag2 == 0) {
					btn_shangzhi.setTextColor(font);
					btn_shangzhi.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			// Works like the left pair's cases, mirrored. Coming from the left pair, flag3 and
			// flag4 are both 0, so the clicked button becomes selected.
			case R.id.btn_yindian:
				fangxiang = "right";
				if (flag3 == 1 && flag4 == 1) {
					group2 = 1;
				} else {
					group2 = 0;
				}
				if (group2 == 1) {
					flag3 = 0;

				} else {
					flag3 = 1;
				}
				group1 = 0;
				flag1 = 0;
				flag2 = 0;
				btn_yinzhi.setTextColor(font);
				btn_yinzhi.setBackgroundResource(R.drawable.btn_edge);
				btn_shangzhi.setTextColor(font);
				btn_shangzhi.setBackgroundResource(R.drawable.btn_edge);
				if (flag3 == 1) {
					btn_yindian.setTextColor(white);
					btn_yindian.setBackgroundResource(R.drawable.btn_soild);
				} else if (flag3 == 0) {
					btn_yindian.setTextColor(font);
					btn_yindian.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_shangdian:
				fangxiang = "right";
				if (flag3 == 1 && flag4 == 1) {
					group2 = 1;
				} else {
					group2 = 0;
				}
				if (group2 == 1) {
					flag4 = 0;
				} else {
					flag4 = 1;
				}
				group1 = 0;
				flag1 = 0;
				flag2 = 0;
				btn_yinzhi.setTextColor(font);
				btn_yinzhi.setBackgroundResource(R.drawable.btn_edge);
				btn_shangzhi.setTextColor(font);
				btn_shangzhi.setBackgroundResource(R.drawable.btn_edge);

				if (flag4 == 1) {
					btn_shangdian.setTextColor(white);
					btn_shangdian.setBackgroundResource(R.drawable.btn_soild);
				} else if (flag4 == 0) {
					btn_shangdian.setTextColor(font);
					btn_shangdian.setBackgroundResource(R.drawable.btn_edge);
				}
				break;

			}
		}
	}

	/**
	 * Restores every selection field and button look to the starting state of setInit and the
	 * field initializers, including today's date. Called after a status 1 reply so the next submit
	 * starts from the defaults.
	 */
	public void qingkong() {
		// 清空全部
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		Date mydate = new Date();
		mycalendar.setTime(mydate);
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
		day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
		et_daoqi.setText(year + "-" + (month + 1) + "-" + day);

		flag1 = 1;// btn_yinzhi
		flag2 = 0;// btn_shangzhi
		flag3 = 0;// btn_yindian
		flag4 = 0;// btn_shangdian
		group1 = 0;
		group2 = 0;

		one = "2";
		two = "0";
		amount = "1";
		resetpiaomoneycolor();
		// Amount goes back to code "1" with only btn_xiaoyu highlighted.
		setbtnpiaomoney(0);
		fangxiang = "left";

		f1 = 1;// btn_gg
		f2 = 0;// 成商
		f3 = 0;// 三农
		f4 = 0;// 农合
		f5 = 0;// 农信
		f6 = 0;// 外资
		f7 = 0;// 村镇
		f8 = 0;// 财务
		// f1 alone is selected again, so m goes back to 1 to match.
		m = 1;// 记录f1...f8里面有几个是1
		value1 = "0";
		value2 = "";
		value3 = "";
		value4 = "";
		value5 = "";
		value6 = "";
		value7 = "";
		value8 = "";

		btn_yinzhi.setTextColor(white);
		btn_yinzhi.setBackgroundResource(R.drawable.btn_soild);
		btn_yindian.setTextColor(font);
		btn_yindian.setBackgroundResource(R.drawable.btn_edge);
		btn_shangdian.setTextColor(font);
		btn_shangdian.setBackgroundResource(R.drawable.btn_edge);
		btn_shangzhi.setTextColor(font);
		btn_shangzhi.setBackgroundResource(R.drawable.btn_edge);
		btn_gg.setTextColor(white);
		btn_gg.setBackgroundResource(R.drawable.btn_soild);
		btn_chengshang.setTextColor(font);
		btn_chengshang.setBackgroundResource(R.drawable.btn_edge);
		btn_sanong.setTextColor(font);
		btn_sanong.setBackgroundResource(R.drawable.btn_edge);
		btn_nonghe.setTextColor(font);
		btn_nonghe.setBackgroundResource(R.drawable.btn_edge);
		btn_nongxin.setTextColor(font);
		btn_nongxin.setBackgroundResource(R.drawable.btn_edge);
		btn_waizi.setTextColor(font);
		btn_waizi.setBackgroundResource(R.drawable.btn_edge);
		btn_cunzhen.setTextColor(font);
		btn_cunzhen.setBackgroundResource(R.drawable.btn_edge);
		btn_caiwu.setTextColor(font);
		btn_caiwu.setBackgroundResource(R.drawable.btn_edge);

	}

	/**
	 * Sets all three amount buttons to the unselected look. setbtnpiaomoney then highlights one of
	 * them.
	 */
	public void resetpiaomoneycolor() {
		btn_xiaoyu.setTextColor(font);
		btn_ofive.setTextColor(font);
		btn_yishang.setTextColor(font);
		btn_xiaoyu.setBackgroundResource(R.drawable.btn_edge);
		btn_ofive.setBackgroundResource(R.drawable.btn_edge);
		btn_yishang.setBackgroundResource(R.drawable.btn_edge);
	}

	/**
	 * Position 0, 1 or 2 highlights btn_xiaoyu, btn_ofive or btn_yishang. Any other value leaves
	 * all three unselected.
	 */
	public void setbtnpiaomoney(int position) {
		switch (position) {
		case 0:
			btn_xiaoyu.setTextColor(white);
			btn_xiaoyu.setBackgroundResource(R.drawable.btn_soild);
			break;
		case 1:
			btn_ofive.setTextColor(white);
			btn_ofive.setBackgroundResource(R.drawable.btn_soild);
			break;
		case 2:
			btn_yishang.setTextColor(white);
			btn_yishang.setBackgroundResource(R.drawable.btn_soild);
			break;

		}

	}

	/**
	 * Toggles one of the eight bank buttons and keeps m equal to the number selected. A deselect
	 * happens only when m >= 2, so the last selected button cannot be turned off, though its
	 * colour is still redrawn.
	 */
	class BaGeNaListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			switch (id) {
			case R.id.btn_gg:
				if (f1 == 1) {

					// Example: only btn_gg selected (m 1): clicking it leaves f1 at 1 and m at 1.
					// With btn_chengshang also selected (m 2), it sets f1 to 0 and m to 1.
					if (m >= 2) {
						f1 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f1 = 1;
				}
				if (f1 == 1) {
					btn_gg.setTextColor(white);
					btn_gg.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_gg.setTextColor(font);
					btn_gg.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_chengshang:
				if (f2 == 1) {

					if (m >= 2) {
						f2 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f2 = 1;
				}
				if (f2 == 1) {
					btn_chengshang.setTextColor(white);
					btn_chengshang.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_chengshang.setTextColor(font);
					btn_chengshang.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_sanong:
				if (f3 == 1) {

					if (m >= 2) {
						f3 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f3 = 1;
				}
				if (f3 == 1) {
					btn_sanong.setTextColor(white);
					btn_sanong.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_sanong.setTextColor(font);
					btn_sanong.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_nonghe:
				if (f4 == 1) {

					if (m >= 2) {
						f4 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f4 = 1;
				}
				if (f4 == 1) {
					btn_nonghe.setTextColor(white);
					btn_nonghe.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_nonghe.setTextColor(font);
					btn_nonghe.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_nongxin:
				if (f5 == 1) {

					if (m >= 2) {
						f5 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f5 = 1;
				}
				if (f5 == 1) {
					btn_nongxin.setTextColor(white);
					btn_nongxin.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_nongxin.setTextColor(font);
					btn_nongxin.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_waizi:
				if (f6 == 1) {

					if (m >= 2) {
						f6 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f6 = 1;
				}
				if (f6 == 1) {
					btn_waizi.setTextColor(white);
					btn_waizi.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_waizi.setTextColor(font);
					btn_waizi.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_cunzhen:
				if (f7 == 1) {

					if (m >= 2) {
						f7 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f7 = 1;
				}
				if (f7 == 1) {
					btn_cunzhen.setTextColor(white);
					btn_cunzhen.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_cunzhen.setTextColor(font);
					btn_cunzhen.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			case R.id.btn_caiwu:
				if (f8 == 1) {

					if (m >= 2) {
						f8 = 0;
						m = m - 1;
					}
				} else {
					m = m + 1;
					f8 = 1;
				}
				if (f8 == 1) {
					btn_caiwu.setTextColor(white);
					btn_caiwu.setBackgroundResource(R.drawable.btn_soild);
				} else {
					btn_caiwu.setTextColor(font);
					btn_caiwu.setBackgroundResource(R.drawable.btn_edge);
				}
				break;
			}

		}
	}
}
