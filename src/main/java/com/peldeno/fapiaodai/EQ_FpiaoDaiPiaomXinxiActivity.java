/*
 * Shows a bill-discount form filled from the launching intent, works out the repayment date, the
 * term in days and the loan amount, and submits the form. onCreate queues two Volley POSTs:
 * getTiaoZHENGtianshu loads a table of dates that get extra delay days, and getInfo loads the
 * current guarantee company and the list to choose from. After the add button's checks pass,
 * getTIjiao posts the form fields. The due date, amount and rate feed one calculation, repeated in
 * onCreate, mTextWatcher and mTextWatcher3: the due date plus five days plus any delay days gives
 * the repayment date, and its distance from today gives the term. The amount is then discounted by
 * rate and term and floored to hundreds, while app.zhuangtai2 decides whether the form can be
 * edited.
 */
package com.peldeno.fapiaodai;

import android.annotation.SuppressLint;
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
import android.view.inputmethod.InputMethodManager;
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
import com.peldeno.R;
import com.peldeno.entity.Pickers;
import com.peldeno.entity.QiyeL;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.utils.DateUtils;
import com.peldeno.utils.DateUtils2;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.PickerScrollView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EQ_FpiaoDaiPiaomXinxiActivity extends Activity {
	private TextView piaohao2;
	private TextView fangkmoney;
	private EditText zhuanrangcount;
	private EditText isnozhuanrang;
	private EditText pmoney;
	private EditText cdrname;
	private EditText shouname;
	private EditText chunmae;
	private EditText piaohao;
	private Button btn_add;
	private Button btn_back;
	private TextView chudate;
	private TextView daoqidate;
	private TextView qixian;
	private TextView hkdaoqiri;
	private TextView fangdi;
	/**
	 * Guarantee companies from getInfo's guaranteeList, in response order; PopupWindows02 builds
	 * its picker rows from this list, so it is empty until that request succeeds.
	 */
	private ArrayList<QiyeL> kaihus02;
	private TextView tv_danbao;
	/**
	 * Holds the id of the chosen guarantee company; getTIjiao sends it as guarantee_id and
	 * PopupWindows02 matches it to restore the highlighted row.
	 */
	private TextView tv_danbaoid;
	private RelativeLayout rl_danbao;
	private RelativeLayout zhengmian;
	private RelativeLayout fanmian;
	/**
	 * Back-side image strings passed in by the caller; joined with commas for bill_back and handed
	 * unchanged to the back-side viewer activity.
	 */
	private ArrayList<String> img_fan;
	private TextView nianlilv;
	String acceptorName = "";
	String billDueDateOf = "";
	String invoiceNo = "";
	String invoice_amount = "";
	String receivablesOrgName = "";
	String theTicketDate = "";
	String theTicketOrgName = "";
	String is_transfer = "";
	String img_zheng = "";
	/**
	 * Annual rate as a percent string from the extras; shown in nianlilv and divided by 100 inside
	 * the loan formula.
	 */
	String	inter = "";
	private MyToast myToast;
	/**
	 * Date the issue-date picker opens on; the month is zero-based as in Calendar and DatePicker,
	 * so 0 is January.
	 */
	private  int mYear;
	private  int mMonth;
	private  int mDay;
	/**
	 * Same for the bill due date; the calculations rebuild it as mYear2-(mMonth2+1)-mDay2.
	 */
	private  int mYear2;
	private  int mMonth2;
	private  int mDay2;
	/**
	 * Parallel lists from the delay endpoint: dates.get(i) is a date string and tians.get(i) the
	 * extra days for it. getTiaoZHENGtianshu replaces both with empty lists before its request.
	 */
	private ArrayList<String> dates;
	private ArrayList<String> tians;
	private DemoApplication app;
	private ProgressDialog pd;
	private String jsonChuan = null;
	/**
	 * Issue-date picker callback: stores the pick, parses it as yyyy-M-d into a Calendar and calls
	 * updateDisplay, which builds the text from the stored fields rather than from that Calendar.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {
	            public void onDateSet(DatePicker view, int year, 
	                                  int monthOfYear, int dayOfMonth) {
	                mYear = year;
	                mMonth = monthOfYear;
	                mDay = dayOfMonth;
	                String time1 = mYear+"-"+(mMonth+1)+"-"+mDay;
	            	SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
	            	Date da = new Date();
	            	try {
	            		da = ds.parse(time1);
	            	} catch (ParseException e) {
	            		e.printStackTrace();
	            	}
	            	Calendar cc = Calendar.getInstance();
	            	cc.setTime(da);
	            	updateDisplay(cc);
	            }
	        };
	        /**
	         * Due-date picker callback, the same as mDateSetListener but for the mYear2 fields.
	         * updateDisplay2 changes daoqidate's text, which fires mTextWatcher3 once attached and
	         * so redoes repayment date, term and loan amount.
	         */
	        private DatePickerDialog.OnDateSetListener mDateSetListener2 =
	        		new DatePickerDialog.OnDateSetListener() {
	        	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	        		mYear2 = year;
	        		mMonth2 = monthOfYear;
	        		mDay2 = dayOfMonth;
	        		String time1 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;
	        		SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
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
	        /**
	         * Writes the due date as yyyy-MM-dd from the mYear2 fields, padding month and day
	         * below 10 with a zero: month index 8 becomes "09", day 7 becomes "07". This padded
	         * text is what the watchers read back from daoqidate and what is sent as
	         * draft_end_date.
	         */
	        private void updateDisplay2(Calendar c2) {
	        	int zhenyue = (mMonth2+1);
	        	String xinyue = zhenyue+"";
	        	if(zhenyue < 10){
	        		xinyue = "0"+zhenyue;
	        	}
	        	String xintian = mDay2+"";
	        	if(mDay2 < 10){
	        		xintian = "0"+mDay2;
	        	}
	        	String xindate = mYear2+"-"+xinyue+"-"+xintian;
	        	daoqidate.setText(xindate);
	        }
	        /**
	         * Same padding for the issue date in chudate, which is sent as drawer_date.
	         */
	        private void updateDisplay(Calendar c) {
	        	int zhenyue = (mMonth+1);
	        	String xinyue = zhenyue+"";
	        	if(zhenyue < 10){
	        		xinyue = "0"+zhenyue;
	        	}
	        	String xintian = mDay+"";
	        	if(mDay < 10){
	        		xintian = "0"+mDay;
	        	}
	        	String xindate = mYear+"-"+xinyue+"-"+xintian;
	        	chudate.setText(xindate); 
	        } 

	        /**
	         * Backs showDialog(0) for the issue date and showDialog(1) for the due date; each
	         * picker opens on the stored fields, which onCreate sets from the extras or from
	         * today. Any other id returns null.
	         */
	        @Override 
	        protected Dialog onCreateDialog(int id) {
	        	Dialog dialog = null; 
	        	switch(id){ 
	        	case 0: 
	        		dialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
	        		break; 
	        	case 1: 
	        		dialog = new DatePickerDialog(this,mDateSetListener2,mYear2,mMonth2,mDay2);
	        		break; 
	        	} 
	        	return dialog; 
	        }

	/**
	 * Rebuilt on every tap of rl_danbao; qidong02 shows whatever instance is held here.
	 */
	PopupWindows02 window02;
	/**
	 * Bottom picker for the guarantee company. Rows come from kaihus02; done copies selectName and
	 * selectId into tv_danbao and tv_danbaoid, cancel only closes.
	 */
	public class PopupWindows02 extends PopupWindow {
		/**
		 * Stay empty until a row is chosen: only the placeholder branch below seeds them, so when
		 * a company is already shown, pressing done without scrolling closes the popup and keeps
		 * that company.
		 */
		String selectId = "";
		String selectName = "";
		public PopupWindows02(Context mContext, View parent) {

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

			// The literal is octal zero, a fully transparent color, and it replaces the
			// BitmapDrawable background set above.
			ColorDrawable dw = new ColorDrawable(0000000000);
			setBackgroundDrawable(dw);

			PickerScrollView pickerscrlllview = (PickerScrollView) view.findViewById(R.id.pickerscrlllview);
			ArrayList<Pickers> list = new ArrayList<Pickers>();
			for(int i = 0; i < kaihus02.size();i++){
				QiyeL b = kaihus02.get(i);
				String bank_name = b.getSysItemName();
				String id = b.getId();
				list.add(new Pickers(bank_name,id));
			}
			pickerscrlllview.setData(list);
			// The placeholder text means getInfo found no current company, so the first row is
			// preselected and seeded as the choice; with an empty list selectId stays empty.
			if(tv_danbao.getText().toString().equals("可选择")){
				if(kaihus02.size() > 0){
					selectId = kaihus02.get(0).getId();
					selectName = kaihus02.get(0).getSysItemName();
					pickerscrlllview.setSelected(0);
				}
			}else{
				// Otherwise the row whose id matches tv_danbaoid is highlighted; with duplicate
				// ids the last match wins, and with no match row 0 is highlighted.
				int index = 0;
				for(int i = 0; i < kaihus02.size();i++){
					QiyeL b = kaihus02.get(i);
					String id = b.getId();
					if(id.equals(tv_danbaoid.getText().toString())){
						index = i;
					}
				}
				pickerscrlllview.setSelected(index);
			}

			pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
				@Override
				public void onSelect(Pickers pickers){
					// Scrolling only records the row's id and name; nothing on screen changes
					// until done is pressed.
					selectId = pickers.getShowId();
					selectName = pickers.getShowConetnt();
					Log.i("appdebug", "gerenCPFUpdateUi4json=选择："+pickers.getShowId()+"--年龄："+pickers.getShowConetnt());
				}
			});

			Button btn_done = (Button) view.findViewById(R.id.btn_done);
			Button btn_quxiao = (Button) view.findViewById(R.id.btn_quxiao);
			btn_done.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// An empty selectId, meaning nothing was seeded or picked, leaves both text
					// views untouched.
					if(selectId.equals("")){
						PopupWindows02.this.dismiss();
					}else{
						tv_danbao.setText(selectName);
						tv_danbaoid.setText(selectId);
						PopupWindows02.this.dismiss();
					}
				}
			});
			btn_quxiao.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					PopupWindows02.this.dismiss();
				}
			});
		}

		/**
		 * Toggles: calling again while the popup is showing closes it instead of opening it twice.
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
	 * Needs window02 to be set; the rl_danbao listener from getInfo builds it just before calling
	 * this.
	 */
	public void qidong02(){
		window02.setAnimationStyle(R.style.mypopwindow_anim_style);
		window02.showPopupWindow(fangdi);
	}

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resize keeps the form usable above the keyboard, and the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_eq_fpiaopmxx);
		app = (DemoApplication) getApplication();
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.setCancelable(false);
		piaohao2 = (TextView) findViewById(R.id.piaohao2);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);   //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//需要设置这个才能设置状态栏颜色
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);      //添加 flag ,使 ContentView 内容不再覆盖状态栏
			window.setStatusBarColor(Color.TRANSPARENT);           //设置状态栏颜色
		} else {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		myToast = new MyToast(this);
		// Saved login values, sent as uid and token in every request body; getTIjiao and getInfo
		// read them again before sending.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		nianlilv  = (TextView) findViewById(R.id.nianlilv);
		fangdi = (TextView) findViewById(R.id.fangdi);
		tv_danbao = (TextView) findViewById(R.id.tv_danbao);
		tv_danbaoid = (TextView) findViewById(R.id.tv_danbaoid);
		rl_danbao = (RelativeLayout) findViewById(R.id.rl_danbao);
		qixian = (TextView) findViewById(R.id.qixian);
		pmoney = (EditText) findViewById(R.id.pmoney);
		isnozhuanrang = (EditText) findViewById(R.id.isnozhuanrang);
		zhuanrangcount = (EditText) findViewById(R.id.zhuanrangcount);
		chudate = (TextView) findViewById(R.id.chudate);
		hkdaoqiri = (TextView) findViewById(R.id.hkdaoqiri);
		fangkmoney = (TextView) findViewById(R.id.fangkmoney);
		daoqidate = (TextView) findViewById(R.id.daoqidate);
		cdrname = (EditText) findViewById(R.id.cdrname);
		shouname = (EditText) findViewById(R.id.shouname);
		chunmae = (EditText) findViewById(R.id.chunmae);
		piaohao = (EditText) findViewById(R.id.piaohao);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EQ_FpiaoDaiPiaomXinxiActivity.this.finish();
			}
		});
		btn_add = (Button) findViewById(R.id.btn_add);
		// Checks the required fields in order and shows only the first failure; the guarantee
		// check refuses the placeholder text that getInfo sets when no company is chosen.
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(piaohao.getText().toString()
						.equals("")){
					myToast.show("汇票号码不能为空！", Toast.LENGTH_SHORT);
				}else if(chunmae.getText().toString()
						.equals("")){
					myToast.show("出票人名称不能为空！", Toast.LENGTH_SHORT);
				}else if(shouname.getText().toString()
						.equals("")){
					myToast.show("收票人名称不能为空！", Toast.LENGTH_SHORT);
				}else if(cdrname.getText().toString()
						.equals("")){
					myToast.show("承兑人名称不能为空！", Toast.LENGTH_SHORT);
				}else if(zhuanrangcount.getText().toString()
						.equals("")){
					myToast.show("转让次数不能为空！", Toast.LENGTH_SHORT);
				}else if(isnozhuanrang.getText().toString()
						.equals("")){
					myToast.show("可否转让不能为空！", Toast.LENGTH_SHORT);
				}else if(pmoney.getText().toString()
						.equals("")){
					myToast.show("票据金额不能为空！", Toast.LENGTH_SHORT);
				}else if(tv_danbao.getText().toString()
						.equals("可选择")){
					myToast.show("请选择担保公司！", Toast.LENGTH_SHORT);
				}else{
					// qixian holds the term worked out by the calculation, and terms above 365
					// days or below zero are refused before anything is sent.
					int t = Integer.valueOf(qixian.getText().toString());
					if(t > 365){
						myToast.show("期限（天）数，不能大于365天!", Toast.LENGTH_SHORT);
					}else if(t < 0){
						myToast.show("期限（天）数，不能为负数!", Toast.LENGTH_SHORT);
					}else{
					// Joins the back-side images with commas and drops the trailing comma, so [a,
					// b] gives "a,b".
					String ff = "";
					for(int i = 0; i < img_fan.size();i++){
						String s = img_fan.get(i);
						ff = ff+s+",";
					}
					String fanlist = ff.substring(0, ff.length()-1);
					Log.i("appdebug", "fanlist="+fanlist);
					// app.yongxinid is the same record id getInfo sends; getTIjiao replaces it
					// with the id the server returns.
					getTIjiao(app.yongxinid, fanlist);
				}
				}
			}
		});
		zhengmian = (RelativeLayout) findViewById(R.id.zhengmian);
		fanmian = (RelativeLayout) findViewById(R.id.fanmian);
		// Both requests are only queued here, and their responses arrive after onCreate has
		// returned.
		getTiaoZHENGtianshu();
		getInfo();

		// Filling the form, setting the picker dates, the first calculation and attaching the two
		// watchers all happen only when extras are present.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			String loan_end_data = bundle.getString("loan_end_data");
			String transfer_num = bundle.getString("transfer_num");
			String deadline = bundle.getString("deadline");
			// Values from an earlier submission; the repayment date and term set here are
			// overwritten by the calculation further down, while the transfer count stays.
			if(loan_end_data != null){
				hkdaoqiri.setText(loan_end_data);
				zhuanrangcount.setText(transfer_num);
				qixian.setText(deadline);
			}
			img_fan = bundle.getStringArrayList("img_fan");
			fanmian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EQ_FpiaoDaiPiaomXinxiActivity.this, EQ_FpiaoDaiPiaoMfanActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("img_fan", img_fan);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			inter = bundle.getString("inter");
			nianlilv.setText(inter);
			acceptorName = bundle.getString("acceptorName");
			billDueDateOf = bundle.getString("billDueDateOf");
			invoiceNo = bundle.getString("invoiceNo");
			invoice_amount = bundle.getString("invoice_amount");
			receivablesOrgName = bundle.getString("receivablesOrgName");
			theTicketDate = bundle.getString("theTicketDate");
			theTicketOrgName = bundle.getString("theTicketOrgName");
			// The receiver name is only replaced when the extra is non-empty, so the field keeps
			// its layout text otherwise.
			if(receivablesOrgName != null && !receivablesOrgName.equals("")){
				shouname.setText(receivablesOrgName);
			}
			is_transfer = bundle.getString("is_transfer");
			img_zheng = bundle.getString("img_zheng");
			zhengmian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EQ_FpiaoDaiPiaomXinxiActivity.this, EQ_FpiaoDaiPiaoMzhengActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("img_zheng", img_zheng);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			piaohao.setText(invoiceNo);
			piaohao2.setText(invoiceNo);
			chunmae.setText(acceptorName);
			cdrname.setText(theTicketOrgName);
			chudate.setText(theTicketDate);
			daoqidate.setText(billDueDateOf);
			pmoney.setText(invoice_amount);
			// Only the string "1" shows 能; any other value, including a missing extra, shows 否,
			// and that displayed text is what is sent as can_transfer.
			if("1".equals(is_transfer)){
				isnozhuanrang.setText("能");
			}else{
				isnozhuanrang.setText("否");
			}

			// Dates arrive as year-month-day text; the month part is reduced by one because the
			// pickers count months from zero. A missing part leaves that field unchanged, and an
			// empty string falls back to today.
			String[] chupiaodate = theTicketDate.split("-");
			String[] huipiaodate = billDueDateOf.split("-");

			if(chupiaodate != null && !theTicketDate.equals("") && chupiaodate.length > 0){
				mYear = Integer.valueOf(chupiaodate[0]);
				if(chupiaodate.length > 1){
					mMonth = Integer.valueOf(chupiaodate[1])-1;
				}
				if(chupiaodate.length > 2){
					mDay = Integer.valueOf(chupiaodate[2]);
				}
			}else{
				final Calendar calendar = Calendar.getInstance();
				mYear = calendar.get(Calendar.YEAR);
				mMonth = calendar.get(Calendar.MONTH);
				mDay = calendar.get(Calendar.DAY_OF_MONTH);
			}
			// The due date also goes through updateDisplay2 so daoqidate holds the zero-padded
			// form before the calculation reads it; mTextWatcher3 is attached only at the end of
			// this block, so this write does not trigger it.
			if(huipiaodate != null && !billDueDateOf.equals("") && huipiaodate.length > 0){
				mYear2 = Integer.valueOf(huipiaodate[0]);
				if(huipiaodate.length > 1){
					mMonth2 = Integer.valueOf(huipiaodate[1])-1;
				}
				if(huipiaodate.length > 2){
					mDay2 = Integer.valueOf(huipiaodate[2]);
				}
				String time1 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;
				SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
				Date da = new Date();
				try {
					da = ds.parse(time1);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar cc = Calendar.getInstance();
				cc.setTime(da);
				updateDisplay2(cc); 
			}else{
				final Calendar calendar = Calendar.getInstance();
				mYear2 = calendar.get(Calendar.YEAR);
				mMonth2 = calendar.get(Calendar.MONTH);
				mDay2 = calendar.get(Calendar.DAY_OF_MONTH);
				String todayText = mYear2+"-"+(mMonth2+1)+"-"+mDay2;
				SimpleDateFormat ds = new SimpleDateFormat("yyyy-M-d");
				Date da = new Date();
				try {
					da = ds.parse(todayText);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar cc = Calendar.getInstance();
				cc.setTime(da);
				updateDisplay2(cc);
			}

			Log.i("appdebug", "到期日的时间戳="+DateUtils.getStringToDate(daoqidate.getText().toString()));
			Log.i("appdebug", "5天的时间戳="+(432000));
			// Repayment date = due date + 432000 seconds (5 × 86400, five days) + any delay days.
			// Dates here are handled as second counts; appending "000" makes the millisecond value
			// timeChuo2Date takes, and its text is cut at "@" to keep the date part for the table
			// lookup.
			long tem = DateUtils.getStringToDate(daoqidate.getText().toString())+432000;
			long tem2 = 0;
			String chaxuntime = DateUtils.timeChuo2Date(Long.valueOf(tem+"000"));
			chaxuntime = chaxuntime.split("@")[0];
			Log.i("appdebug", "chaxuntime="+chaxuntime);
			// Adds the extra days listed for that shifted date by the delay endpoint. This runs
			// inside onCreate, and Volley delivers responses on the main thread only after it
			// returns, so dates is still empty here and no extra days are added. Once the table has
			// loaded, getTiaoZHENGtianshu re-sets the due date so that mTextWatcher3 adds them.
			for(int i = 0; i < dates.size();i++){
				String time = dates.get(i);
				if(chaxuntime.equals(time)){
					tem2 = Long.valueOf(tians.get(i));
					break;
				}
			}
			Log.i("appdebug", "tem2="+tem2);
			// Adds the delay days in seconds, so 2 delay days add 172800.
			long tem3 = tem+(24*tem2*60L*60L);
			String hkdaoqir = DateUtils.timeChuo2Date(Long.valueOf(tem3+"000"));
			hkdaoqir = hkdaoqir.split("@")[0];
			hkdaoqiri.setText(hkdaoqir);//还款到期日
			long nowTimestamp = timeJiSuan(DangqianToDate());//当前时间
			// Term in whole days from the current date's timestamp to the repayment timestamp;
			// integer division drops a partial day, so 10.5 days shows 10.
			long qixiantian = (tem3-nowTimestamp)/60L/60L/24L;//期限天
			qixian.setText(qixiantian+"");

			DecimalFormat decimalFormat=new DecimalFormat("###.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

			String time2 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;//到期时间
			String time1 = DangqianToDate();//现在时间
			Log.i("appdebug", "time2="+timeJiSuan(time2));
			Log.i("appdebug", "time1="+time1);
			long day3 = timeJiSuan(time2)-timeJiSuan(time1);
			Log.i("appdebug", "day="+day3);
			long day2 = day3/60/60/24;
			Log.i("appdebug", "day2="+day2);
			Double fangkuan = Double.valueOf(0);
			// Discounts the face amount as amount × 360 / (360 + rate/100 × term). With 100000,
			// rate 3.6 and 90 days: 36000000 / 363.24 ≈ 99108.03.
			fangkuan = Double.valueOf(pmoney.getText().toString())
					*360/(360+(Double.valueOf(inter)/100)*qixiantian);//360除以360+（inter/100*期间（天））乘以票面金额
			Log.i("appdebug", "放款金额="+fangkuan);
			// Floors to a whole hundred through the int cast: 99108.03 / 100 = 991.08, cast to
			// 991, times 100 gives 99100.
			int goal = (int) (fangkuan/100);
			fangkuan = goal*100D;
			Log.i("appdebug", "放款金额="+fangkuan);
			// Zero is shown as "0.00" directly because the ###.00 pattern would format it as
			// ".00"; other values get two decimals, e.g. 99100.00.
			String fangkuans = "0.00";
			if(fangkuan != 0){
				fangkuans = decimalFormat.format(fangkuan);
			}
			fangkmoney.setText(fangkuans+"");

			// Attached only after the first values are written, so filling the fields above does
			// not rerun the calculation; later due-date and amount edits do.
			daoqidate.addTextChangedListener(mTextWatcher3);
			pmoney.addTextChangedListener(mTextWatcher);
		}

		// Tapping the issue or due date opens the matching picker through onCreateDialog.
		chudate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
			}
		});

		daoqidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});

		Log.i("appdebug", "zhuantai="+app.zhuangtai2);
		// A status of "0" or "6" on the application object makes the form editable and shows the
		// submit button; any other value shows the number as read-only text in piaohao2, disables
		// the inputs and the guarantee row, and hides submit.
		if(app.zhuangtai2.equals("0")
				||app.zhuangtai2.equals("6")){
			piaohao.setVisibility(View.VISIBLE);
			piaohao2.setVisibility(View.GONE);
			chunmae.setEnabled(true);
			shouname.setEnabled(true);		
			cdrname.setEnabled(true);					
			pmoney.setEnabled(true);					
			zhuanrangcount.setEnabled(true);					
			isnozhuanrang.setEnabled(true);	
			btn_add.setVisibility(View.VISIBLE);
			chudate.setEnabled(true);
			daoqidate.setEnabled(true);
			rl_danbao.setEnabled(true);
		}else{
			piaohao.setVisibility(View.GONE);
			piaohao2.setVisibility(View.VISIBLE);
			piaohao.setEnabled(false);
			chunmae.setEnabled(false);
			shouname.setEnabled(false);		
			cdrname.setEnabled(false);		
			pmoney.setEnabled(false);	
			zhuanrangcount.setEnabled(false);	
			isnozhuanrang.setEnabled(false);	
			btn_add.setVisibility(View.GONE);
			chudate.setEnabled(false);
			daoqidate.setEnabled(false);
			rl_danbao.setEnabled(false);
		}
	}

	/**
	 * Turns a date string into whole seconds by cutting the last three digits off
	 * DateUtils2.getStringToDate's value, so 1700000000123 becomes 1700000000.
	 */
	public long timeJiSuan(String timejs){
		long shijian = DateUtils2.getStringToDate(timejs);
		String ss = shijian+"";
		String a = ss.substring(0, ss.length()-3);
		return Long.valueOf(a);
	}

	/**
	 * Reruns the shared calculation whenever the amount field changes.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any exception, such as an amount that does not parse, ends the update quietly;
			// fields set before the failure keep their new values.
			try {
				String str = String.valueOf(s);
				// An empty amount still refreshes the repayment date and the term but computes
				// with zero, so the loan amount shows 0.00.
				if (str.equals("")) {

					Log.i("appdebug", "到期日的时间戳="+DateUtils.getStringToDate(daoqidate.getText().toString()));
					Log.i("appdebug", "5天的时间戳="+(432000));
					long tem = DateUtils.getStringToDate(daoqidate.getText().toString())+432000;
					long tem2 = 0;
					String chaxuntime = DateUtils.timeChuo2Date(Long.valueOf(tem+"000"));
					chaxuntime = chaxuntime.split("@")[0];
					Log.i("appdebug", "chaxuntime="+chaxuntime);
					for(int i = 0; i < dates.size();i++){
						String time = dates.get(i);
						if(chaxuntime.equals(time)){
							tem2 = Long.valueOf(tians.get(i));
							break;
						}
					}
					Log.i("appdebug", "tem2="+tem2);
					long tem3 = tem+(24*tem2*60L*60L);
					String hkdaoqir = DateUtils.timeChuo2Date(Long.valueOf(tem3+"000"));
					hkdaoqir = hkdaoqir.split("@")[0];
					hkdaoqiri.setText(hkdaoqir);//还款到期日
					long nowTimestamp = timeJiSuan(DangqianToDate());//当前时间
					long qixiantian = (tem3-nowTimestamp)/60L/60L/24L;//期限天
					qixian.setText(qixiantian+"");

					DecimalFormat decimalFormat=new DecimalFormat("###.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

					String time2 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;//到期时间
					String time1 = DangqianToDate();//现在时间
					Log.i("appdebug", "time2="+timeJiSuan(time2));
					Log.i("appdebug", "time1="+time1);
					long day3 = timeJiSuan(time2)-timeJiSuan(time1);
					Log.i("appdebug", "day="+day3);
					long day2 = day3/60/60/24;
					Log.i("appdebug", "day2="+day2);
					Double fangkuan = Double.valueOf(0);
					fangkuan = Double.valueOf(0)
							*360/(360+(Double.valueOf(inter)/100)*qixiantian);//360除以360+（inter/100*期间（天））乘以票面金额
					Log.i("appdebug", "放款金额="+fangkuan);
					int goal = (int) (fangkuan/100);
					fangkuan = goal*100D;
					Log.i("appdebug", "放款金额="+fangkuan);
					String fangkuans = "0.00";
					if(fangkuan != 0){
						fangkuans = decimalFormat.format(fangkuan);
					}
					fangkmoney.setText(fangkuans+"");
				}else {
					String firstChar = str.substring(0, 1);
					// A leading dot is refused with a toast, and nothing is recomputed.
					if (!firstChar.equals(".")) {
					
						Log.i("appdebug", "到期日的时间戳="+DateUtils.getStringToDate(daoqidate.getText().toString()));
						Log.i("appdebug", "5天的时间戳="+(432000));
						long tem = DateUtils.getStringToDate(daoqidate.getText().toString())+432000;
						long tem2 = 0;
						String chaxuntime = DateUtils.timeChuo2Date(Long.valueOf(tem+"000"));
						chaxuntime = chaxuntime.split("@")[0];
						Log.i("appdebug", "chaxuntime="+chaxuntime);
						for(int i = 0; i < dates.size();i++){
							String time = dates.get(i);
							if(chaxuntime.equals(time)){
								tem2 = Long.valueOf(tians.get(i));
								break;
							}
						}
						Log.i("appdebug", "tem2="+tem2);
						long tem3 = tem+(24*tem2*60L*60L);
						String hkdaoqir = DateUtils.timeChuo2Date(Long.valueOf(tem3+"000"));
						hkdaoqir = hkdaoqir.split("@")[0];
						hkdaoqiri.setText(hkdaoqir);//还款到期日
						long nowTimestamp = timeJiSuan(DangqianToDate());//当前时间
						long qixiantian = (tem3-nowTimestamp)/60L/60L/24L;//期限天
						qixian.setText(qixiantian+"");

						DecimalFormat decimalFormat=new DecimalFormat("###.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

						String time2 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;//到期时间
						String time1 = DangqianToDate();//现在时间
						Log.i("appdebug", "time2="+timeJiSuan(time2));
						Log.i("appdebug", "time1="+time1);
						long day3 = timeJiSuan(time2)-timeJiSuan(time1);
						Log.i("appdebug", "day="+day3);
						long day2 = day3/60/60/24;
						Log.i("appdebug", "day2="+day2);
						Double fangkuan = Double.valueOf(0);
						fangkuan = Double.valueOf(pmoney.getText().toString())
								*360/(360+(Double.valueOf(inter)/100)*qixiantian);//360除以360+（inter/100*期间（天））乘以票面金额
						Log.i("appdebug", "放款金额="+fangkuan);
						int goal = (int) (fangkuan/100);
						fangkuan = goal*100D;
						Log.i("appdebug", "放款金额="+fangkuan);
						String fangkuans = "0.00";
						if(fangkuan != 0){
							fangkuans = decimalFormat.format(fangkuan);
						}
						fangkmoney.setText(fangkuans+"");

					} else {
						myToast.show("输入有误", Toast.LENGTH_SHORT);
					}
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	/**
	 * Reruns the shared calculation when daoqidate changes, whether from the picker or from
	 * getTiaoZHENGtianshu re-setting the same text; an empty date does nothing, and exceptions
	 * such as an empty amount stop the update at that point.
	 */
	TextWatcher mTextWatcher3 = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				String str = String.valueOf(s);
				if (str.equals("")) {
				} else {

					Log.i("appdebug", "到期日的时间戳="+DateUtils.getStringToDate(daoqidate.getText().toString()));
					Log.i("appdebug", "5天的时间戳="+(432000));
					long tem = DateUtils.getStringToDate(daoqidate.getText().toString())+432000;
					long tem2 = 0;
					String chaxuntime = DateUtils.timeChuo2Date(Long.valueOf(tem+"000"));
					chaxuntime = chaxuntime.split("@")[0];
					Log.i("appdebug", "chaxuntime="+chaxuntime);
					for(int i = 0; i < dates.size();i++){
						String time = dates.get(i);
						if(chaxuntime.equals(time)){
							tem2 = Long.valueOf(tians.get(i));
							break;
						}
					}
					Log.i("appdebug", "tem2="+tem2);
					long tem3 = tem+(24*tem2*60L*60L);
					long day22 = Long.valueOf(tem3+"000");
					String hkdaoqir = DateUtils.timeChuo2Date(day22);
					hkdaoqir = hkdaoqir.split("@")[0];
					hkdaoqiri.setText(hkdaoqir);//还款到期日
					long nowTimestamp = timeJiSuan(DangqianToDate());//当前时间
					long qixiantian = (tem3-nowTimestamp)/60L/60L/24L;//期限天
					qixian.setText(qixiantian+"");

					DecimalFormat decimalFormat=new DecimalFormat("###.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

					String time2 = mYear2+"-"+(mMonth2+1)+"-"+mDay2;//到期时间
					String time1 = DangqianToDate();//现在时间
					Log.i("appdebug", "time2="+timeJiSuan(time2));
					Log.i("appdebug", "time1="+time1);
					long day3 = timeJiSuan(time2)-timeJiSuan(time1);
					Log.i("appdebug", "day="+day3);
					long day2 = day3/60/60/24;
					Log.i("appdebug", "day2="+day2);
					Double fangkuan = Double.valueOf(0);
					fangkuan = Double.valueOf(pmoney.getText().toString())
							*360/(360+(Double.valueOf(inter)/100)*qixiantian);//360除以360+（inter/100*期间（天））乘以票面金额
					Log.i("appdebug", "放款金额="+fangkuan);
					int goal = (int) (fangkuan/100);
					fangkuan = goal*100D;
					Log.i("appdebug", "放款金额="+fangkuan);
					String fangkuans = "0.00";
					if(fangkuan != 0){
						fangkuans = decimalFormat.format(fangkuan);
					}
					fangkmoney.setText(fangkuans+"");

				}
			} catch (Exception e) {

			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Fetches the table of dates that get extra delay days. It resets dates and tians first, so
	 * both lists stay empty until the response arrives.
	 */
	private void getTiaoZHENGtianshu(){
		dates = new ArrayList<String>();
		tians = new ArrayList<String>();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance (getApplicationContext()).getRequestQueue();
		String URL = "https://www.ticketfinance.example/fpd/use-credit/delay?access_token="+token+"&timestamp="+timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonChuan = response;
						Constants.i("appdebug", "jsonTeam="+jsonChuan);
						try {
							JSONObject json = new JSONObject(jsonChuan);
							String status = json.getString("status");
							String message = json.getString("message");
							// 10001 is the status every response handler here treats as success;
							// any other status shows the server's message.
							if(status.equals("10001")){
								String data = json.optString("data");
								JSONArray delayArray = new JSONArray(data);
								for(int i = 0; i < delayArray.length();i++){
									JSONObject t = delayArray.getJSONObject(i);
									String date = t.optString("date");
									String delayDay = t.optString("delayDay");
									dates.add(date);
									tians.add(delayDay);
								}
								// Re-setting the unchanged text still fires mTextWatcher3 when it
								// is attached, which redoes the repayment date now that the delay
								// days are known.
								daoqidate.setText(daoqidate.getText().toString());
							}else{
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}
				) {
			@Override
			protected Map<String,String> getParams(){
				Map<String,String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				return map;
			}
		};
		// 30-second timeout, one retry, backoff multiplier 1; the other two requests use the same
		// policy.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	// 获取当前日期
	private String DangqianToDate(){
		// timeChuo2Date's text is cut at "@" and the first part kept, the same date-only form that
		// the calculations compare and parse.
		long now = System.currentTimeMillis();
		// 你要转换的时间戳，单位：毫秒
		String timeStamp = DateUtils.timeChuo2Date(now);
		return timeStamp.split("@")[0];
	}

	/**
	 * Submits the whole form. The progress dialog cannot be cancelled by the user and is closed on
	 * the success, status-error, parse-error and network-error paths.
	 */
	public void getTIjiao(final String id,final String fanfanmian){
		// Shown before the request is queued; the callbacks below close it.
		pd.show();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		RequestQueue mQueue = MySingleton.getInstance (getApplicationContext()).getRequestQueue();
		String URL = "https://www.ticketfinance.example/fpd/use-credit/draftSubmit?access_token="+token+"&timestamp="+timestamp;
		Log.i("appdebug", "URL="+URL);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonTeam = response;
						Log.i("appdebug", "jsonTeam="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							if(status.equals("10001")){
								// On success the returned id becomes app.yongxinid, then this
								// screen and the upload screen held in
								// EQ_FpiaoDaiUpLoadPiaomActivity's static field are both finished.
								String data = json.getString("data");
								JSONObject json2 = new JSONObject(data);
								String id = json2.getString("id");
								app.yongxinid = id;
								finish();
								EQ_FpiaoDaiUpLoadPiaomActivity.eq_fpiaoDaiUpLoadPiaomActivity.finish();
								pd.dismiss();
							}else{
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						Log.i("appdebug", "error="+error.toString());
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}
				) {
			// Volley reads these values when it builds the body, so they are the form's text at
			// that moment, including the computed loan amount, term and repayment date.
			@Override
			protected Map<String,String> getParams(){
				Map<String,String> map = new HashMap<String, String>();
				map.put("uid", account);
				Log.i("appdebug", "uid="+account);
				map.put("token", tokens);
				map.put("id", id);
				map.put("bill_front", "http://"+img_zheng);//汇票正面证件照
				map.put("bill_back", fanfanmian);//汇票反面证件照
				map.put("draft_num", piaohao.getText().toString());//汇票号码
				map.put("drawer_names", chunmae.getText().toString());//出票人
				map.put("taker_name", shouname.getText().toString());//收票人
				map.put("acceptor_name", cdrname.getText().toString());//承兑人
				map.put("drawer_date", chudate.getText().toString());//出票日
				map.put("draft_end_date", daoqidate.getText().toString());//到期日
				map.put("transfer_num", zhuanrangcount.getText().toString());//转让次数
				map.put("can_transfer", isnozhuanrang.getText().toString());//是否可转让
				map.put("bill_amount", pmoney.getText().toString());//汇票金额
				map.put("loan_amount", fangkmoney.getText().toString());//放款金额
				map.put("rate", nianlilv.getText().toString());//年利率
				map.put("loan_end_data", hkdaoqiri.getText().toString());//还款到期日
				map.put("deadline", qixian.getText().toString());//期限（天）
				map.put("guarantee_id", tv_danbaoid.getText().toString());//担保公司id
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	/**
	 * Shared by all three requests: token and timestamp go into the URL and are refreshed by each
	 * request method, while account and tokens go into the body.
	 */
	private String token = "",timestamp="",tokens = "",account = "";
	/**
	 * Loads the current guarantee company and the list to choose from for the record
	 * app.yongxinid, and only then makes the guarantee row tappable.
	 */
	public  void getInfo(){
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		kaihus02 = new ArrayList<QiyeL>();
		RequestQueue mQueue = MySingleton.getInstance (getApplicationContext()).getRequestQueue();
		String URL = "https://www.ticketfinance.example/fpd/use-credit/index?access_token="+token+"&timestamp="+timestamp;
		Log.i("appdebug", "URL="+URL);
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonTeam = response;
						Constants.i("appdebug", "用信jsonTeam="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							if(status.equals("10001")){
								String data = json.getString("data");
								JSONObject temp1 = new JSONObject(data);
								String guaran = temp1.optString("guaran");
								// A guaran of "{}" means no company yet, shown as the placeholder
								// that the submit check and the popup look for.
								if(guaran.equals("{}")){
									tv_danbao.setText("可选择");
								}else{
									JSONObject temp2 = new JSONObject(guaran);
									String guarantee_name = temp2.optString("guarantee_name");
									String guarantee_id = temp2.optString("id");
									tv_danbao.setText(guarantee_name);
									tv_danbaoid.setText(guarantee_id);
								}

								String guaranteeList = temp1.optString("guaranteeList");
								JSONArray jsonArray = new JSONArray(guaranteeList);
								for(int i = 0; i < jsonArray.length();i++){
									JSONObject temp = jsonArray.getJSONObject(i);
									String id = temp.optString("id");
									String name = temp.optString("guaranteeName");
									QiyeL b = new QiyeL(id,name);
									kaihus02.add(b);
								}
								// The row becomes tappable only after a successful load; each tap
								// hides the keyboard and builds a fresh popup from the latest
								// selection.
								rl_danbao.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										window02 = new PopupWindows02(EQ_FpiaoDaiPiaomXinxiActivity.this,fangdi);
										InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(piaohao.getWindowToken(),0);
										qidong02();
									}
								});
							}else{
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("appdebug", "error="+error.toString());
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}
				) {
			@Override
			protected Map<String,String> getParams(){
				Map<String,String> map = new HashMap<String, String>();
				map.put("uid", account);
				Log.i("appdebug", "uid="+account);
				map.put("token", tokens);
				map.put("id", app.yongxinid);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
}
