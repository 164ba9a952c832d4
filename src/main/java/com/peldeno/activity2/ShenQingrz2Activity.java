/*
 * Shows an editable bill-financing form, fills it once from a locally stored SQrongzi record, and
 * asks a server to recompute the financing figures. onCreate sets up the window, reads the
 * keyboard baseline "tt" and wires the views through setInit. It then reads and deletes the first
 * stored record, so its values fill the fields and seed both date pickers. The reset button copies
 * field text into the shared String fields and calls jisuanheyan, whose POST sends those fields
 * and writes the returned rate, cost, fee and amount back. Submit stores the current values as the
 * only record and shows a TijiaoDialog; onResume pads the scroll area while the keyboard is up.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.SQrongzi;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.TIshiDialog;
import com.peldeno.view.TijiaoDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ShenQingrz2Activity extends Activity {
	/**
	 * Labels for the server-computed figures and the two dates; cpdate and huipdate are also click
	 * targets that open the date pickers.
	 */
	private TextView rzmoney, servicecost,rzcost,rzlv, zrcount,huipdate,cpdate;
	private EditText pjmoney,cduiname,pjnum,spren;
	/**
	 * token and timestamp are computed once in setInit and put in the request URL; tokens goes in
	 * the form body; jsonTeam keeps the last raw reply.
	 */
	private String token = "", timestamp = "",tokens="", jsonTeam = null;
	/**
	 * Picker state with zero-based months, as DatePickerDialog expects; all stay 0 unless a stored
	 * date was parsed or a date was picked.
	 */
	private int mYear,mMonth,mDay,mYear2,mMonth2,mDay2;
	private MyToast myToast;
	private ProgressDialog pd;
	private Button btn_tijiaos, btn_back,reset;
	private String account = "";
	DemoApplication app;
	/**
	 * Form values shared by restore, reset, submit and the request; getParams reads them only when
	 * Volley builds the body, after jisuanheyan has returned.
	 */
	String recite_count, service_amount, financing_inter,
	get_cost, get_amount, billDueDateOf, theTicketDate, invoice_amount,
	acceptorName, invoiceNo, receivablesOrgName,front_img,back_img,compress_img,back_compress_img;
	private RadioGroup rgroup;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private RadioButton rd_yes,rd_no;
	/**
	 * orange marks the checked radio button, hui the unchecked ones.
	 */
	private ColorStateList orange,hui;
	private LinearLayout rzje,rzfy,fwfy;//融资公式
	private ImageView iv_zheng,iv_fan;
	private TijiaoDialog tijiaoDialog;
	private TIshiDialog tIshiDialog;
	/**
	 * Scroll area whose bottom margin the onResume pre-draw listener changes as the keyboard opens
	 * and closes.
	 */
	public MyScrollView  bar_bottom;
	public RelativeLayout myLayout; 
	LayoutParams lp;  
	ViewTreeObserver vto1;
	int  heightDifference;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public  static ShenQingrz2Activity ShenQingrz2Activity_2;
    /**
     * Kept so onResume can remove the previous listener before adding a new one; without that,
     * each resume would add another listener.
     */
    ViewTreeObserver.OnPreDrawListener awzc;
    private RelativeLayout rll;
    /**
     * Baseline height difference with no keyboard, read from the stored "tt" setting; 0 when that
     * setting is empty.
     */
    private  int  tt=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
	    try
	    {
			// Keeps the keyboard hidden at start and resizes the window when it opens, so the
			// visible frame that the pre-draw listener measures really shrinks.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(R.layout.activity_sqrz2);
			app = (DemoApplication) getApplication();
			ShenQingrz2Activity_2=this;
			// Writes the same flag value that choosing rd_yes writes.
			DemoApplication.qingzhan=1;
			orange=this.getResources().getColorStateList(R.color.font_sqrz_yes);
	    	hui = this.getResources().getColorStateList(R.color.font_sqrz_no);
		   	// On M and later the status bar is made transparent and the layout is drawn beneath
		   	// it; older versions only get the translucent flags.
		   	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
	        {
	              Window window = getWindow();
	              window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	              window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	              window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	              window.setStatusBarColor(Color.TRANSPARENT);
	        }
	        else
	        {
	              getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	              getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);	
	        }
			    myLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
			    bar_bottom=(MyScrollView) this.findViewById(R.id.sc);
			    // A non-numeric stored value makes Integer.valueOf throw; the outer catch then
			    // skips the rest of onCreate.
			    String ttstr=Constants.getMessage(getApplicationContext(),"tt");
			    if(ttstr.equals("")){
			    	tt=0;
			    }else{
			    	tt=Integer.valueOf(ttstr);
			    } 
			// Must run before the restore block, because it looks up the views that the block
			// writes into.
			setInit();
	    	// Only the first record is used, and every record is deleted once it has been read.
	    	// The values are therefore restored once, until submit saves a new record.
	    	List<SQrongzi> sqList = DataSupport.findAll(SQrongzi.class);
			if(sqList.size()!=0){
				SQrongzi sq  = sqList.get(0);
				front_img =sq.getFront_img();
				back_img=sq.getBack_img();
				 receivablesOrgName =sq.getReceivablesOrgName();//收票人
				 invoiceNo =sq.getInvoiceNo();//票据号码
				 acceptorName=sq.getAcceptorName();//承兑人
				invoice_amount = sq.getInvoice_amount();//票面金额，
				theTicketDate = sq.getTheTicketDate();//出票日期
				billDueDateOf = sq.getBillDueDateOf();//汇票到期日
				recite_count = sq.getRecite_count();//转让凭证数
				service_amount = sq.getService_amount() ;//服务费
				financing_inter = sq.getFinancing_inter();//贴现利率
				get_cost = sq.getGet_cost();//贴现费用（费用率）
				 get_amount=sq.getGet_amount();//实际到账
				 compress_img=sq.getCompress_img();
				 back_compress_img=sq.getBack_compress_img();
				 
				Log.i("sqrz_debug", "front_img="+front_img);
				Log.i("sqrz_debug", "back_img="+back_img);
				Log.i("sqrz_debug", "receivablesOrgName="+receivablesOrgName);
				Log.i("sqrz_debug", "invoiceNo="+invoiceNo);
				Log.i("sqrz_debug", "acceptorName="+acceptorName);
				Log.i("sqrz_debug", "invoice_amount="+invoice_amount);
				Log.i("sqrz_debug", "theTicketDate="+theTicketDate);
				Log.i("sqrz_debug", "billDueDateOf="+billDueDateOf);
				Log.i("sqrz_debug", "recite_count="+recite_count);
				Log.i("sqrz_debug", "service_amount="+service_amount);
				Log.i("sqrz_debug", "financing_inter="+financing_inter);
				Log.i("sqrz_debug", "get_cost="+get_cost);
				Log.i("sqrz_debug", "get_amount="+get_amount);
				Log.i("sqrz_debug", "compress_img="+compress_img);
				Log.i("sqrz_debug", "back_compress_img="+back_compress_img);
				
				DataSupport.deleteAll(SQrongzi.class);
				 
				spren.setText(receivablesOrgName);
				pjnum.setText(invoiceNo);
				cduiname.setText(acceptorName);
				pjmoney.setText(invoice_amount);
				cpdate.setText(Constants.ifstrLing(theTicketDate));
				huipdate.setText(Constants.ifstrLing(billDueDateOf));
				zrcount.setText(recite_count);
				rzlv.setText(financing_inter);
				rzcost.setText(get_cost);
				servicecost.setText(service_amount);
				rzmoney.setText(get_amount);
				// Only the compressed images are shown here; the full paths front_img and back_img
				// are what the image clicks pass on.
				imageLoader.displayImage(compress_img, iv_zheng, options, null);
				imageLoader.displayImage(back_compress_img, iv_fan, options, null);
				
				 // Dates are stored in "yyyy-M-d" form. Parts "05" and "17" give mMonth 4, because
				 // picker months are zero-based, and mDay 17.
				 String	[]  chupiaodate = theTicketDate.split("-");
				 String	[]  huipiaodate = billDueDateOf.split("-");
				if(chupiaodate!=null){
					// "".split("-") returns one empty element, so length alone can't rule it out;
					// the equals("") test keeps Integer.valueOf("") from throwing.
					if(chupiaodate.length>0&&!theTicketDate.equals("")){
						String nian=chupiaodate[0];
						mYear= Integer.valueOf(nian);
						if(chupiaodate.length>1){
							String yue= chupiaodate[1];
							mMonth=Integer.valueOf(yue)-1;
						}
						if(chupiaodate.length>2){
							String ri=chupiaodate[2];
							mDay=Integer.valueOf(ri);
						}
					}
				}
				if(huipiaodate!=null){
					if(huipiaodate.length>0&&!billDueDateOf.equals("")){
						String nian=huipiaodate[0];
						mYear2= Integer.valueOf(nian);
						if(huipiaodate.length>1){
							String yue= huipiaodate[1];
							mMonth2=Integer.valueOf(yue)-1;
						}
						if(huipiaodate.length>2){
							String ri=huipiaodate[2];
							mDay2=Integer.valueOf(ri);
						}
					}
				}
			}
			 Constants.setPricePoint(pjmoney);
	    }catch(Exception e) {
	    	Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
	    	e.printStackTrace();
	    } 
	}
	
	
	 
	// 显示日期
			private void updateDisplay(Calendar c) {
				// Builds the text from the m fields, not from the Calendar argument. Adding 1
				// turns the month back to one-based, with no zero padding: mMonth 4 and mDay 9
				// give year-5-9.
				cpdate.setText(new StringBuilder()
						.append(mYear).append("-")
						.append((mMonth + 1)).append("-")
						.append(mDay));
			}
			
			// 显示日期
			private void updateDisplay2(Calendar c2) {
				huipdate.setText(new StringBuilder()
						.append(mYear2).append("-")
						.append((mMonth2 + 1)).append("-")
						.append(mDay2));
			}
			
			/**
			 * Issue-date picker. It stores the chosen values first so that updateDisplay and any
			 * later dialog read them. If parsing fails, da keeps the current time, but the label
			 * still comes from the stored fields.
			 */
			private OnDateSetListener mDateSetListener = new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					String time1 = mYear + "-" + (mMonth + 1)
							+ "-" + mDay;
					SimpleDateFormat ds = new SimpleDateFormat(
							"yyyy-M-d");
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
			 * Due-date picker; it mirrors mDateSetListener but updates the second set of fields
			 * and huipdate.
			 */
			private OnDateSetListener mDateSetListener2 = new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {

					mYear2 = year;
					mMonth2 = monthOfYear;
					mDay2 = dayOfMonth;
					String time1 = mYear2 + "-" + (mMonth2 + 1)
							+ "-" + mDay2;
					SimpleDateFormat ds = new SimpleDateFormat(
							"yyyy-M-d");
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
			 * Managed dialogs are created once per id, so the stored date only seeds the first
			 * opening; later openings keep the picker's own state. Id 0 is the issue date, 1 the
			 * due date.
			 */
			@Override
			protected Dialog onCreateDialog(int id) {
				switch (id) {

				case 0:

					return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
				case 1:
					return new DatePickerDialog(this, mDateSetListener2, mYear2, mMonth2, mDay2);
				}
				// Any other id gets no dialog.
				return null;
			}
			/**
			 * 控件初始化
			 */

	private void setInit() {
		// Fixed for the life of the activity; every recalculation request reuses these values.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		// Images are neither memory- nor disk-cached, and an empty URI or a failed load shows the
		// placeholder icon.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.icon_unimage) // resource or drawable
		.showImageOnFail(R.mipmap.icon_unimage) // resource or drawable
		.resetViewBeforeLoading(true)
		.cacheInMemory(false)
		.cacheOnDisc(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		iv_zheng =(ImageView) findViewById(R.id.iv_zheng);
		iv_fan =(ImageView) findViewById(R.id.iv_fan);
		// Both image clicks open Imagepicture with both full paths and id 1; only the value passed
		// to app.setOne differs, 0 for the front and 1 for the back.
		iv_zheng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				app.setOne(0);
				Intent intent = new Intent(ShenQingrz2Activity.this, Imagepicture.class);
				Bundle bundle = new Bundle();
				bundle.putString("front_path", front_img);
				bundle.putString("back_path", back_img);
				bundle.putInt("id", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		iv_fan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				app.setOne(1);
				Intent intent = new Intent(ShenQingrz2Activity.this, Imagepicture.class);
				Bundle bundle = new Bundle();
				bundle.putString("front_path", front_img);
				bundle.putString("back_path", back_img);
				bundle.putInt("id", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		reset = (Button)findViewById(R.id.reset);
		// Recalculate: copies the inputs the request sends (invoiceNo is not among them) into the
		// fields, then posts them.
		reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				receivablesOrgName = spren.getText().toString();
				acceptorName = cduiname.getText().toString();
				invoice_amount = pjmoney.getText().toString();
				theTicketDate = cpdate.getText().toString();
				billDueDateOf = huipdate.getText().toString();
				recite_count = zrcount.getText().toString();
				jisuanheyan();
			}
		});
		rzmoney =(TextView) findViewById(R.id.rzmoney);
	    servicecost=(TextView) findViewById(R.id.servicecost);
	    rzcost=(TextView) findViewById(R.id.rzcost);
	    rzlv=(TextView) findViewById(R.id.rzlv);
	    zrcount=(TextView) findViewById(R.id.zrcount);
		huipdate =(TextView) findViewById(R.id.huipdate);
		cpdate =(TextView) findViewById(R.id.cpdate);
		spren =(EditText) findViewById(R.id.spren);
		pjnum =(EditText) findViewById(R.id.pjnum);
		cduiname =(EditText) findViewById(R.id.cduiname);
		pjmoney =(EditText) findViewById(R.id.pjmoney);
		rgroup = (RadioGroup) this.findViewById(R.id.rgroup);
		rd_yes = (RadioButton) this.findViewById(R.id.rd_yes);
		rd_no = (RadioButton) this.findViewById(R.id.rd_no);
		rzje = (LinearLayout) this.findViewById(R.id.rzje);
		rzfy= (LinearLayout) this.findViewById(R.id.rzfy);
		fwfy= (LinearLayout) this.findViewById(R.id.fwfy);
		// Grey both buttons first and then color the chosen one; the reverse order would leave
		// both grey. The shared qingzhan flag becomes 1 or 2.
		rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				switch (checkedId) {
				case R.id.rd_yes:
					DemoApplication.qingzhan=1;
					setcolor();
					setbtn(0);
					break;
				case R.id.rd_no:
					DemoApplication.qingzhan=2;
					setcolor();
					setbtn(1);
					break;
				}
			}
		});	
		// Info dialogs showing formula text. The fwfy text embeds the current service_amount, so
		// it reflects the last restore or server reply.
		rzfy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				tIshiDialog= new TIshiDialog(ShenQingrz2Activity.this,"融资费用公示：票面金额-融资金额=融资费用；");
				tIshiDialog.show();
			}
		});	
		fwfy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				tIshiDialog= new TIshiDialog(ShenQingrz2Activity.this,"融资方申请每笔融资，本平台将收取"+service_amount+"元平台服务费。如果有疑问，电话：400-000-0000；");
				tIshiDialog.show();
			}
		});	
		rzje.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				tIshiDialog= new TIshiDialog(ShenQingrz2Activity.this,"融资金额公式：票面金额*贴现利率/360*天数；");
			   	tIshiDialog.show();
				
			}
		});
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_tijiaos = (Button) findViewById(R.id.btn_tijiaos);
		// Submit reads every field, including the server-filled labels. It replaces the stored
		// record with one built from them, which the next onCreate restores. The SQrongzi
		// constructor is positional, with empty strings in the slots this screen does not collect.
		btn_tijiaos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				receivablesOrgName = spren.getText().toString();
				invoiceNo = pjnum.getText().toString();
				acceptorName = cduiname.getText().toString();
				invoice_amount = pjmoney.getText().toString();
				theTicketDate = cpdate.getText().toString();
				billDueDateOf = huipdate.getText().toString();
				recite_count = zrcount.getText().toString();
				financing_inter = rzlv.getText().toString();
				get_cost = rzcost.getText().toString();
				service_amount = servicecost.getText().toString();
				 get_amount=rzmoney.getText().toString();
				
				DataSupport.deleteAll(SQrongzi.class);
				 SQrongzi ss = new SQrongzi("", "", acceptorName, "", billDueDateOf, "", invoiceNo, invoice_amount, "", "", "", receivablesOrgName, "", theTicketDate, "", "", "", "", front_img, recite_count, back_img, "", service_amount, financing_inter, get_cost, get_amount,compress_img,back_compress_img);
				 ss.save();
				
			     tijiaoDialog =new  TijiaoDialog(ShenQingrz2Activity.this);
			     tijiaoDialog.show();
			}
		});
		
		// Tapping a date label opens the matching picker dialog.
		cpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				showDialog(0);
			}
		});
		huipdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(spren.getWindowToken(),0);
				showDialog(1);
			}
		});
	}
	public void setcolor(){
		rd_yes.setTextColor(hui);
		rd_no.setTextColor(hui);
	}
	/**
	 * Positions other than 0 and 1 leave both buttons in the grey that setcolor set.
	 */
	public void setbtn(int position){
		switch (position) {
		case 0:
			rd_yes.setTextColor(orange);
			break;
		case 1:
			rd_no.setTextColor(orange);
			break;
		}
	}
	private void jisuanheyan(){
		// The progress dialog is dismissed in the success branch, the non-success branch, the
		// network error listener and the catch for an unparsable reply.
		pd.show();
		// Shared Volley queue from MySingleton; the reply listeners run on the main thread, where
		// they can touch the views.
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();// 得到请求队列
		// Reuses the token and timestamp computed in setInit; the form body carries the user's
		// account and token.
		String URL = "https://api.bill-service.example/api/financ/checkAmount?access_token="+ token  + "&timestamp=" + timestamp;
		// 不在日志中输出 access_token
		Log.i("sqrz_debug", "URL="+URL.split("\\?")[0]);
		StringRequest2 stringRequest = new StringRequest2(
				Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Only status "10001" counts as success. A missing status or message makes
						// getString throw, which leads to the catch.
						jsonTeam = response;
						Log.i("sqrz_debug", "jsonTeam="+jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.getString("data");
								// data holds a nested JSON object that is parsed again. optString
								// gives "" for a missing key, so that label goes blank and nothing
								// throws.
								JSONObject temp = new JSONObject(data);
								String get_amount = temp.optString("get_amount");
								String get_cost = temp.optString("get_cost");
								String service_amount = temp.optString("service_amount");
								String financing_inter=temp.optString("financing_inter");
									// The local variables shadow the fields of the same names, so
									// the fields are written through ShenQingrz2Activity.this;
									// submit and the fee dialog then see the new values.
									ShenQingrz2Activity.this.financing_inter = financing_inter;
									ShenQingrz2Activity.this.service_amount = service_amount;
									ShenQingrz2Activity.this.get_cost = get_cost;
									ShenQingrz2Activity.this.get_amount = get_amount;
								
									rzlv.setText(financing_inter);
									rzcost.setText(get_cost);
									servicecost.setText(service_amount);
									rzmoney.setText(get_amount);
								
								
								
							}else{
								// On a non-success status the server's own message is shown.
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
				map.put("receivablesOrgName", receivablesOrgName);
				map.put("acceptorName", acceptorName);
				map.put("invoice_amount", invoice_amount);
				map.put("theTicketDate", theTicketDate);
				map.put("billDueDateOf", billDueDateOf);
				map.put("recite_count", recite_count);
				return map;
			}

		};
		// Each attempt waits 30 s; with 1 retry and backoff 1, the second attempt waits 30000 +
		// 30000 × 1 = 60000 ms.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,// 超时时间
				1,// 默认最大尝试次数
				1f));
		mQueue.add(stringRequest);
	
	}
	@Override
		protected void onResume() {
			super.onResume();
		    try {
		    	  // The scroll area fills the space below textView2; only bottomMargin changes
		    	  // later.
		    	  lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		    	  lp.addRule(android.widget.RelativeLayout.BELOW, R.id.textView2);
		    	  // Removes the listener added on the previous resume before adding the new one.
		    	  if(awzc!=null){
		    		  myLayout.getViewTreeObserver().removeOnPreDrawListener(awzc);
		    	  }
				     vto1 = myLayout.getViewTreeObserver(); 
					 // 键盘弹出时按可见区域高度差调整滚动区域的底部边距
					 awzc =new ViewTreeObserver.OnPreDrawListener() {  
				          @Override  
				          public boolean onPreDraw() { 
				              Rect r = new Rect();  
				              myLayout.getWindowVisibleDisplayFrame(r);  
				              int screenHeight = myLayout.getRootView().getHeight();  
				              // Root height minus the visible frame height. With a root of 1920, a
				              // visible frame of 1080 and tt 120, the difference is 840, so the
				              // margin is 720.
				              heightDifference = screenHeight - (r.bottom - r.top);
				              // When the difference equals the baseline, the keyboard is taken as
				              // closed and the margin is reset to 0.
				              if(heightDifference==tt){
					        		 lp.bottomMargin = 0;  
					        		 bar_bottom.setLayoutParams(lp); // 使设置好的布局参数应用到控件bar_bottom   
					        	  }else{
					        		 lp.bottomMargin = heightDifference-tt;   
					        		 bar_bottom.setLayoutParams(lp); // 使设置好的布局参数应用到控件bar_bottom   
					        	  }
				              // Returning true lets the current frame draw.
				              return true;  
				          }  
				      }; 
				      vto1.addOnPreDrawListener(awzc);  
		    } catch (Exception e) {
		    	Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
		    	e.printStackTrace();
			}
		}
	@Override  
	protected void onDestroy() {  
	     // The stored SQrongzi record is not touched here, so whatever submit saved survives for
	     // the next onCreate.
	     super.onDestroy();   
	     Constants.deleteSDCardvPager();
	}  
 }
