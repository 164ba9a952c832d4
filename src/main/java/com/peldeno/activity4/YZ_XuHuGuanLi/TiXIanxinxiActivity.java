/*
 * Shows the details of one cash-out record, built from string extras that the record list puts in
 * its launching Intent. onCreate sets up the window and reads the eleven extras into fields. It
 * then fills the text views: it hides the failure-reason row when no reason exists, turns the
 * status code into a label, and masks legalPhone and legalName. The support button opens a
 * KeFuDialog2, and the back button finishes the screen.
 */
package com.peldeno.activity4.YZ_XuHuGuanLi;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.view.KeFuDialog2;

/**
 * 提现详情
 */
public class TiXIanxinxiActivity extends Activity {
	

	private Button btn_back,btn_kefu;

	private TextView tv_daehh,tv_dianzinumber,tv_farenname,tv_farenphone,tv_shoukuanbanknum,tv_status,tv_yuanyin,tv_yue,tv_tixianjine,tv_tixianjine2,tv_time;

	private LinearLayout failMsgLayout;
	
	/**
	 * These "" defaults are only kept when the Intent carries no extras bundle; otherwise each
	 * field takes whatever the bundle returns for its key.
	 */
	String cashOutAmount="";
	String cashOutLeftAmount="";
	String bankName="";
	String accountNo="";
	String createTime="";
	String status="";
	String fictitiousAccount="";
	String failMsg="";
	String clearingNumber="";
	String legalName="";
	String legalPhone="";

	
	/**
	 * Created once in onCreate and reused for every press of the support button.
	 */
	KeFuDialog2 keFuDialog2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 此处当软件弹起键盘时，整体界面跟随上移，解决键盘挡住界面布局的问题
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_yztixianxinxi);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			// 清除透明状态栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 让布局延伸到状态栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// 添加Flag把状态栏设为可绘制模式
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏为透明
			window.setStatusBarColor(0);
		} else {
			// On versions before M the window uses translucent status and navigation bar flags
			// instead of a transparent colored status bar.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// Row holding the failure reason; its visibility is decided only after the extras are
		// read.
		failMsgLayout=(LinearLayout)findViewById(R.id.o1);
		
		keFuDialog2=new KeFuDialog2(TiXIanxinxiActivity.this);
		btn_kefu=(Button)findViewById(R.id.btn_kefu);
		btn_kefu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				keFuDialog2.show();
			}
		});
		
		

		// Keys must match those put by the record list's row click, which fills them from
		// optString values of the server JSON.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			cashOutAmount = bundle.getString("cashOutAmount");
			cashOutLeftAmount = bundle.getString("cashOutLeftAmount");
			bankName = bundle.getString("bankName");
			accountNo = bundle.getString("accountNo");
			createTime = bundle.getString("createTime");
			status = bundle.getString("status");
			fictitiousAccount = bundle.getString("fictitiousAccount");
			failMsg = bundle.getString("failMsg");
			clearingNumber = bundle.getString("clearingNumber");
			legalName = bundle.getString("legalName");
			legalPhone = bundle.getString("legalPhone");

		}
		
		tv_farenphone=(TextView)findViewById(R.id.tv_farenphone);
		tv_farenname=(TextView)findViewById(R.id.tv_farenname);
		tv_daehh=(TextView)findViewById(R.id.tv_daehh);
		tv_shoukuanbanknum=(TextView)findViewById(R.id.tv_shoukuanbanknum);
		tv_yue=(TextView)findViewById(R.id.tv_yue);
		tv_tixianjine2=(TextView)findViewById(R.id.tv_tixianjine2);
		tv_dianzinumber=(TextView)findViewById(R.id.tv_dianzinumber);
		tv_status=(TextView)findViewById(R.id.tv_status);
		tv_yuanyin=(TextView)findViewById(R.id.tv_yuanyin);
		
		tv_tixianjine=(TextView)findViewById(R.id.tv_tixianjine);
		tv_time=(TextView)findViewById(R.id.tv_time);
		// Both an empty string and the literal text "null" count as no reason, so the whole row is
		// removed from layout with GONE rather than left blank.
		if (failMsg.equals("null")||failMsg.equals("")) {
			failMsgLayout.setVisibility(View.GONE);
		}else {
			failMsgLayout.setVisibility(View.VISIBLE);
			tv_yuanyin.setText(failMsg);
		}
		
		// The same amount is shown with a currency sign here and plain in tv_tixianjine2.
		tv_tixianjine.setText("¥"+cashOutAmount);
		tv_time.setText(createTime);
		// Status codes "0" to "3" map to four labels; any other value leaves whatever text the
		// layout gives tv_status.
		if (status.equals("0")) {
			tv_status.setText("审核中");
		}else if (status.equals("1")) {
			tv_status.setText("处理中");
		}else if (status.equals("2")) {
			tv_status.setText("提现成功");
		}else if (status.equals("3")) {
			tv_status.setText("提现失败");
		}
		tv_dianzinumber.setText(fictitiousAccount);
		tv_tixianjine2.setText(cashOutAmount);
		tv_yue.setText(cashOutLeftAmount);
		tv_shoukuanbanknum.setText(accountNo);
		tv_daehh.setText(clearingNumber);
		
		Log.i("devlog", "legalPhone="+legalPhone);
		
		// Phones longer than 8 characters show their first 3 and last 4 characters with four
		// asterisks between, e.g. "12345678901" becomes "123****8901"; shorter values leave the
		// layout's text in place.
		if (legalPhone.length()>8) {
			String qian=legalPhone.substring(0, 3);
			String hou=legalPhone.substring(legalPhone.length()-4,legalPhone.length());
			tv_farenphone.setText(qian+"****"+hou);
		}
		
		// Name masking keeps only the first character: length 2 gives one asterisk ("AB" becomes
		// "A*"), length 3 or more gives two ("ABCD" becomes "A**"), and length 0 or 1 leaves a
		// empty and so sets empty text.
		String far=legalName;
		String a = "";
		if (far.length()==2) {
			a=far.substring(0, 1)+"*";			
		}else if (far.length()>=3) {
			a=far.substring(0, 1)+"**";
		}
		Log.i("devlog", "a="+a);
		tv_farenname.setText(a);
		
		
		
		
		// The back button only closes this screen, returning to the record list, which reloads in
		// its onResume.
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		
		
	}

	
}
