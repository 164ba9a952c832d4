/*
 * Runs a bill discount calculator screen: the user enters a face amount in units of ten thousand
 * yuan, a monthly rate that is mirrored into an annual rate, a handling fee per hundred thousand,
 * a discount date and a maturity date, and the Calculate button derives interest days, discount
 * interest, interest per hundred thousand and the net payout. Date pickers and two mode buttons
 * write the maturity field as text, and a watcher on that text looks the date up in two parallel
 * holiday tables to fill the adjustment days, with the second mode adding three more days. The
 * mYear/mMonth/mDay fields and their maturity counterparts are the date state shared by the
 * pickers, the display and the calculation, while the field text is display only. Other buttons
 * clear the form, show converted rates, pass a result to another screen, or save a scroll-view
 * screenshot that a share popup later reads. onResume and onPause add and remove a pre-draw
 * listener that lifts the scroll view above the soft keyboard.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.utils.DateUtils2;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Can be opened with an optional "pmoney" extra that prefills the amount field; onCreate stores
 * the running instance in the static tiexianjisuanActivity field.
 */
public class TiexianjisuanActivity extends Activity{
	private final String mPageName = "JisuanActivity";
	/**
	 * Pixels of root view height not covered by the visible window frame, recomputed on every
	 * pre-draw; it grows when the soft keyboard takes screen space.
	 */
	int heightDifference;
	/**
	 * Counts pre-draw passes; only pass 0 records the baseline, and the counter is never reset, so
	 * listeners added by later onResume calls keep the first baseline.
	 */
	private int initCount = 0;
	/**
	 * The height difference seen on the very first pre-draw, treated as the state with no keyboard
	 * shown.
	 */
	private int baseHeightDifference = 0;
	ViewTreeObserver viewTreeObserver;
	RelativeLayout.LayoutParams scrollLayoutParams;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	public static TiexianjisuanActivity tiexianjisuanActivity;
	public RelativeLayout myLayout;
	public MyScrollView bar_bottom;
	LinearLayout abc;
	private MyToast myToast;
	private String money;
	private String pmoney;//金额
	private String monthStr,piaomoneyStr,tiaozhengdayStr,mei10shouxufeiStr;
	private EditText piaomoney;//金额
	private EditText tiexiandate;//贴现日期
	private EditText daoqidate;//到期日期
	private EditText month,year;//月,年利率
	private EditText tiaozhengday;//调整天数
	private Button btn_back,qingkong,jisuan;//返回，清空，计算按钮
	private Button zaijisuan01,zaijisuan02,zaijisuan03;//再次计算01，02,03
	private EditText mei10shouxufei;//每10万收续费
	private EditText mei10tiexi;//每10万贴息
	private EditText tiexianlixi;//贴现利息
	private EditText tiexianmoney;//贴现实付
	private EditText jixiday;
	private ColorStateList font,white;//按钮默认与激活状态颜色
	/**
	 * mTextWatcher3 reads this when it fills the adjustment days, so it must hold the new mode
	 * before the maturity field text is rewritten.
	 */
	private int type=1;//贴现类型，1点式，2指式
	/**
	 * Dates in "yyyy-M-d" form with no zero padding, compared as exact strings with the date part
	 * of the maturity field text; filled once in onCreate.
	 */
	ArrayList<String> dateStrings;
	/**
	 * Adjustment days stored as strings, paired by index with dateStrings: the i-th offset belongs
	 * to the i-th date, so an entry must be added or removed in both lists at the same position.
	 */
	ArrayList<String> dateOffsets;
	DemoApplication app;
	private Button btn_dian,btn_zhi;
	/**
	 * Mirrors the monthly rate field into the annual rate field by multiplying by 1.2, so a
	 * monthly rate in per mille becomes an annual rate in percent.
	 */
	TextWatcher mTextWatcher=new TextWatcher() {
		private int editStart;
		private int editEnd;
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Runs on every edit of the month field; the parsed value is written into the year field,
		// or the year field is cleared when the month field becomes empty.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			try{
				// The year watcher is detached first, because year.setText below would otherwise
				// fire it, write month back, fire this watcher again and loop.
				year.removeTextChangedListener(mTextWatcher2);
				String a=String.valueOf(s);
				if(!a.equals("")){
					// Text starting with "." only shows an error toast and leaves the year field
					// as it was.
					if(String.valueOf(a.substring(0, 1)).equals(".")){
						myToast.show("输入有误", Toast.LENGTH_SHORT);
					}else{
						float b=Float.valueOf(a);
						// Worked example: a monthly 3 gives an annual 3.6; the float arithmetic
						// can add stray trailing digits to the mirrored text.
						float c=(float) (b*1.2);
						year.setText(""+c);
					}

				}else{
					year.setText("");
				}
			}catch(Exception e){
				String a=String.valueOf(s);
				if(!a.equals("")){
					myToast.show("输入有误", Toast.LENGTH_SHORT);

				}else{
					year.setText("");
				}
			}finally{
				// Re-attached in finally so the year watcher is restored even when parsing failed.
				year.addTextChangedListener(mTextWatcher2);
			}

		}

	};
	/**
	 * The reverse mirror: edits in the annual rate field are divided by 1.2 into the monthly
	 * field, with the month watcher detached for the same looping reason.
	 */
	TextWatcher mTextWatcher2=new TextWatcher() {
		private int editStart;
		private int editEnd;
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				month.removeTextChangedListener(mTextWatcher);
				String a=String.valueOf(s);
				if(!a.equals("")){
					if(String.valueOf(a.substring(0, 1)).equals(".")){
						myToast.show("输入有误", Toast.LENGTH_SHORT);
					}else{
						float b=Float.valueOf(a);
						// Worked example: an annual 3.6 gives a monthly value of about 3.0,
						// subject to float rounding in the written text.
						float c=(float) (b/1.2);

						month.setText(""+c);
					}
				}else{
					month.setText("");
				}
			}catch(Exception e){
				String a=String.valueOf(s);
				if(!a.equals("")){
					myToast.show("输入有误", Toast.LENGTH_SHORT);
				}else{
					month.setText("");
				}
			}finally{
				month.addTextChangedListener(mTextWatcher);
			}



		}

	};
	/**
	 * Fills the adjustment-days field whenever the maturity field text changes, so every path that
	 * rewrites that field also recomputes the adjustment.
	 */
	TextWatcher mTextWatcher3=new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				String text=String.valueOf(s);
				if(!text.equals("")){
					// Text of the form "Y-M-D 星期六" splits on whitespace into the date part and
					// "星期六", whose last character is the weekday used below.
					String[]parts = text.split("\\s+");
					Log.i("dayinaa",parts[0]);
					// Text with no space, such as a bare "yyyy-M-d" string, has no parts[1]; the
					// exception lands in the empty catch and the field keeps the empty value only
					// if the clear on the next lines was already reached.
					Log.i("dadadada",parts[1]);
					String weekday="";
					if(!parts[1].equals("")){
						weekday=parts[1].substring(parts[1].length()-1);
						Log.i("dadadada",weekday);
					}
					String rizi=parts[0].trim();
					String liuri=weekday;
					boolean ture=true;
					Log.i("wwwsd","rizi="+rizi);
					Log.i("wwwsd","liuri="+liuri);
					Log.i("wwwsd","abc1.size="+dateStrings.size());
					Log.i("wwwsd","abc2.size="+dateOffsets.size());
					// Cleared before the lookup, so a matching entry with an empty offset in the
					// second mode leaves the field empty.
					tiaozhengday.setText("");
					//在节假日列表中查找到期日对应的顺延天数
					for(int i=0;i<dateStrings.size();i++){
						String tmp=dateStrings.get(i);
						if(rizi.equals(tmp)){
							String tian=dateOffsets.get(i);
							Log.i("wwwsd","rizi="+tmp);
							Log.i("wwwsd","tian="+tian);
							ture=false;
							if(type==1){
								//点式
								tiaozhengday.setText(tian);
							}else{
								//指式
								if(!tian.equals("")){
									// The second mode adds three days to the table offset: a table
									// value of 2 becomes 5.
									int a=Integer.valueOf(tian)+3;
									tiaozhengday.setText(""+a);
								}
								
							}
							break;
						}
					}
					// Date not in the table: the fallback uses only the weekday, giving 2 for
					// Saturday, 1 for Sunday and 0 otherwise in the first mode, and those values
					// plus 3 in the second mode.
					if(ture==true){
						if(liuri.equals("六")){
							if(type==1){
								//点式
								tiaozhengday.setText("2");
							}else{
								//指式
								tiaozhengday.setText("5");
							}
							
						}else if(liuri.equals("日")){
							if(type==1){
								//点式
								tiaozhengday.setText("1");
							}else{
								//指式
								tiaozhengday.setText("4");
							}
							
						}else{
							
							if(type==1){
								//点式
								tiaozhengday.setText("0");
							}else{
								//指式
								tiaozhengday.setText("3");
							}
							
						}
					}
					
				}

			}catch(Exception e){
				
			}



		}

	};
	/**
	 * Discount date as year, zero-based month and day; read by the pickers, the display and every
	 * day-count calculation.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;
	/**
	 * Maturity date in the same form; set by the second picker, the two mode buttons, the clear
	 * button and onCreate.
	 */
	private int mDay2;
	private int mMonth2;
	private int mYear2;
	/**
	 * Last maturity date formatted as "yyyy-M-d" by one of the default-date routines, before
	 * updateDisplay2 adds the weekday.
	 */
	private String xinTime;
	/**
	 * Weekday characters for the discount and maturity dates, appended after "星期" by the display
	 * methods.
	 */
	private String mWay,mWay2;
	/* 贴现日期选择回调 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		// Stores the picked discount date, then rebuilds it as a Date only so the Calendar passed
		// on can report the day of the week.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth)
		{

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			String time1=mYear+"-"+(mMonth+1)+"-"+mDay;
			SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
			Date da = new Date();
			try {
				// If parsing fails, da keeps the current time, so the displayed weekday would be
				// today's while the stored date fields keep the picked values.
				da = ds.parse(time1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cc = Calendar.getInstance();
			cc.setTime(da);
			updateDisplay(cc);

		}
	};
	/* 到期日期选择回调 */
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth)
		{

			// Same routine as the first listener, for the maturity date; its display update fires
			// mTextWatcher3 and refreshes the adjustment days.
			mYear2 = year;
			mMonth2 = monthOfYear;
			mDay2 = dayOfMonth;
			String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
			SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
			Date da = new Date();
			try {
				da = ds.parse(time1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cc = Calendar.getInstance();
			cc.setTime(da);
			updateDisplay2(cc);
		}
	};
	TextView fangdi;
	private RelativeLayout layout2;
	PopupWindows windowsss;
	private TextView jietu;
	private TextView focusableText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize mode lets the layout shrink when the keyboard opens, which the pre-draw listener
		// measures; the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_tiexianjisuan);
		app=(DemoApplication)getApplication();
		tiexianjisuanActivity=this;
		// On API 23 and later the status bar is drawn transparent over a full-screen layout; older
		// versions use translucent status and navigation flags instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		fangdi=(TextView)findViewById(R.id.fangdi);
		layout2=(RelativeLayout)findViewById(R.id.layout2);
		jietu=(TextView)findViewById(R.id.jietu);
		focusableText = (TextView) findViewById(R.id.pp);
		// The view becomes focusable only after its first click, from then on able to take focus
		// in touch mode.
		focusableText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				focusableText.setFocusable(true);
				focusableText.setFocusableInTouchMode(true);
			}
		});
		myLayout = (RelativeLayout) findViewById(R.id.root_layout);
		bar_bottom = (MyScrollView) findViewById(R.id.scro);
		myToast=new MyToast(this);
		// Saves a PNG of the whole scroll view to screenshot.png at the external storage root,
		// overwriting any earlier file, then opens the screenshot screen; the share popup reads
		// the same path.
		jietu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_bottom = (MyScrollView) findViewById(R.id.scro);
				View dView=getWindow().getDecorView();
				dView.setDrawingCacheEnabled(true);
				dView.buildDrawingCache();
				// The bitmap comes from Constants.getScrollViewBitmap; when it returns null
				// nothing is written and no screen is opened.
				Bitmap bitmap=Constants.getScrollViewBitmap(bar_bottom);
				if (null != bitmap) {

					try{
						// 获取内置SD卡路径
						String sdCardPath = Environment.getExternalStorageDirectory().getPath();
						// 图片文件路径
						String filePath = sdCardPath + File.separator + "screenshot.png";
						File file = new File(filePath);
						FileOutputStream os = new FileOutputStream(file);
						try {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
							os.flush();
						} finally {
							// The stream is closed in finally so the file handle is released even
							// if compress or flush throws.
							os.close();
						}
						Log.i("zhangsan", "存储完成=");
						Intent intent=new Intent(TiexianjisuanActivity.this,TiexianjisuanJiePingActivity.class);
						startActivity(intent);

					} catch (Exception e) {
					}
				}
			}
		});
		// init must run first because it assigns month, year, daoqidate and the other fields used
		// by the listener registrations below.
		init();
		month.addTextChangedListener(mTextWatcher);
		year.addTextChangedListener(mTextWatcher2);
		// Registered before the tables are filled, but no maturity text is set until after both
		// lists exist, so the first lookup sees complete tables.
		daoqidate.addTextChangedListener(mTextWatcher3);
		// Holiday table: each date whose maturity needs a shift, in the same unpadded format that
		// updateDisplay2 writes.
		dateStrings=new ArrayList<String>();
		dateStrings.add("2021-12-4");
		dateStrings.add("2021-12-5");
		dateStrings.add("2021-12-11");
		dateStrings.add("2021-12-12");
		dateStrings.add("2021-12-18");
		dateStrings.add("2021-12-19");
		dateStrings.add("2021-12-25");
		dateStrings.add("2021-12-26");
		dateStrings.add("2022-1-1");
		dateStrings.add("2022-1-2");
		dateStrings.add("2022-1-3");
		dateStrings.add("2022-1-8");
		dateStrings.add("2022-1-9");
		dateStrings.add("2022-1-15");
		dateStrings.add("2022-1-16");
		dateStrings.add("2022-1-22");
		dateStrings.add("2022-1-23");
		dateStrings.add("2022-1-29");
		dateStrings.add("2022-1-30");
		dateStrings.add("2022-1-31");
		dateStrings.add("2022-2-1");
		dateStrings.add("2022-2-2");
		dateStrings.add("2022-2-3");
		dateStrings.add("2022-2-4");
		dateStrings.add("2022-2-5");
		dateStrings.add("2022-2-6");
		dateStrings.add("2022-2-12");
		dateStrings.add("2022-2-13");
		dateStrings.add("2022-2-19");
		dateStrings.add("2022-2-20");
		dateStrings.add("2022-2-26");
		dateStrings.add("2022-2-27");
		dateStrings.add("2022-3-5");
		dateStrings.add("2022-3-6");
		dateStrings.add("2022-3-12");
		dateStrings.add("2022-3-13");
		dateStrings.add("2022-3-19");
		dateStrings.add("2022-3-20");
		dateStrings.add("2022-3-26");
		dateStrings.add("2022-3-27");
		dateStrings.add("2022-4-2");
		dateStrings.add("2022-4-3");
		dateStrings.add("2022-4-4");
		dateStrings.add("2022-4-5");
		dateStrings.add("2022-4-9");
		dateStrings.add("2022-4-10");
		dateStrings.add("2022-4-16");
		dateStrings.add("2022-4-17");
		dateStrings.add("2022-4-23");
		dateStrings.add("2022-4-24");
		dateStrings.add("2022-4-30");
		dateStrings.add("2022-5-1");
		dateStrings.add("2022-5-2");
		dateStrings.add("2022-5-3");
		dateStrings.add("2022-5-4");
		dateStrings.add("2022-5-7");
		dateStrings.add("2022-5-8");
		dateStrings.add("2022-5-14");
		dateStrings.add("2022-5-15");
		dateStrings.add("2022-5-21");
		dateStrings.add("2022-5-22");
		dateStrings.add("2022-5-28");
		dateStrings.add("2022-5-29");
		dateStrings.add("2022-6-3");
		dateStrings.add("2022-6-4");
		dateStrings.add("2022-6-5");
		dateStrings.add("2022-6-11");
		dateStrings.add("2022-6-12");
		dateStrings.add("2022-6-18");
		dateStrings.add("2022-6-19");
		dateStrings.add("2022-6-25");
		dateStrings.add("2022-6-26");
		dateStrings.add("2022-7-2");
		dateStrings.add("2022-7-3");
		dateStrings.add("2022-7-9");
		dateStrings.add("2022-7-10");
		dateStrings.add("2022-7-16");
		dateStrings.add("2022-7-17");
		dateStrings.add("2022-7-23");
		dateStrings.add("2022-7-24");
		dateStrings.add("2022-7-30");
		dateStrings.add("2022-7-31");
		dateStrings.add("2022-8-6");
		dateStrings.add("2022-8-7");
		dateStrings.add("2022-8-13");
		dateStrings.add("2022-8-14");
		dateStrings.add("2022-8-20");
		dateStrings.add("2022-8-21");
		dateStrings.add("2022-8-27");
		dateStrings.add("2022-8-28");
		dateStrings.add("2022-9-3");
		dateStrings.add("2022-9-4");
		dateStrings.add("2022-9-10");
		dateStrings.add("2022-9-11");
		dateStrings.add("2022-9-12");
		dateStrings.add("2022-9-17");
		dateStrings.add("2022-9-18");
		dateStrings.add("2022-9-24");
		dateStrings.add("2022-9-25");
		dateStrings.add("2022-10-1");
		dateStrings.add("2022-10-2");
		dateStrings.add("2022-10-3");
		dateStrings.add("2022-10-4");
		dateStrings.add("2022-10-5");
		dateStrings.add("2022-10-6");
		dateStrings.add("2022-10-7");
		dateStrings.add("2022-10-8");
		dateStrings.add("2022-10-9");
		dateStrings.add("2022-10-15");
		dateStrings.add("2022-10-16");
		dateStrings.add("2022-10-22");
		dateStrings.add("2022-10-23");
		dateStrings.add("2022-10-29");
		dateStrings.add("2022-10-30");
		dateStrings.add("2022-11-5");
		dateStrings.add("2022-11-6");
		dateStrings.add("2022-11-12");
		dateStrings.add("2022-11-13");
		dateStrings.add("2022-11-19");
		dateStrings.add("2022-11-20");
		dateStrings.add("2022-11-26");
		dateStrings.add("2022-11-27");
		dateStrings.add("2022-12-3");
		dateStrings.add("2022-12-4");
		dateStrings.add("2022-12-10");
		dateStrings.add("2022-12-11");
		dateStrings.add("2022-12-17");
		dateStrings.add("2022-12-18");
		dateStrings.add("2022-12-24");
		dateStrings.add("2022-12-25");
		dateStrings.add("2022-12-31");
		dateStrings.add("2023-1-1");
		dateStrings.add("2023-1-2");
		dateStrings.add("2023-1-7");
		dateStrings.add("2023-1-8");
		dateStrings.add("2023-1-14");
		dateStrings.add("2023-1-15");
		dateStrings.add("2023-1-21");
		dateStrings.add("2023-1-22");
		dateStrings.add("2023-1-23");
		dateStrings.add("2023-1-24");
		dateStrings.add("2023-1-25");
		dateStrings.add("2023-1-26");
		dateStrings.add("2023-1-27");
		dateStrings.add("2023-1-28");
		dateStrings.add("2023-1-29");
		dateStrings.add("2023-2-4");
		dateStrings.add("2023-2-5");
		dateStrings.add("2023-2-11");
		dateStrings.add("2023-2-12");
		dateStrings.add("2023-2-18");
		dateStrings.add("2023-2-19");
		dateStrings.add("2023-2-25");
		dateStrings.add("2023-2-26");
		dateStrings.add("2023-3-4");
		dateStrings.add("2023-3-5");
		dateStrings.add("2023-3-11");
		dateStrings.add("2023-3-12");
		dateStrings.add("2023-3-18");
		dateStrings.add("2023-3-19");
		dateStrings.add("2023-3-25");
		dateStrings.add("2023-3-26");
		dateStrings.add("2023-4-1");
		dateStrings.add("2023-4-2");
		dateStrings.add("2023-4-5");
		dateStrings.add("2023-4-8");
		dateStrings.add("2023-4-9");
		dateStrings.add("2023-4-15");
		dateStrings.add("2023-4-16");
		dateStrings.add("2023-4-22");
		dateStrings.add("2023-4-23");
		dateStrings.add("2023-4-29");
		dateStrings.add("2023-4-30");
		dateStrings.add("2023-5-1");
		dateStrings.add("2023-5-2");
		dateStrings.add("2023-5-3");
		dateStrings.add("2023-5-6");
		dateStrings.add("2023-5-7");
		dateStrings.add("2023-5-13");
		dateStrings.add("2023-5-14");
		dateStrings.add("2023-5-20");
		dateStrings.add("2023-5-21");
		dateStrings.add("2023-5-27");
		dateStrings.add("2023-5-28");
		dateStrings.add("2023-6-3");
		dateStrings.add("2023-6-4");
		dateStrings.add("2023-6-10");
		dateStrings.add("2023-6-11");
		dateStrings.add("2023-6-17");
		dateStrings.add("2023-6-18");
		dateStrings.add("2023-6-22");
		dateStrings.add("2023-6-23");
		dateStrings.add("2023-6-24");
		dateStrings.add("2023-6-25");
		dateStrings.add("2023-7-1");
		dateStrings.add("2023-7-2");
		dateStrings.add("2023-7-8");
		dateStrings.add("2023-7-9");
		dateStrings.add("2023-7-15");
		dateStrings.add("2023-7-16");
		dateStrings.add("2023-7-22");
		dateStrings.add("2023-7-23");
		dateStrings.add("2023-7-29");
		dateStrings.add("2023-7-30");
		dateStrings.add("2023-8-5");
		dateStrings.add("2023-8-6");
		dateStrings.add("2023-8-12");
		dateStrings.add("2023-8-13");
		dateStrings.add("2023-8-19");
		dateStrings.add("2023-8-20");
		dateStrings.add("2023-8-26");
		dateStrings.add("2023-8-27");
		dateStrings.add("2023-9-2");
		dateStrings.add("2023-9-3");
		dateStrings.add("2023-9-9");
		dateStrings.add("2023-9-10");
		dateStrings.add("2023-9-16");
		dateStrings.add("2023-9-17");
		dateStrings.add("2023-9-23");
		dateStrings.add("2023-9-24");
		dateStrings.add("2023-9-29");
		dateStrings.add("2023-9-30");
		dateStrings.add("2023-10-1");
		dateStrings.add("2023-10-2");
		dateStrings.add("2023-10-3");
		dateStrings.add("2023-10-4");
		dateStrings.add("2023-10-5");
		dateStrings.add("2023-10-6");
		dateStrings.add("2023-10-7");
		dateStrings.add("2023-10-8");
		dateStrings.add("2023-10-14");
		dateStrings.add("2023-10-15");
		dateStrings.add("2023-10-21");
		dateStrings.add("2023-10-22");
		dateStrings.add("2023-10-28");
		dateStrings.add("2023-10-29");
		dateStrings.add("2023-11-4");
		dateStrings.add("2023-11-5");
		dateStrings.add("2023-11-11");
		dateStrings.add("2023-11-12");
		dateStrings.add("2023-11-18");
		dateStrings.add("2023-11-19");
		dateStrings.add("2023-11-25");
		dateStrings.add("2023-11-26");
		dateStrings.add("2023-12-2");
		dateStrings.add("2023-12-3");
		dateStrings.add("2023-12-9");
		dateStrings.add("2023-12-10");
		dateStrings.add("2023-12-16");
		dateStrings.add("2023-12-17");
		dateStrings.add("2023-12-23");
		dateStrings.add("2023-12-24");
		dateStrings.add("2023-12-30");
		dateStrings.add("2023-12-31");

		// Offsets for dateStrings, same order and index; within a run of consecutive dates the
		// values step down by one per day, for example "2" then "1".
		dateOffsets=new ArrayList<String>();
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("0");
		dateOffsets.add("7");
		dateOffsets.add("6");
		dateOffsets.add("5");
		dateOffsets.add("4");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("5");
		dateOffsets.add("4");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("7");
		dateOffsets.add("6");
		dateOffsets.add("5");
		dateOffsets.add("4");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("0");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("7");
		dateOffsets.add("6");
		dateOffsets.add("5");
		dateOffsets.add("4");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("0");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("5");
		dateOffsets.add("4");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("8");
		dateOffsets.add("7");
		dateOffsets.add("6");
		dateOffsets.add("5");
		dateOffsets.add("4");
		dateOffsets.add("3");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("0");
		dateOffsets.add("0");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("2");
		dateOffsets.add("1");
		dateOffsets.add("3");
		dateOffsets.add("2");
		
		
		
		// Both colours are read from the same resource, so selected and unselected buttons differ
		// only through the background drawable set by resetcolor and resetbtn.
		font=getResources().getColorStateList(R.color.white);
		white=getResources().getColorStateList(R.color.white);
		btn_dian=(Button)findViewById(R.id.btn_dian);
		btn_zhi=(Button)findViewById(R.id.btn_zhi);
		// Switches to the first mode and resets the maturity date to twelve months after today.
		btn_dian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// type is set before updateDisplay2 so the watcher triggered by the new maturity
				// text applies this mode's adjustment.
				type=1;
				resetcolor();
				resetbtn(0);
				Calendar c2 = Calendar.getInstance();
				try{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
					c2.setTime(new Date());
					c2.add(Calendar.MONTH, 12);// 12个月
					xinTime = sdf.format(c2.getTime());
					// This text has no weekday, so the watcher's parts[1] access throws and is
					// ignored; updateDisplay2 below rewrites the field in full and the lookup runs
					// then.
					daoqidate.setText(xinTime);
					mYear2 = c2.get(Calendar.YEAR);
					mMonth2 = c2.get(Calendar.MONTH);
					mDay2 = c2.get(Calendar.DAY_OF_MONTH);
					String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
					SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
					Date da = new Date();
					try {
						da = ds.parse(time1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Calendar cc = Calendar.getInstance();
					cc.setTime(da);
					updateDisplay2(cc);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		// Switches to the second mode and resets the maturity date to six months after today,
		// highlighting the second button.
		btn_zhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type=2;
				resetcolor();
				resetbtn(1);
				Calendar c2 = Calendar.getInstance();
				try{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
					c2.setTime(new Date());
					c2.add(Calendar.MONTH, 6);// 6个月
					xinTime = sdf.format(c2.getTime());
					daoqidate.setText(xinTime);
					mYear2 = c2.get(Calendar.YEAR);
					mMonth2 = c2.get(Calendar.MONTH);
					mDay2 = c2.get(Calendar.DAY_OF_MONTH);
					String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
					SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
					Date da = new Date();
					try {
						da = ds.parse(time1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Calendar cc = Calendar.getInstance();
					cc.setTime(da);
					updateDisplay2(cc);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		// Opens the managed date dialog with id 0 (discount date); id 1 below is the maturity
		// date.
		tiexiandate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(0);
			}
		});
		daoqidate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});
		// get the current date
		final Calendar c = Calendar.getInstance();
		// Default discount date is today.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Calendar numbers weekdays from Sunday as 1 to Saturday as 7, mapped here to the
		// characters shown after "星期".
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if("1".equals(mWay)){
			mWay ="日";
		}else if("2".equals(mWay)){
			mWay ="一";
		}else if("3".equals(mWay)){
			mWay ="二";
		}else if("4".equals(mWay)){
			mWay ="三";
		}else if("5".equals(mWay)){
			mWay ="四";
		}else if("6".equals(mWay)){
			mWay ="五";
		}else if("7".equals(mWay)){
			mWay ="六";
		}
		// display the current date (this method is below)
		updateDisplay(null);
		// Default maturity date is twelve months after today, the same as the first mode's button.
		Calendar c2 = Calendar.getInstance();
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
			c2.setTime(new Date());
			c2.add(Calendar.MONTH, 12);// 12个月
			xinTime = sdf.format(c2.getTime());
			// The bare date text makes the watcher throw and skip the lookup; the updateDisplay2
			// call below sets the full text and fills the adjustment days.
			daoqidate.setText(xinTime);
			mYear2 = c2.get(Calendar.YEAR);
			mMonth2 = c2.get(Calendar.MONTH);
			mDay2 = c2.get(Calendar.DAY_OF_MONTH);
			String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
			SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
			Date da = new Date();
			try {
				da = ds.parse(time1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Calendar cc = Calendar.getInstance();
			cc.setTime(da);
			updateDisplay2(cc);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Computes interest days, discount interest, interest per hundred thousand and the net
		// payout from the current fields and the stored date state.
		jisuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mei10shouxufeiStr=mei10shouxufei.getText().toString();
				piaomoneyStr=piaomoney.getText().toString();
				monthStr=month.getText().toString();
				tiaozhengdayStr=tiaozhengday.getText().toString();
				// Dates are rebuilt from the stored fields rather than read from the display text;
				// the month is zero-based, hence the +1.
				String time2=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
				String time1=mYear+"-"+(mMonth+1)+"-"+mDay;
				// Difference in seconds; timeJiSuan turns each date string into a second-based
				// value.
				long day=timeJiSuan(time2)-timeJiSuan(time1);
				Log.i("zhangsan", "time2="+timeJiSuan(time2));
				Log.i("zhangsan", "time1="+timeJiSuan(time1));
						// An empty adjustment field counts as 0 days.
						int tiaozhengdayInt=0;
						if(!tiaozhengdayStr.equals("")){
							tiaozhengdayInt=Integer.valueOf(tiaozhengdayStr);
						}

						// With no amount, only the interest days are shown and the result fields
						// are cleared; the toast about the date order appears but the day count is
						// still written.
						if((piaomoneyStr.equals("")||piaomoneyStr==null)){
							if(day<=0){
								myToast.show("到期日期应大于贴现日期", Toast.LENGTH_SHORT);
							}
							// Seconds to whole days by integer division: 7776000 seconds give 90
							// days.
							long day2=day/60/60/24;
							Log.i("zhangsan", "day2="+day2);
							Log.i("zhangsan", "tiaozhengdayInt="+tiaozhengdayInt);
							// Interest days are calendar days plus the adjustment, for example 90
							// + 2 = 92.
							long day3=day2+tiaozhengdayInt;
							jixiday.setText(day3+"");
							mei10tiexi.setText("");
							tiexianlixi.setText("");
							tiexianmoney.setText("");
						}else{
							if(day<=0){
								myToast.show("到期日期应大于贴现日期", Toast.LENGTH_SHORT);
							}else{
								// An empty monthly rate is treated as 0, so the interest is made
								// up of the handling fee alone.
								if(monthStr.equals("")||monthStr==null){
									// 利率为空时按0计算
									monthStr="0";
									if(piaomoneyStr.equals("")){
										long day2=day/60/60/24;
										long day3=day2+tiaozhengdayInt;
										jixiday.setText(day3+"");
										mei10tiexi.setText("");
										tiexianlixi.setText("");
										tiexianmoney.setText("");
									}else{
										//计算代码
										double piao=Double.valueOf(piaomoneyStr);
										// The fee is given per hundred thousand while the amount
										// is in ten thousands, so amount / 10 is the number of
										// hundred-thousand units: an amount of 100 with a fee of
										// 50 gives 10 × 50 = 500.
										double shouxu=0;
										if(!mei10shouxufeiStr.equals("")){
											double mei10shouxu=Double.valueOf(mei10shouxufeiStr);
											shouxu=(piao/10)*mei10shouxu;
										}else{
											shouxu=0;
										}

										// "###.00" always prints two decimals but no leading zero
										// below 1, so 0.5 prints as ".50".
										DecimalFormat decimalFormat=new DecimalFormat("###.00");
										double monthdd=Double.valueOf(monthStr);
										long day2=day/60/60/24;
										long day3=day2+tiaozhengdayInt;
										jixiday.setText(day3+"");

										// With a zero rate this reduces to the fee: (days × amount
										// × 0 × 10) / 30 + fee.
										double txlx=(day3*piao*monthdd*10)/30+shouxu;
										// A zero rate and no fee means nothing is charged, so the
										// net payout is the full face value.
										if(shouxu==0){
											tiexianlixi.setText("0.00元");
											mei10tiexi.setText("0.00元");
											// The amount is in ten thousands, so 10000 × amount is
											// the face value in yuan: 100 gives 1000000.
											double txje=(10000*piao)-txlx;
											String tiexian = decimalFormat.format(txje);
											tiexianmoney.setText(""+tiexian+"元");
										}else{
											String txlxformat = decimalFormat.format(txlx);
											tiexianlixi.setText(""+txlxformat+"元");
											// Interest per hundred thousand: total interest × 10 /
											// amount, for example 10 × 9500 / 100 = 950.
											double mei10=(10*txlx)/piao;
											String mei10format = decimalFormat.format(mei10);
											mei10tiexi.setText(""+mei10format+"元");
											double txje=(10000*piao)-txlx;
											String tiexian = decimalFormat.format(txje);
											tiexianmoney.setText(""+tiexian+"元");
										}
									}
								}else{
									// 如果利率不为空的情况
									if(String.valueOf(monthStr.substring(0, 1)).equals(".")){
										myToast.show("填写有误，无法计算", Toast.LENGTH_SHORT);
									}else if(piaomoneyStr.equals("0")){
										long day2=day/60/60/24;
										long day3=day2+tiaozhengdayInt;
										jixiday.setText(day3+"");
										mei10tiexi.setText("");
										tiexianlixi.setText("");
										tiexianmoney.setText("");
									}else{
										//计算代码
										double piao=Double.valueOf(piaomoneyStr);

										// Handling fee as in the zero-rate branch: amount / 10
										// hundred-thousand units times the fee per unit.
										double shouxu=0;
										if(!mei10shouxufeiStr.equals("")){
											double mei10shouxu=Double.valueOf(mei10shouxufeiStr);
											shouxu=(piao/10)*mei10shouxu;
										}else{
											shouxu=0;
										}
										// Formatting rules as noted above: two decimals, no
										// leading zero for values below 1.
										DecimalFormat decimalFormat=new DecimalFormat("###.00");
										double monthdd=Double.valueOf(monthStr);

										long day2=day/60/60/24;
										long day3=day2+tiaozhengdayInt;
										jixiday.setText(day3+"");

										// Worked example: 90 days, an amount of 100 (one million
										// yuan) and a monthly rate of 3 per mille give 90 × 100 ×
										// 3 × 10 / 30 = 9000 yuan, and a fee of 500 brings it to
										// 9500.
										double txlx=(day3*piao*monthdd*10)/30+shouxu;

										String txlxformat = decimalFormat.format(txlx);
										tiexianlixi.setText(""+txlxformat+"元");

										double mei10=(10*txlx)/piao;
										String mei10format = decimalFormat.format(mei10);
										mei10tiexi.setText(""+mei10format+"元");
										// Net payout is face value minus interest and fee: 1000000
										// − 9500 = 990500 yuan.
										double txje=(10000*piao)-txlx;
										String tiexian = decimalFormat.format(txje);
										tiexianmoney.setText(""+tiexian+"元");
									}
								}

							}
						}




			}
		});
		// Resets the form: first mode, empty amount and rate, zeroed results, today as the
		// discount date and twelve months ahead as the maturity date.
		qingkong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type=1;
				piaomoney.setText("");
				// Clearing the month field fires its watcher, which clears the year field as well.
				month.setText("");
				jixiday.setText("0");
				mei10tiexi.setText("0.00元");
				tiexianlixi.setText("0.00元");
				tiexianmoney.setText("0.00元");
				// get the current date
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
				if("1".equals(mWay)){
					mWay ="日";
				}else if("2".equals(mWay)){
					mWay ="一";
				}else if("3".equals(mWay)){
					mWay ="二";
				}else if("4".equals(mWay)){
					mWay ="三";
				}else if("5".equals(mWay)){
					mWay ="四";
				}else if("6".equals(mWay)){
					mWay ="五";
				}else if("7".equals(mWay)){
					mWay ="六";
				}
				// display the current date (this method is below)
				updateDisplay(null);
				Calendar c2 = Calendar.getInstance();
				try{
					// This pattern adds a weekday word, but updateDisplay2 below overwrites the
					// field in the "星期" form that the watcher expects.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d EEE");
					c2.setTime(new Date());
					c2.add(Calendar.MONTH, 12);// 12个月
					xinTime = sdf.format(c2.getTime());
					daoqidate.setText(xinTime);
					mYear2 = c2.get(Calendar.YEAR);
					mMonth2 = c2.get(Calendar.MONTH);
					mDay2 = c2.get(Calendar.DAY_OF_MONTH);
					String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
					SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
					Date da = new Date();
					try {
						da = ds.parse(time1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Calendar cc = Calendar.getInstance();
					cc.setTime(da);
					updateDisplay2(cc);
				}catch(Exception e){
					e.printStackTrace();
				}
				// Highlighting is reset after the dates so the first mode's button is shown as
				// selected.
				resetcolor();
				resetbtn(0);
				mei10shouxufei.setText("");
				// The fee field is emptied and shows a "0" hint, matching the calculation, which
				// treats an empty fee as 0.
				mei10shouxufei.setHint("0");
			}
		});
	}
	/**
	 * Creates the share popup anchored to the fangdi view and shows it at the bottom of the screen
	 * with the popup animation style.
	 */
	public void qidong() {
		windowsss = new PopupWindows(this, fangdi);
		windowsss.setAnimationStyle(R.style.mypopwindow_anim_style);
		windowsss.showPopupWindow(fangdi);
	}
	/**
	 * Puts both mode buttons into their unselected look; resetbtn then marks one of them.
	 */
	public void resetcolor(){
		btn_dian.setTextColor(font);
		btn_zhi.setTextColor(font);
		btn_dian.setBackgroundResource(R.drawable.yuanhui);
		btn_zhi.setBackgroundResource(R.drawable.yuanhui);
	}
	/**
	 * Position 0 marks the first mode's button and 1 the second's; any other value leaves both
	 * unselected.
	 */
	public void resetbtn(int position){
		switch (position) {
			case 0:
				btn_dian.setTextColor(white);
				btn_dian.setBackgroundResource(R.drawable.yuanlan);
				break;
			case 1:
				btn_zhi.setTextColor(white);
				btn_zhi.setBackgroundResource(R.drawable.yuanlan);
				break;
			default:
				break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The scroll view is kept below the title view and filled to the parent; only its bottom
		// margin changes per frame.
		scrollLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		scrollLayoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);
		viewTreeObserver = myLayout.getViewTreeObserver();
		preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				Rect r = new Rect();
				myLayout.getWindowVisibleDisplayFrame(r);
				int screenHeight = myLayout.getRootView().getHeight();
				// Worked example: a root height of 2000 px with a visible frame of 1200 px gives a
				// difference of 800 px.
				heightDifference = screenHeight - (r.bottom - r.top);
				//初始化时的键盘高度
				if (initCount == 0) {
					// The first pass is taken as having no keyboard, and the value is also saved
					// under the key "tt" through Constants.saveMessage.
					baseHeightDifference = heightDifference;
					Constants.saveMessage(TiexianjisuanActivity.this, "tt", baseHeightDifference+"");
				}
				initCount++;
				// Back at the baseline, the keyboard is closed and the scroll view gets no bottom
				// margin.
				if(heightDifference ==baseHeightDifference){
					scrollLayoutParams.bottomMargin = 0;
					bar_bottom.setLayoutParams(scrollLayoutParams);
				}
				else{
					// Worked example: a baseline of 80 and a difference of 880 give a margin of
					// 880 − 80 − 10 = 790 px, lifting the scroll view's bottom above the keyboard.
					scrollLayoutParams.bottomMargin = heightDifference - baseHeightDifference-10;
					bar_bottom.setLayoutParams(scrollLayoutParams);
				}
				// Returning true lets the current frame draw.
				return true;
			}
		};
		viewTreeObserver.addOnPreDrawListener(preDrawListener);
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		// The +0.5 rounds to the nearest pixel: 10 dp at density 3 gives 30.5, cast to 30.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(float pxValue) {
		// The inverse with the same rounding: 30 px at density 3 gives 10.5, cast to 10.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * 日期字符串转为秒级时间戳
	 */
	public long timeJiSuan(String timejs){
		// Takes the value from DateUtils2.getStringToDate and drops its last three decimal digits
		// by string slicing, which divides a millisecond value by 1000: 86400000 becomes 86400.
		long shijian = DateUtils2.getStringToDate(timejs);
		String ss=shijian+"";
		// A value with fewer than three digits makes substring throw, and nothing here catches it.
		String a=ss.substring(0,ss.length()-3);
		return Long.valueOf(a);
	}
	/* 设置日期显示 */
	private void updateDisplay(Calendar c)
	{
		// A null Calendar keeps the weekday the caller already stored in mWay; onCreate and the
		// clear button set mWay before passing null.
		if(c!=null){
			mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
			if("1".equals(mWay)){
				mWay ="日";
			}else if("2".equals(mWay)){
				mWay ="一";
			}else if("3".equals(mWay)){
				mWay ="二";
			}else if("4".equals(mWay)){
				mWay ="三";
			}else if("5".equals(mWay)){
				mWay ="四";
			}else if("6".equals(mWay)){
				mWay ="五";
			}else if("7".equals(mWay)){
				mWay ="六";
			}
		}

		// Month is 0 based so add 1
		tiexiandate.setText(new StringBuilder().append(mYear).append("-")
				.append(mMonth + 1).append("-")
				.append(mDay).append(" ").append("星期"+mWay).append(""));
	}
	/* 设置日期显示 */
	private void updateDisplay2(Calendar c2)
	{
		// Writes the maturity field as "Y-M-D 星期X"; this text fires mTextWatcher3, which depends
		// on exactly this date-space-weekday layout.
		if(c2!=null){
			mWay2 = String.valueOf(c2.get(Calendar.DAY_OF_WEEK));
			if("1".equals(mWay2)){
				mWay2 ="日";
			}else if("2".equals(mWay2)){
				mWay2 ="一";
			}else if("3".equals(mWay2)){
				mWay2 ="二";
			}else if("4".equals(mWay2)){
				mWay2 ="三";
			}else if("5".equals(mWay2)){
				mWay2 ="四";
			}else if("6".equals(mWay2)){
				mWay2 ="五";
			}else if("7".equals(mWay2)){
				mWay2 ="六";
			}
		}

		// Month is 0 based so add 1
		daoqidate.setText(new StringBuilder().append(mYear2).append("-")
				.append(mMonth2 + 1).append("-")
				.append(mDay2).append(" ").append("星期"+mWay2).append(""));
	}
	/**
	 * Ids other than 0 and 1 get no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Managed dialogs are created once per id and then reused. onPrepareDialog moves each
		// picker to the stored date before every opening.
		switch (id)
		{
			case 0:
				return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			case 1:
				return new DatePickerDialog(this, mDateSetListener2, mYear2, mMonth2, mDay2);
		}

		return null;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Both pickers are refreshed from the stored fields, so a date changed by a mode button or
		// the clear button shows up the next time the dialog opens.
		super.onPrepareDialog(id, dialog);
		switch (id)
		{
			case 0:
				((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
				break;
			case 1:
				((DatePickerDialog) dialog).updateDate(mYear2, mMonth2, mDay2);
				break;
		}
	}
	/**
	 * Binds the input and result views and the back and repeat-calculation buttons; onCreate
	 * relies on these fields being set before it adds its watchers.
	 */
	public void init(){
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			// Without extras pmoney stays unset and the amount field starts with whatever setText
			// gives for it.
			pmoney =bundle.getString("pmoney");
		}
		piaomoney=(EditText)findViewById(R.id.piaomoney);
		piaomoney.setText(pmoney);
		month=(EditText)findViewById(R.id.month);
		year=(EditText)findViewById(R.id.year);
		tiexiandate=(EditText)findViewById(R.id.tiexiandate);
		daoqidate=(EditText)findViewById(R.id.daoqidate);
		tiaozhengday=(EditText)findViewById(R.id.tiaozhengday);
		mei10shouxufei=(EditText)findViewById(R.id.mei10shouxufei);
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TiexianjisuanActivity.this.finish();
			}
		});
		qingkong=(Button)findViewById(R.id.qingkong);
		jisuan=(Button)findViewById(R.id.jisuan);
		zaijisuan01=(Button)findViewById(R.id.zaijisuan01);
		// Sends the interest-per-hundred-thousand result to AgainMainActivity as the "number"
		// extra.
		zaijisuan01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TiexianjisuanActivity.this,AgainMainActivity.class);
				String one = mei10tiexi.getText().toString();
				if(!one.equals("")){
					// Drops the last character, the "元" suffix the calculation appends, so
					// "950.00元" is sent as "950.00"; an empty field is sent as "0.00".
					one=one.substring(0, one.length()-1);
				}else{
					one="0.00";
				}
				intent.putExtra("number", one);
				startActivity(intent);
			}
		});
		zaijisuan02=(Button)findViewById(R.id.zaijisuan02);
		// Shows a dialog with the amount and the monthly and annual rates, with the handling fee
		// folded into both rates when a fee is entered.
		zaijisuan02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String piaoj = piaomoney.getText().toString();
				String mei10sxf = mei10shouxufei.getText().toString();
				String tiaozhengdayStr2 = tiaozhengday.getText().toString();
				String time2=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
				String time1=mYear+"-"+(mMonth+1)+"-"+mDay;
				long day=timeJiSuan(time2)-timeJiSuan(time1);
				
				// An empty amount only shows a toast asking for it; a non-positive day span only
				// shows the date-order toast.
				if(!piaoj.equals("")&&piaoj!=null){
					if(day<=0){
						myToast.show("到期日期应大于贴现日期", Toast.LENGTH_SHORT);
					}else{
						// Without a fee the dialog repeats the entered rates, using 0 for empty
						// fields.
						if(mei10sxf.equals("")){
							String yuelil = month.getText().toString();
							String nianlil = year.getText().toString();
							if(yuelil.equals("")){
								yuelil="0";
							}
							if(nianlil.equals("")){
								nianlil="0";
							}
							AlertDialog.Builder builder2 = new AlertDialog.Builder(TiexianjisuanActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							builder2.setTitle("转换利率");
							builder2.setMessage("票面金额:"+piaoj+"万元"+"\n"+"月利率(‰)："+yuelil+"\n"+"年利率(％):"+nianlil+"");
							builder2.setPositiveButton("确定", null);
							builder2.show();
						}else{
							String yuelil = month.getText().toString();
							String nianlil = year.getText().toString();
							if(yuelil.equals("")){
								yuelil="0";
							}
							if(nianlil.equals("")){
								nianlil="0";
							}
							//计算每10万收续费额对应的年利率和月利率
							double monthdd=Double.valueOf(yuelil);
							double yeardd=Double.valueOf(nianlil);
							double mei10sxfei=Double.valueOf(mei10sxf);
							int tiaozhengdayInt=0;
							if(!tiaozhengdayStr2.equals("")){
								tiaozhengdayInt=Integer.valueOf(tiaozhengdayStr2);
							}
							// Interest days are computed the same way as in the main calculation:
							// whole days plus the adjustment.
							long day2=day/60/60/24;
							long day3=day2+tiaozhengdayInt;
							// Converts the fee per hundred thousand, spread over the interest
							// days, into a monthly per-mille rate: a fee of 50 over 90 days gives
							// 30 × 50 / 100000 / 90 × 1000 ≈ 0.166667.
							double yuelill=(30*mei10sxfei)/100000/day3*1000;
							// The annual equivalent uses the same 1.2 factor as the rate watchers:
							// 0.166667 gives 0.2.
							double nianlill=yuelill*1.2;
							double yuelizong=monthdd+yuelill;
							double nianlizong=yeardd+nianlill;
							DecimalFormat df = new DecimalFormat("#.000000"); 
							// Both totals are shown with six decimals.
							String yuelizongstrr = String.format("%.6f", yuelizong);
							String nianlizongstrr = String.format("%.6f", nianlizong);
							AlertDialog.Builder builder2 = new AlertDialog.Builder(TiexianjisuanActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							builder2.setTitle("转换利率");
							builder2.setMessage("票面金额:"+piaoj+"万元"+"\n"+"月利率(‰):"+yuelizongstrr+"\n"+"年利率(％):"+nianlizongstrr+"");
							builder2.setPositiveButton("确定", null);
							builder2.show();
						}
					}
				}else{
					myToast.show("请将金额填写完整", Toast.LENGTH_SHORT);
				}
			}
		});
		// Sends the net payout to AgainMainActivity as the "number" extra, with the "元" suffix
		// removed the same way as the first button.
		zaijisuan03=(Button)findViewById(R.id.zaijisuan03);
		zaijisuan03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String one = tiexianmoney.getText().toString();
				if(!one.equals("")){
					one=one.substring(0, one.length()-1);
				}else{
					one="0.00";
				}
				Intent intent=new Intent(TiexianjisuanActivity.this,AgainMainActivity.class);
				intent.putExtra("number", one);
				startActivity(intent);
			}
		});
		jixiday=(EditText)findViewById(R.id.jixiday);
		mei10tiexi=(EditText)findViewById(R.id.mei10tiexi);
		tiexianlixi=(EditText)findViewById(R.id.tiexianlixi);
		tiexianmoney=(EditText)findViewById(R.id.tiexianmoney);
		// Clearing the key listeners stops typing into the result fields while setText from code
		// still updates them.
		jixiday.setKeyListener(null);
		mei10tiexi.setKeyListener(null);
		tiexianlixi.setKeyListener(null);
		tiexianmoney.setKeyListener(null);
	}
	@Override
	protected void onPause() {
		super.onPause();
		myToast.cancel();
		myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
	}
	/**
	 * Bottom popup listing share targets; each entry shares the screenshot file written by the
	 * screenshot button, so that file must exist first.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {

			View view = View
					.inflate(mContext, R.layout.layout_shared, null);

			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.WRAP_CONTENT);
			// A background drawable is set so outside touches can dismiss the focusable popup; the
			// transparent ColorDrawable below replaces the first one.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);

			setFocusable(true);
			setOutsideTouchable(true);
			update();

			ColorDrawable dw = new ColorDrawable(0);
			this.setBackgroundDrawable(dw);

			LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
			LinearLayout qzone = (LinearLayout) view.findViewById(R.id.qzone);
			LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
			LinearLayout wechatmoments = (LinearLayout) view.findViewById(R.id.wechatmoments);
			LinearLayout youdao = (LinearLayout) view.findViewById(R.id.youdao);
			Button btn_close=(Button)view.findViewById(R.id.btn_close);
			// The same path the screenshot handler writes to: screenshot.png at the external
			// storage root.
			final String filePath = Environment.getExternalStorageDirectory()
					.getPath() + File.separator + "screenshot.png";
			btn_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			qq.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each share target sets the application's share flag to "1", hands the
					// platform name and the image path to Constants.showshareImg, then closes the
					// popup.
					app.setShare_jigou_sign("1");
					Constants
							.showshareImg("QQ", filePath, TiexianjisuanActivity.this);
					dismiss();
				}
			});

			qzone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants
							.showshareImg("QZone", filePath, TiexianjisuanActivity.this);
					dismiss();
				}
			});
			wechat.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants
							.showshareImg("Wechat", filePath, TiexianjisuanActivity.this);
					dismiss();
				}
			});
			wechatmoments.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants
							.showshareImg("WechatMoments", filePath, TiexianjisuanActivity.this);
					dismiss();
				}
			});
			youdao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					app.setShare_jigou_sign("1");
					Constants
							.showshareImg("YouDao", filePath, TiexianjisuanActivity.this);
					dismiss();
				}
			});
		}

		/**
		 * Toggles the popup: shows it at the bottom edge of the parent's window, or dismisses it
		 * if it is already showing.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 在屏幕底部显示popupwindow
				this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			} else {
				this.dismiss();
			}
		}
	}
}
