/*
 * Collects a company certification form made of six document images, eight text fields, two yes/no
 * choices and four dates, then posts all of it in one request. Each image view opens an image
 * picker with its own request code. onActivityResult checks the chosen paths and starts a small
 * AsyncTask whose upload method queues a Volley multipart request. The success callback shows the
 * local image, stores the server's value in one of the img strings and, for the recognition
 * uploads, fills text fields and dates. The submit button requires every image view to have left
 * its placeholder background and every text field to be non-empty before TIjiaoInfo sends
 * everything. State moves through fields: the templists lists carry picks to the uploads, the img
 * strings carry server values to the submit, and the date fields feed both the pickers and the
 * shown text.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity.MineActivity2CPR;
import com.peldeno.entity.BankL;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.json.StringRequest2;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Bimp;
import com.peldeno.view.Constants;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.QueRenDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the plain Activity, so the licence date pickers can use the framework's managed dialog
 * pair showDialog and onCreateDialog.
 */
public class GuoAn_QIyeRenzhengAddActivity extends Activity {
	/**
	 * Eight text inputs that the submit handler requires to be non-empty. Recognition callbacks
	 * overwrite qyename, xydm and zhuceaddressEd after the licence copy upload, and xingming and
	 * shenfenhao after the ID front upload.
	 */
	private EditText qyename,xydm,zhuceaddressEd,xingming,shenfenhao,bgdz,zczb,sjhm;
	private RadioGroup rgroup,rgroup2;
	private RadioButton rd_yes,rd_no,rd_yes2,rd_no2;
	/**
	 * Overlays with empty click listeners. While one is visible it takes the taps meant for the
	 * views beneath it. Each overlay is shown when its radio group is on the yes button and hidden
	 * when it is on the no button.
	 */
	private RelativeLayout fugai,fugai2;
	private Button btn_back;
	/**
	 * Each of these views starts with the upload placeholder as its background. The submit check
	 * treats a view still showing that placeholder as not uploaded, and a successful upload
	 * replaces it with a BitmapDrawable.
	 */
	private ImageView iv_yingyezheng,khxkzimg,iv_yingyezhengben,iv_shenfenzheng,iv_shenfenfan,iv_fan3;
	private Button btn_tijiaos;
	/**
	 * Request codes tie each image view to its branch in onActivityResult and to its upload
	 * method: REQUEST_CODEz for iv_yingyezhengben, REQUEST_CODE for iv_yingyezheng, REQUEST_CODE3
	 * for khxkzimg, REQUEST_CODE4 for iv_shenfenzheng, REQUEST_CODE5 for iv_shenfenfan and
	 * REQUEST_CODE8 for iv_fan3.
	 */
	public static final int REQUEST_CODE = 1000;
	public static final int REQUEST_CODE3 = 1002;
	public static final int REQUEST_CODE4 = 1003;
	public static final int REQUEST_CODE5 = 1004;
	public static final int REQUEST_CODE8 = 1007;
	public static final int REQUEST_CODEz = 999;
	private TextView qishiriqi,jieshuriqi,xiazai;
	private TextView farenqishi,farenjieshu;
	/**
	 * Picker state for the licence start and end dates. Months stay zero-based, as Calendar and
	 * DatePicker give them, and get 1 added only when they are written to the text views.
	 */
	private int mYear,mMonth,mDay,mYear2,mMonth2,mDay2;
	/**
	 * The same picker state for the legal representative's ID start and end dates. The ID back
	 * recognition callback can overwrite these values.
	 */
	private int FYear,FMonth,FDay,FYear2,FMonth2,FDay2;
	private int tt=0;
	/**
	 * token and timestamp are recomputed before every request and sent as the access_token and
	 * timestamp query parameters. account and tokens come from Preferences and go in the body as
	 * uid and token.
	 */
	private String token = "";
	private String timestamp = "";
	private String tokens="";
	private String account="";
	private ArrayList<BankL> kaihus;
	/**
	 * Holds the body of whichever response arrived last. Each callback parses it right after
	 * setting it.
	 */
	private String jsonChuan = null;
	/**
	 * One progress dialog for the whole screen. It is shown when a pick passes its checks or a
	 * submit starts, and the matching response or error callback dismisses it.
	 */
	private ProgressDialog pd;
	private QueRenDialog queRenDialog;
	/**
	 * Server values for each document. Each one stays empty until its upload callback stores a
	 * value, and TIjiaoInfo sends whatever they hold at submit time.
	 */
	String imgz="";//营业执照正本
	String img1="";//营业执照副本
	String img3="";//开户许可证
	String img4="";//身份证正面
	String img5="";//身份证反面
	String img8="";//电子签名认证证书授权委托书
	private MyToast myToast;
	/**
	 * Unselected and selected text colours for the radio buttons. setcolor resets both buttons to
	 * font before setbtn marks one of them with lvse.
	 */
	private ColorStateList font; // 创建一个颜色状态列表对象
	private ColorStateList lvse; // 创建一个颜色状态列表对象
	
	/**
	 * Sent on submit as is_long and is_id_long: "1" for the yes button and "2" for the no button.
	 * Both start at "1".
	 */
	private String YingISNO="1";
	private String YingISNO2="1";
	DemoApplication app;
	/**
	 * Paths from the latest pick for each request code. onActivityResult replaces the list each
	 * time, and the upload method and its callback read from it, using index 0 for the preview.
	 */
	ArrayList<String> templists;
	ArrayList<String> templists3;
	ArrayList<String> templists4;
	ArrayList<String> templists5;
	ArrayList<String> templists6;
	ArrayList<String> templists7;
	ArrayList<String> templists8;
	ArrayList<String> templists9;
	ArrayList<String> templistsz;
	public RelativeLayout myLayout;
	/**
	 * Path that Constants.save2ZHANWEI returns for the dzqz bitmap. After a successful PDF
	 * conversion, iv_fan3 shows this image instead of the picked pages.
	 */
	private String dzqzz;
	public MyScrollView bar_bottom;
	TextView fangdi;
	private RelativeLayout rll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the window when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_qiyerenzhengadd);
		app = (DemoApplication)getApplication();
		// On API 23 and up, the status bar colour is 0, which is fully transparent, and content is
		// laid out beneath it. Older versions fall back to the translucent status and navigation
		// flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// These are read once here and again before every upload, so uploads pick up a changed
		// stored account or token.
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		fangdi=(TextView)findViewById(R.id.fangdi);
		fugai=(RelativeLayout)findViewById(R.id.fugai);
		// An empty listener still makes the overlay clickable, so a tap on it stops there instead
		// of reaching the views underneath.
		fugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		fugai2=(RelativeLayout)findViewById(R.id.fugai2);
		fugai2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		kaihus = new ArrayList<BankL>();
		// Decodes the image shown after PDF conversion and writes it out through save2ZHANWEI. The
		// upload callback loads previews by file path with Bimp.getLoacalBitmap2, so it needs a
		// path rather than a resource id.
		Bitmap bb = BitmapFactory.decodeResource(getResources(), R.mipmap.dzqz);
		dzqzz = Constants.save2ZHANWEI(bb,this);
		font = getResources().getColorStateList(R.color.font2);
		lvse = getResources().getColorStateList(R.color.zigreen);
		myLayout = (RelativeLayout)findViewById(R.id.root_layout);
		bar_bottom = (MyScrollView)findViewById(R.id.sc);
		// An empty stored value maps to 0. Any other value must parse as an int, otherwise
		// Integer.valueOf throws NumberFormatException here.
		String ttstr = Constants.getMessage(getApplicationContext(),"tt");
		if(ttstr.equals("")){
			tt=0;
		}else{
			tt=Integer.valueOf(ttstr);
		}
		queRenDialog = new QueRenDialog(this);
		farenqishi=(TextView)findViewById(R.id.farenqishi);
		farenjieshu=(TextView)findViewById(R.id.farenjieshu);
		// The ID dates go through onCreateDialog2, which builds a new dialog on every click. Each
		// opening therefore starts from the current FYear, FMonth and FDay, including values
		// filled in by recognition.
		farenqishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreateDialog2(0).show();
			}
		});
		farenjieshu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreateDialog2(1).show();
			}
		});
		qishiriqi=(TextView)findViewById(R.id.qishiriqi);
		// The licence dates use managed dialogs. showDialog calls onCreateDialog only the first
		// time for each id and reuses that dialog afterwards, so the picker reopens at the last
		// date chosen in it.
		qishiriqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(0);
			}
		});
		jieshuriqi=(TextView)findViewById(R.id.jieshuriqi);
		jieshuriqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});
		// All four dates start as today, taken from one Calendar snapshot so they agree. Each
		// updateDisplay call copies its fields into its text view, so every date reads as today
		// until it is changed.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); //获取当前年份
		mMonth = c.get(Calendar.MONTH);//获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		updateDisplay(null);
		mYear2 = c.get(Calendar.YEAR); //获取当前年份
		mMonth2 = c.get(Calendar.MONTH);//获取当前月份
		mDay2 = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		updateDisplay2(null);
		FYear = c.get(Calendar.YEAR); //获取当前年份
		FMonth = c.get(Calendar.MONTH);//获取当前月份
		FDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		updateDisplayF(null);
		FYear2 = c.get(Calendar.YEAR); //获取当前年份
		FMonth2 = c.get(Calendar.MONTH);//获取当前月份
		FDay2 = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
		updateDisplayF2(null);
		xiazai=(TextView)findViewById(R.id.xiazai);
		xiazai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens a fixed PDF link through Constants.openBrowser. The file name in the path
				// is percent-encoded and has to stay encoded in the string.
				String xiazaiurl = "http://pay.bill-platform.example:10031/pdf/%E7%94%B5%E5%AD%90%E7%AD%BE%E5%90%8D%E8%AE%A4%E8%AF%81%E8%AF%81%E4%B9%A6%E6%8E%88%E6%9D%83%E5%A7%94%E6%89%98%E4%B9%A6.pdf";
				Constants.openBrowser(GuoAn_QIyeRenzhengAddActivity.this,xiazaiurl);
			}
		});
		qyename=(EditText)findViewById(R.id.qyename);
		xydm=(EditText)findViewById(R.id.xydm);
		zhuceaddressEd=(EditText)findViewById(R.id.zhuceaddress);
		xingming=(EditText)findViewById(R.id.xingming);
		shenfenhao=(EditText)findViewById(R.id.shenfenhao);
		bgdz=(EditText)findViewById(R.id.bgdz);
		zczb=(EditText)findViewById(R.id.zczb);
		sjhm=(EditText)findViewById(R.id.sjhm);
		myToast = new MyToast(this);
		// Touching outside the dialog does not dismiss it, so it stays up until a callback calls
		// dismiss.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("上传中……");
		iv_yingyezheng=(ImageView)findViewById(R.id.iv_yingyezheng);
		iv_yingyezhengben=(ImageView)findViewById(R.id.iv_yingyezhengben);
		khxkzimg=(ImageView)findViewById(R.id.khxkzimg);
		iv_shenfenzheng=(ImageView)findViewById(R.id.iv_shenfenzheng);
		iv_shenfenfan=(ImageView)findViewById(R.id.iv_shenfenfan);
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rgroup=(RadioGroup)findViewById(R.id.rgroup);
		rd_yes=(RadioButton)findViewById(R.id.rd_yes);
		rd_no=(RadioButton)findViewById(R.id.rd_no);
		rgroup2=(RadioGroup)findViewById(R.id.rgroup2);
		rd_yes2=(RadioButton)findViewById(R.id.rd_yes2);
		rd_no2=(RadioButton)findViewById(R.id.rd_no2);
		btn_tijiaos=(Button)findViewById(R.id.btn_tijiaos);
		btn_tijiaos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard using shenfenhao's window token before any check runs or any
				// dialog appears.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(shenfenhao.getWindowToken(), 0);
				// Each view's background ConstantState is compared with the placeholder's state
				// below. A successful upload sets a new BitmapDrawable whose state differs from
				// the placeholder's, and that difference is how a view counts as filled.
				Drawable.ConstantState dc1=iv_yingyezheng.getBackground().getConstantState();//营业执照副本
				Drawable.ConstantState dcz1=iv_yingyezhengben.getBackground().getConstantState();//营业执照正本
				Drawable.ConstantState dc3=khxkzimg.getBackground().getConstantState();//开户许可证照
				Drawable.ConstantState dc4=iv_shenfenzheng.getBackground().getConstantState();//身份证正面
				Drawable.ConstantState dc5=iv_shenfenfan.getBackground().getConstantState();//反面
				Drawable.ConstantState dc8=iv_fan3.getBackground().getConstantState();//电子签名认证证书授权委托书

				// 仍是占位图时表示未上传
				Drawable.ConstantState resourceConstantState = getResources().getDrawable(R.mipmap.shangchuankuang).getConstantState();
				// The checks run in a fixed order: images first (licence original, licence copy,
				// account permit, ID front, ID back, authorisation letter), then the text fields.
				// Only the first failure is reported, and the submit runs only when all fourteen
				// checks pass.
				if(dcz1.equals(resourceConstantState)){
					queRenDialog.setOnc("营业执照正本不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(dc1.equals(resourceConstantState)){
					queRenDialog.setOnc("营业执照副本不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(dc3.equals(resourceConstantState)){//开户许可证
					queRenDialog.setOnc("开户许可证不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(dc4.equals(resourceConstantState)){//身份证正面
					queRenDialog.setOnc("法人身份证正面不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(dc5.equals(resourceConstantState)){//身份证反面
					queRenDialog.setOnc("法人身份证反面不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(dc8.equals(resourceConstantState)){//电子签名认证证书授权委托书
					queRenDialog.setOnc("电子签名认证证书授权委托书不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(qyename.getText().toString().equals("")){
					queRenDialog.setOnc("公司名称不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});

					queRenDialog.show();
				}else if(xydm.getText().toString().equals("")){
					queRenDialog.setOnc("统一社会信用代码不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});

					queRenDialog.show();
				}else if(zczb.getText().toString().equals("")){
					queRenDialog.setOnc("注册资本不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(zhuceaddressEd.getText().toString().equals("")){
					queRenDialog.setOnc("注册地址不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});

					queRenDialog.show();
				}else if(bgdz.getText().toString().equals("")){
					queRenDialog.setOnc("办公地址不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});

					queRenDialog.show();
				}else if(xingming.getText().toString().equals("")){
					queRenDialog.setOnc("法人姓名不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});

					queRenDialog.show();
				}else if(shenfenhao.getText().toString().equals("")){
					queRenDialog.setOnc("法人身份证号不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else if(sjhm.getText().toString().equals("")){
					queRenDialog.setOnc("法人手机号不能为空", new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});
					queRenDialog.show();
				}else{
					// Passes the current is_long choices. Every other value is read inside
					// getParams when Volley builds the body.
					TIjiaoInfo(YingISNO,YingISNO2);
				}
			}
		});
		// Looked up after the submit listener is attached. This works because that listener reads
		// iv_fan3 only on a click, which comes after onCreate has finished.
		iv_fan3=(ImageView) findViewById(R.id.iv_fan3);
		iv_yingyezhengben.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Single-image picker: multi-select capped at one, camera allowed, files kept
				// under the given folder path. REQUEST_CODEz routes the result to the
				// licence-original branch, which uses the plain upload.
				ImageConfig imageConfig
						= new ImageConfig.Builder(new GlideLoader())
						.steepToolBarColor(getResources().getColor(R.color.dark_blue))
						.titleBgColor(getResources().getColor(R.color.dark_blue))//设置标题的背景颜色
						.titleSubmitTextColor(getResources().getColor(R.color.white))//设置标题右边按钮的字体颜色
						.titleTextColor(getResources().getColor(R.color.white))//设置标题的字体颜色
						.mutiSelect()
						// 剪裁
						.crop(0, 0, 0, 0)
						.mutiSelectMaxSize(1)
						// 图片保存文件夹路径
						.filePath("/ImageSelectorqiyerzAdd/Pictures")
						.showCamera()
						.requestCode(REQUEST_CODEz)
						.build();
				// 打开相册的activity
				ImageSelector.open(GuoAn_QIyeRenzhengAddActivity.this, imageConfig);
			}
		});
		// Same picker settings. REQUEST_CODE routes the result to the licence copy branch, whose
		// upload also runs recognition.
		iv_yingyezheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageConfig imageConfig
						= new ImageConfig.Builder(new GlideLoader())
						.steepToolBarColor(getResources().getColor(R.color.dark_blue))
						.titleBgColor(getResources().getColor(R.color.dark_blue))//设置标题的背景颜色
						.titleSubmitTextColor(getResources().getColor(R.color.white))//设置标题右边按钮的字体颜色
						.titleTextColor(getResources().getColor(R.color.white))//设置标题的字体颜色
						.mutiSelect()
						.crop(0, 0, 0, 0)
						.mutiSelectMaxSize(1)
						.filePath("/ImageSelectorqiyerzAdd/Pictures")
						.showCamera()
						.requestCode(REQUEST_CODE)
						.build();
				// 打开相册的activity
				ImageSelector.open(GuoAn_QIyeRenzhengAddActivity.this, imageConfig);
			}
		});
		// Same picker settings. REQUEST_CODE3 routes the result to the account permit branch,
		// which uses the plain upload.
		khxkzimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageConfig imageConfig
						= new ImageConfig.Builder(new GlideLoader())
						.steepToolBarColor(getResources().getColor(R.color.dark_blue))
						.titleBgColor(getResources().getColor(R.color.dark_blue))//设置标题的背景颜色
						.titleSubmitTextColor(getResources().getColor(R.color.white))//设置标题右边按钮的字体颜色
						.titleTextColor(getResources().getColor(R.color.white))//设置标题的字体颜色
						.mutiSelect()
						.crop(0, 0, 0, 0)
						.mutiSelectMaxSize(1)
						.filePath("/ImageSelectorqiyerzAdd/Pictures")
						.showCamera()
						.requestCode(REQUEST_CODE3)
						.build();
				// 打开相册的activity
				ImageSelector.open(GuoAn_QIyeRenzhengAddActivity.this, imageConfig);
			}
		});
		// Same picker settings. REQUEST_CODE4 routes the result to the ID front recognition
		// upload.
		iv_shenfenzheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageConfig imageConfig
						= new ImageConfig.Builder(new GlideLoader())
						.steepToolBarColor(getResources().getColor(R.color.dark_blue))
						.titleBgColor(getResources().getColor(R.color.dark_blue))//设置标题的背景颜色
						.titleSubmitTextColor(getResources().getColor(R.color.white))//设置标题右边按钮的字体颜色
						.titleTextColor(getResources().getColor(R.color.white))//设置标题的字体颜色
						.mutiSelect()
						.crop(0, 0, 0, 0)
						.mutiSelectMaxSize(1)
						.filePath("/ImageSelectorqiyerzAdd/Pictures")
						.showCamera()
						.requestCode(REQUEST_CODE4)
						.build();
				// 打开相册的activity
				ImageSelector.open(GuoAn_QIyeRenzhengAddActivity.this, imageConfig);
			}
		});
		// Same picker settings. REQUEST_CODE5 routes the result to the ID back recognition upload,
		// which can also set the term choice and the ID dates.
		iv_shenfenfan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageConfig imageConfig
						= new ImageConfig.Builder(new GlideLoader())
						.steepToolBarColor(getResources().getColor(R.color.dark_blue))
						.titleBgColor(getResources().getColor(R.color.dark_blue))//设置标题的背景颜色
						.titleSubmitTextColor(getResources().getColor(R.color.white))//设置标题右边按钮的字体颜色
						.titleTextColor(getResources().getColor(R.color.white))//设置标题的字体颜色
						.mutiSelect()
						.crop(0, 0, 0, 0)
						.mutiSelectMaxSize(1)
						.filePath("/ImageSelectorqiyerzAdd/Pictures")
						.showCamera()
						.requestCode(REQUEST_CODE5)
						.build();
				// 打开相册的activity
				ImageSelector.open(GuoAn_QIyeRenzhengAddActivity.this, imageConfig);
			}
		});
		// Allows up to nine images, unlike the pickers above. All chosen pages are sent together
		// for conversion into one PDF.
		iv_fan3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageConfig imageConfig
						= new ImageConfig.Builder(new GlideLoader())
						.steepToolBarColor(getResources().getColor(R.color.dark_blue))
						.titleBgColor(getResources().getColor(R.color.dark_blue))//设置标题的背景颜色
						.titleSubmitTextColor(getResources().getColor(R.color.white))//设置标题右边按钮的字体颜色
						.titleTextColor(getResources().getColor(R.color.white))//设置标题的字体颜色
						.mutiSelect()
						.crop(0, 0, 0, 0)
						.mutiSelectMaxSize(9)
						.filePath("/ImageSelectorqiyerzAdd/Pictures")
						.showCamera()
						.requestCode(REQUEST_CODE8)
						.build();
				// 打开相册的activity
				ImageSelector.open(GuoAn_QIyeRenzhengAddActivity.this, imageConfig);
			}
		});
		// Resets both button colours, highlights the chosen button, stores "1" or "2" for is_long,
		// and shows or hides the overlay. A checked id that matches neither case changes nothing.
		rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
					case R.id.rd_yes:
						setcolor();
						setbtn(0);
						YingISNO="1";
						fugai.setVisibility(View.VISIBLE);
						break;
					case R.id.rd_no:
						setcolor();
						setbtn(1);
						YingISNO="2";
						fugai.setVisibility(View.GONE);
						break;
				}
			}
		});
		// Same pattern for the ID term. UploadTU5 also drives this group through setChecked, which
		// fires this listener as well.
		rgroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
					case R.id.rd_yes2:
						setcolor2();
						setbtn2(0);
						YingISNO2="1";
						fugai2.setVisibility(View.VISIBLE);
						break;
					case R.id.rd_no2:
						setcolor2();
						setbtn2(1);
						YingISNO2="2";
						fugai2.setVisibility(View.GONE);
						break;
				}
			}
		});
	}
	//复制到剪粘板
	public void xiazaifuzhi(String neirong){
		// Puts the text on the clipboard as plain text under the label "Label", then confirms with
		// the shared dialog.
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText("Label", neirong);
		cm.setPrimaryClip(mClipData);
		queRenDialog.setOnc("链接已复制到剪粘版", new QueRenDialog.MyClickListenerInterface() {
			@Override
			public void doQueDing() {
			}
		});

		queRenDialog.show();
	}
	/**
	 * Writes the bitmap as a JPEG at quality 90 into the public DCIM folder, then asks the media
	 * scanner to index the file so gallery apps list it.
	 */
	public void saveImageToGallery(Bitmap bmp) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/");
		// mkdir creates only the last folder level, so DCIM's parent folder must already exist.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		// The name is the clock in milliseconds plus a .JPEG suffix, and the scan path below is
		// rebuilt from this same name.
		String fileName = System.currentTimeMillis() + ".JPEG";
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// The inner finally closes the stream even if compress or flush throws. The outer
			// catches only print the stack trace.
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The scan request and the two broadcasts all use the path built from DCIM and the file
		// name. If the scanner call throws, only the scan-file broadcast is sent.
		try {
			MediaScannerConnection.scanFile(this,new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/" + fileName}, null,null);
			// 最后通知图库更新
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/" + fileName)));
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/" + fileName)));
		} catch (Exception e) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+ "/" + fileName)));
		}
	}
	/**
	 * Posts the whole form in one request. The two arguments become is_long and is_id_long, and
	 * everything else is read when Volley asks getParams for the body.
	 */
	private void TIjiaoInfo(final String ying_islong,final String faren_islong) {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		// Shown before the request is queued. Every branch of both callbacks dismisses it.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.bill-platform.example/api/v2/company/save?access_token=" + token+ "&timestamp=" + timestamp;
		// Status "10001" means success. Both success and any other status end in the message
		// dialog, unless the success branch has already finished the activity.
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				Log.i("QiyeRenzhengAdd", "jsonTeam="+jsonChuan);
				JSONObject json;
				try {
					json = new JSONObject(jsonChuan);
					String status = json.getString("status");
					String message = json.getString("message");
					if(status.equals("10001")){
						pd.dismiss();
						// On success, the next step depends on app.FromWhereGoQiYeAdd. "wode"
						// closes only this screen. "jingbanAdd" also closes the
						// GuoAn_JingBanRenAddActivity instance held in its static field and calls
						// getInfo on MineActivity2CPR.jjr.
						if(app.FromWhereGoQiYeAdd.equals("wode")){
							finish();
						}else if(app.FromWhereGoQiYeAdd.equals("jingbanAdd")){
							finish();
							GuoAn_JingBanRenAddActivity.jingBanRenAddActivity.finish();
							MineActivity2CPR.jjr.getInfo();
						}
						// Once finish has been called, the message goes to a toast instead of the
						// dialog. For any other source value this check is false, and the dialog
						// below shows the message.
						if(isFinishing()){
							myToast.show(message, Toast.LENGTH_SHORT);
							return;
						}
					}else{
						pd.dismiss();
					}

					queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
						@Override
						public void doQueDing() {
						}
					});

					queRenDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				}}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}){
			@Override
			protected Map<String,String> getParams(){
				Map<String,String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("font_business_url", imgz);
				map.put("back_business_url", img1);
				map.put("license_url", img3);
				map.put("company_name", qyename.getText().toString());
				map.put("soc_code", xydm.getText().toString());
				map.put("registered_capital", zczb.getText().toString());
				map.put("is_long", ying_islong);
				map.put("start_date", qishiriqi.getText().toString());
				map.put("end_date", jieshuriqi.getText().toString());
				map.put("reg_address", zhuceaddressEd.getText().toString());
				map.put("work_address", bgdz.getText().toString());
				map.put("font_legal_url", img4);
				map.put("back_legal_url", img5);
				map.put("legal_name", xingming.getText().toString());
				map.put("legal_id_no", shenfenhao.getText().toString());
				map.put("is_id_long", faren_islong);
				map.put("id_start_date", farenqishi.getText().toString());
				map.put("id_end_date", farenjieshu.getText().toString());
				map.put("legal_tel", sjhm.getText().toString());
				map.put("auth_pdf", img8);
				return map;
			}
		};
		// 30 000 ms timeout, one retry, backoff multiplier 1.0. Volley raises the timeout by
		// timeout times multiplier on retry, so the retry waits up to 60 s, about 90 s in all
		// before the error callback.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
		mQueue.add(stringRequest);
	}
	/**
	 * Stores the picked date in the licence start fields, then refreshes qishiriqi. The trip
	 * through SimpleDateFormat and Calendar only builds the argument, and the text itself comes
	 * from the fields.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// The picker month is zero-based, so 1 is added before formatting. For example, month
			// index 2 and day 5 give "-3-5", which matches the unpadded yyyy-M-d pattern. If
			// parsing fails, da keeps the current time.
			String time1=mYear+"-"+(mMonth+1)+"-"+mDay;
			SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
			Date da=new Date();
			try {
				da=ds.parse(time1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cc = Calendar.getInstance();
			cc.setTime(da);
			updateDisplay(cc);
		}
	};
	/**
	 * Writes year-month-day from the fields with no zero padding; month index 11 and day 9 become
	 * "-12-9". onCreate passes null because the argument is not read.
	 */
	private void updateDisplay(Calendar c) {
		qishiriqi.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case 0:
				dialog=new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
				break;
			case 1:
				dialog=new DatePickerDialog(this,mDateSetListener2,mYear2,mMonth2,mDay2);
				break;
		}
		return dialog;
	}
	/**
	 * Same steps as mDateSetListener, but for the licence end date in mYear2, mMonth2 and mDay2,
	 * refreshing jieshuriqi.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear2 = year;
			mMonth2 = monthOfYear;
			mDay2 = dayOfMonth;
			String time1=mYear2+"-"+(mMonth2+1)+"-"+mDay2;
			SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
			Date da=new Date();
			try {
				da=ds.parse(time1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cc = Calendar.getInstance();
			cc.setTime(da);
			updateDisplay2(cc);
		}
	};

	/**
	 * Builds jieshuriqi's text from mYear2, mMonth2 and mDay2 in the same unpadded format.
	 */
	private void updateDisplay2(Calendar c2) {
		jieshuriqi.setText(new StringBuilder().append(mYear2).append("-").append(mMonth2 + 1).append("-").append(mDay2));
	}
	/**
	 * Same steps as the licence listeners, but for the ID start date in FYear, FMonth and FDay,
	 * refreshing farenqishi.
	 */
	private DatePickerDialog.OnDateSetListener FDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			FYear = year;
			FMonth = monthOfYear;
			FDay = dayOfMonth;
			String time1=FYear+"-"+(FMonth+1)+"-"+FDay;
			SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
			Date da=new Date();
			try {
				da=ds.parse(time1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cc = Calendar.getInstance();
			cc.setTime(da);
			updateDisplayF(cc);
		}
	};
	/**
	 * Same steps for the ID end date in FYear2, FMonth2 and FDay2, refreshing farenjieshu.
	 */
	private DatePickerDialog.OnDateSetListener FDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			FYear2 = year;
			FMonth2 = monthOfYear;
			FDay2 = dayOfMonth;
			String time1=FYear2+"-"+(FMonth2+1)+"-"+FDay2;
			SimpleDateFormat ds=new SimpleDateFormat("yyyy-M-d");
			Date da=new Date();
			try {
				da=ds.parse(time1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cc = Calendar.getInstance();
			cc.setTime(da);
			updateDisplayF2(cc);
		}
	};
	/**
	 * Not a framework callback. The click listeners call it directly, so it builds a fresh
	 * DatePickerDialog each time, seeded from the current F fields. Any id other than 0 and 1
	 * gives null.
	 */
	protected Dialog onCreateDialog2(int id) {
		Dialog dialog = null;
		switch (id) {
			case 0:
				dialog=new DatePickerDialog(this,FDateSetListener,FYear,FMonth,FDay);
				break;
			case 1:
				dialog=new DatePickerDialog(this,FDateSetListener2,FYear2,FMonth2,FDay2);
				break;
		}
		return dialog;
	}

	/**
	 * Builds farenqishi's text from FYear, FMonth and FDay. After recognition, FMonth holds the
	 * parsed month minus one, so the text shows that month again.
	 */
	private void updateDisplayF(Calendar c) {
		farenqishi.setText(new StringBuilder().append(FYear).append("-").append(FMonth + 1).append("-").append(FDay));
	}

	/**
	 * Builds farenjieshu's text from FYear2, FMonth2 and FDay2 in the same format.
	 */
	private void updateDisplayF2(Calendar c2) {
		farenjieshu.setText(new StringBuilder().append(FYear2).append("-").append(FMonth2 + 1).append("-").append(FDay2));
	}
	/**
	 * Resets both first-group buttons to the unselected colour. It has to run before setbtn so
	 * that only one button stays highlighted.
	 */
	public void setcolor(){
		rd_yes.setTextColor(font);
		rd_no.setTextColor(font);
	}

	/**
	 * 0 highlights the yes button and 1 highlights the no button. Any other value leaves both in
	 * the reset colour.
	 */
	public void setbtn(int position){
		switch(position){
			case 0:
				rd_yes.setTextColor(lvse);
				break;

			case 1:
				rd_no.setTextColor(lvse);
				break;
		}
	}
	/**
	 * Resets both ID-term buttons to the unselected colour before setbtn2 marks one.
	 */
	public void setcolor2(){
		rd_yes2.setTextColor(font);
		rd_no2.setTextColor(font);
	}

	/**
	 * 0 highlights rd_yes2 and 1 highlights rd_no2. Other values leave both reset.
	 */
	public void setbtn2(int position){
		switch(position){
			case 0:
				rd_yes2.setTextColor(lvse);
				break;

			case 1:
				rd_no2.setTextColor(lvse);
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Copies the selected paths, shows the progress dialog, checks every path, and on success
		// starts the AsyncTask for this request code.
		if (requestCode == REQUEST_CODEz && resultCode == RESULT_OK &&  data != null) {

			// Select Image collection
			List<String> pathList = data.getStringArrayListExtra("select_result");
			Log.i("QiyeRenzhengAdd", "pathList="+pathList.toString());
			templistsz = new ArrayList<String>();
			templistsz.addAll(pathList);
			pd.show();
			//判断上传的图片是否存在并且是否是图片类型
			int zhongduan = 0;
			for(int i1=0;i1<templistsz.size();i1++){
				String lujing = templistsz.get(i1);
				Log.i("QiyeRenzhengAdd", "循环lujing="+lujing);
				boolean b = MediaFileUtil.isImageFileType(lujing);
				if(b==true){

				}else{
					zhongduan=1;
					Log.i("QiyeRenzhengAdd", "这个路径不是图片lujing="+lujing);
					break;
				}
				File f = new File(lujing);
				if(f.exists()){

				}else{
					zhongduan=2;
					break;
				}
			}
			// A failed check dismisses the progress dialog and returns without uploading, so the
			// image view keeps its previous background and value.
			if(zhongduan==1){
				pd.dismiss();
				queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}else if(zhongduan==2){
				pd.dismiss();
				queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}

			// On success, pd stays up and the upload's callbacks dismiss it.
			MyAsyncTaskz myAsyncTask = new MyAsyncTaskz();
			myAsyncTask.execute();
		}else if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {

			// Select Image collection
			List<String> pathList = data.getStringArrayListExtra("select_result");
			Log.i("QiyeRenzhengAdd", "pathList="+pathList.toString());
			templists = new ArrayList<String>();
			templists.addAll(pathList);
			pd.show();
			//判断上传的图片是否存在并且是否是图片类型
			int zhongduan = 0;
			for(int i1=0;i1<templists.size();i1++){
				String lujing = templists.get(i1);
				Log.i("QiyeRenzhengAdd", "循环lujing="+lujing);
				boolean b = MediaFileUtil.isImageFileType(lujing);
				if(b==true){

				}else{
					zhongduan=1;
					Log.i("QiyeRenzhengAdd", "这个路径不是图片lujing="+lujing);
					break;
				}
				File f = new File(lujing);
				if(f.exists()){

				}else{
					zhongduan=2;
					break;
				}
			}
			if(zhongduan==1){
				pd.dismiss();
				queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}else if(zhongduan==2){
				pd.dismiss();
				queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}
			MyAsyncTask myAsyncTask = new MyAsyncTask();
			myAsyncTask.execute();
		}else if (requestCode == REQUEST_CODE3 && resultCode == RESULT_OK &&  data != null) {

			// Select Image collection
			List<String> pathList = data.getStringArrayListExtra("select_result");
			Log.i("QiyeRenzhengAdd", "pathList="+pathList.toString());
			templists3 = new ArrayList<String>();
			templists3.addAll(pathList);
			pd.show();
			//判断上传的图片是否存在并且是否是图片类型
			int zhongduan = 0;
			for(int i1=0;i1<templists3.size();i1++){
				String lujing = templists3.get(i1);
				Log.i("QiyeRenzhengAdd", "循环lujing="+lujing);
				boolean b = MediaFileUtil.isImageFileType(lujing);
				if(b==true){

				}else{
					zhongduan=1;
					Log.i("QiyeRenzhengAdd", "这个路径不是图片lujing="+lujing);
					break;
				}
				File f = new File(lujing);
				if(f.exists()){

				}else{
					zhongduan=2;
					break;
				}
			}
			if(zhongduan==1){
				pd.dismiss();
				queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}else if(zhongduan==2){
				pd.dismiss();
				queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}

			MyAsyncTask3 myAsyncTask = new MyAsyncTask3();
			myAsyncTask.execute();
		}else if (requestCode == REQUEST_CODE4 && resultCode == RESULT_OK &&  data != null) {

			// Select Image collection
			List<String> pathList = data.getStringArrayListExtra("select_result");
			Log.i("QiyeRenzhengAdd", "pathList="+pathList.toString());
			templists4 = new ArrayList<String>();
			templists4.addAll(pathList);
			pd.show();
			//判断上传的图片是否存在并且是否是图片类型
			int zhongduan = 0;
			for(int i1=0;i1<templists4.size();i1++){
				String lujing = templists4.get(i1);
				Log.i("QiyeRenzhengAdd", "循环lujing="+lujing);
				boolean b = MediaFileUtil.isImageFileType(lujing);
				if(b==true){

				}else{
					zhongduan=1;
					Log.i("QiyeRenzhengAdd", "这个路径不是图片lujing="+lujing);
					break;
				}
				File f = new File(lujing);
				if(f.exists()){

				}else{
					zhongduan=2;
					break;
				}
			}
			if(zhongduan==1){
				pd.dismiss();
				queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}else if(zhongduan==2){
				pd.dismiss();
				queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}

			MyAsyncTask4 myAsyncTask = new MyAsyncTask4();
			myAsyncTask.execute();
		}else if (requestCode == REQUEST_CODE5 && resultCode == RESULT_OK &&  data != null) {

			// Select Image collection
			List<String> pathList = data.getStringArrayListExtra("select_result");
			Log.i("QiyeRenzhengAdd", "pathList="+pathList.toString());
			templists5 = new ArrayList<String>();
			templists5.addAll(pathList);
			pd.show();
			//判断上传的图片是否存在并且是否是图片类型
			int zhongduan = 0;
			for(int i1=0;i1<templists5.size();i1++){
				String lujing = templists5.get(i1);
				Log.i("QiyeRenzhengAdd", "循环lujing="+lujing);
				boolean b = MediaFileUtil.isImageFileType(lujing);
				if(b==true){

				}else{
					zhongduan=1;
					Log.i("QiyeRenzhengAdd", "这个路径不是图片lujing="+lujing);
					break;
				}
				File f = new File(lujing);
				if(f.exists()){

				}else{
					zhongduan=2;
					break;
				}
			}
			if(zhongduan==1){
				pd.dismiss();
				queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}else if(zhongduan==2){
				pd.dismiss();
				queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}

			MyAsyncTask5 myAsyncTask = new MyAsyncTask5();
			myAsyncTask.execute();
		}else if (requestCode == REQUEST_CODE8 && resultCode == RESULT_OK &&  data != null) {

			// Select Image collection
			List<String> pathList = data.getStringArrayListExtra("select_result");
			Log.i("QiyeRenzhengAdd", "pathList="+pathList.toString());
			templists8 = new ArrayList<String>();
			templists8.addAll(pathList);
			pd.show();
			//判断上传的图片是否存在并且是否是图片类型
			int zhongduan = 0;
			for(int i1=0;i1<templists8.size();i1++){
				String lujing = templists8.get(i1);
				Log.i("QiyeRenzhengAdd", "循环lujing="+lujing);
				boolean b = MediaFileUtil.isImageFileType(lujing);
				if(b==true){

				}else{
					zhongduan=1;
					Log.i("QiyeRenzhengAdd", "这个路径不是图片lujing="+lujing);
					break;
				}
				File f = new File(lujing);
				if(f.exists()){

				}else{
					zhongduan=2;
					break;
				}
			}
			if(zhongduan==1){
				pd.dismiss();
				queRenDialog.setOnc("请正确选择图片", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}else if(zhongduan==2){
				pd.dismiss();
				queRenDialog.setOnc("您选择的图片不存在", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
				return;
			}
			MyAsyncTask8 myAsyncTask = new MyAsyncTask8();
			myAsyncTask.execute();
		}

	}
	/**
	 * Runs UploadTU1 on an AsyncTask background thread. That method only builds and queues the
	 * Volley request, and the work on views happens in its callbacks.
	 */
	class MyAsyncTask extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			UploadTU1();
			return null;
		}
	}
	/**
	 * Same wrapper for UploadTU3.
	 */
	class MyAsyncTask3 extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			UploadTU3();
			return null;
		}
	}
	/**
	 * Same wrapper for UploadTU4.
	 */
	class MyAsyncTask4 extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			UploadTU4();
			return null;
		}
	}
	/**
	 * Same wrapper for UploadTU5.
	 */
	class MyAsyncTask5 extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			UploadTU5();
			return null;
		}
	}
	/**
	 * Same wrapper for UploadTU8.
	 */
	class MyAsyncTask8 extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			UploadTU8();
			return null;
		}
	}
	/**
	 * Same wrapper for UploadTUz.
	 */
	class MyAsyncTaskz extends AsyncTask<Void, Integer, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			UploadTUz();
			return null;
		}
	}
	/**
	 * Rebuilt as a new list for each upload. A request that has already been created keeps the
	 * list it was given, so a later pick does not change its files.
	 */
	private List<File> mFileParts;
	/**
	 * Multipart key for the single-file uploads, set to "file" before each request.
	 */
	String jians="";
	/**
	 * Sends the licence original with uid and token to the common upload path. On status "10001"
	 * the preview shows the local file, and imgz takes the response's "data" string.
	 */
	private void UploadTUz() {
		//营业执照正本
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mFileParts = new ArrayList<File>();
		for(int i=0;i<templistsz.size();i++){
			String tupianpath = templistsz.get(i);
			File onefile = new File(tupianpath);
			mFileParts.add(onefile);
		}
		jians="file";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account);
		params.put("token", tokens);
		Log.i("QiyeRenzhengAdd", "uid="+account);

		String path = "https://www.bill-platform.example/api/v1/common/upload?access_token=" + token+ "&timestamp=" + timestamp;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				JSONObject jsonObject;
				try {
					Log.i("QiyeRenzhengAdd", "jsonChuan="+jsonChuan);
					jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					if(code.equals("10001")){
						pd.dismiss();
						// Index 0 is the only path, because this picker allows a single image.
						Bitmap bitmap= Bimp.getLoacalBitmap2(templistsz.get(0));
						// Clearing the background and then setting a new BitmapDrawable leaves a
						// ConstantState that no longer matches the placeholder, and the submit
						// check relies on that.
						iv_yingyezhengben.setBackgroundDrawable(null);
						Drawable drawable = new BitmapDrawable(bitmap);
						iv_yingyezhengben.setBackgroundDrawable(drawable);
						imgz = jsonObject.getString("data");
					}else{
						pd.dismiss();
						queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
							@Override
							public void doQueDing() {
							}
						});
						queRenDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		},jians,mFileParts,params);
		// 60 s timeout and one retry with multiplier 1.0. The retry's timeout grows to 120 s, so
		// the worst case is about three minutes before onErrorResponse.
		request.setRetryPolicy(new DefaultRetryPolicy(60*1000, 1, 1.0f));//请求网络的最大时间数
		mQueue.add(request);
	}
	/**
	 * Sends the licence copy to the recognition path with type "1". The response's "data" is
	 * itself a JSON string holding the company name, address, credit code and the stored image
	 * value.
	 */
	private void UploadTU1() {
		//1=营业执照副本、ocr识别
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mFileParts = new ArrayList<File>();
		for(int i=0;i<templists.size();i++){
			String tupianpath = templists.get(i);
			File onefile = new File(tupianpath);
			mFileParts.add(onefile);
		}
		jians="file";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account);
		params.put("token", tokens);
		params.put("type", "1");
		Log.i("QiyeRenzhengAdd", "uid="+account);

		String path = "https://www.bill-platform.example/api/v1/common/discern?access_token=" + token+ "&timestamp=" + timestamp;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				JSONObject jsonObject;
				try {
					Log.i("QiyeRenzhengAdd", "jsonChuan="+jsonChuan);
					jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					if(code.equals("10001")){
						pd.dismiss();
						Bitmap bitmap= Bimp.getLoacalBitmap2(templists.get(0));
						// data is parsed as a second JSONObject. Every key is read before any view
						// changes, so a missing key leads to the failure toast with the preview
						// and fields untouched.
						String data = jsonObject.getString("data");
						JSONObject json2 = new JSONObject(data);
						String qiyemingcheng = json2.getString("unit_name");
						String zhuCeaddress = json2.getString("address");
						String xinyongdaima = json2.getString("social_credit_code");
						img1 = json2.getString("img");
						iv_yingyezheng.setBackgroundDrawable(null);
						Drawable drawable = new BitmapDrawable(bitmap);
						iv_yingyezheng.setBackgroundDrawable(drawable);
						// Recognised values replace whatever the user had typed in these three
						// fields.
						qyename.setText(qiyemingcheng);
						xydm.setText(xinyongdaima);
						zhuceaddressEd.setText(zhuCeaddress);
					}else{
						pd.dismiss();
						queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
							@Override
							public void doQueDing() {
							}
						});
						queRenDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败", Toast.LENGTH_SHORT);
				}

			}

		},jians,mFileParts,params);
		request.setRetryPolicy(new DefaultRetryPolicy(60*1000, 1, 1.0f));//请求网络的最大时间数
		mQueue.add(request);
	}
	/**
	 * Sends the account permit to the common upload path. On success it shows the local image and
	 * keeps the response's "data" string as img3.
	 */
	private void UploadTU3() {
		//开户许可证
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mFileParts = new ArrayList<File>();
		for(int i=0;i<templists3.size();i++){
			String tupianpath = templists3.get(i);
			File onefile = new File(tupianpath);
			mFileParts.add(onefile);
		}
		jians="file";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account);
		params.put("token", tokens);
		Log.i("QiyeRenzhengAdd", "uid="+account);

		String path = "https://www.bill-platform.example/api/v1/common/upload?access_token=" + token+ "&timestamp=" + timestamp;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				JSONObject jsonObject;
				try {
					Log.i("QiyeRenzhengAdd", "jsonChuan="+jsonChuan);
					jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					if(code.equals("10001")){
						pd.dismiss();
						Bitmap bitmap= Bimp.getLoacalBitmap2(templists3.get(0));
						khxkzimg.setBackgroundDrawable(null);
						Drawable drawable = new BitmapDrawable(bitmap);
						khxkzimg.setBackgroundDrawable(drawable);
						img3 = jsonObject.getString("data");
					}else{
						pd.dismiss();
						queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
							@Override
							public void doQueDing() {
							}
						});
						queRenDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		},jians,mFileParts,params);
		request.setRetryPolicy(new DefaultRetryPolicy(60*1000, 1, 1.0f));//请求网络的最大时间数
		mQueue.add(request);
	}
	/**
	 * Sends the ID front to the recognition path with type "2". It fills the name and ID number,
	 * then stores img4 and shows the preview.
	 */
	private void UploadTU4() {
		//2=法人身份证正面，ocr识别
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mFileParts = new ArrayList<File>();
		for(int i=0;i<templists4.size();i++){
			String tupianpath = templists4.get(i);
			File onefile = new File(tupianpath);
			mFileParts.add(onefile);
		}
		jians="file";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account);
		params.put("token", tokens);
		params.put("type", "2");
		Log.i("QiyeRenzhengAdd", "uid="+account);

		String path = "https://www.bill-platform.example/api/v1/common/discern?access_token=" + token+ "&timestamp=" + timestamp;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				JSONObject jsonObject;
				try {
					Log.i("QiyeRenzhengAdd", "jsonChuan="+jsonChuan);
					jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					if(code.equals("10001")){
						pd.dismiss();
						Bitmap bitmap= Bimp.getLoacalBitmap2(templists4.get(0));
						String data = jsonObject.getString("data");
						JSONObject json2 = new JSONObject(data);
						String full_name = json2.getString("full_name");
						xingming.setText(full_name);
						// Fields are set as each key is read. If citizenship_number is missing,
						// the name is already filled, but img4 and the preview are left unchanged.
						String citizenship_number = json2.getString("citizenship_number");
						shenfenhao.setText(citizenship_number);
						img4 = json2.getString("img");
						iv_shenfenzheng.setBackgroundDrawable(null);
						Drawable drawable = new BitmapDrawable(bitmap);
						iv_shenfenzheng.setBackgroundDrawable(drawable);
					}else{
						pd.dismiss();
						queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
							@Override
							public void doQueDing() {
							}
						});
						queRenDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败", Toast.LENGTH_SHORT);
				}

			}

		},jians,mFileParts,params);
		request.setRetryPolicy(new DefaultRetryPolicy(60*1000, 1, 1.0f));//请求网络的最大时间数
		mQueue.add(request);
	}
	/**
	 * Sends the ID back to the recognition path with type "3". The term flag in the response picks
	 * the radio button and, for a fixed term, fills both ID dates.
	 */
	private void UploadTU5() {
		//3=法人身份证反面，ocr识别
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mFileParts = new ArrayList<File>();
		for(int i=0;i<templists5.size();i++){
			String tupianpath = templists5.get(i);
			File onefile = new File(tupianpath);
			mFileParts.add(onefile);
		}
		jians="file";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account);
		params.put("token", tokens);
		params.put("type", "3");
		Log.i("QiyeRenzhengAdd", "uid="+account);

		String path = "https://www.bill-platform.example/api/v1/common/discern?access_token=" + token+ "&timestamp=" + timestamp;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		MultipartRequest3 request = new MultipartRequest3(path, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				JSONObject jsonObject;
				try {
					Log.i("QiyeRenzhengAdd", "jsonChuan="+jsonChuan);
					jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					if(code.equals("10001")){
						pd.dismiss();
						Bitmap bitmap= Bimp.getLoacalBitmap2(templists5.get(0));
						String data = jsonObject.getString("data");
						JSONObject json2 = new JSONObject(data);
						String isno_changqi = json2.getString("is_long");
						// "2" means a fixed term: select no, hide the overlay and load both dates.
						// Any other value is treated as long-term and selects yes.
						if(isno_changqi.equals("2")){
							setcolor2();
							setbtn2(1);
							// setChecked also fires rgroup2's listener, which repeats the colour,
							// YingISNO2 and overlay steps done around it.
							rd_no2.setChecked(true);
							YingISNO2="2";
							fugai2.setVisibility(View.GONE);
							// 秒级时间戳补成毫秒后拆出年月日
							String qishi = json2.getString("issue_date");
							// For example, "1500000000" becomes 1500000000000. A non-numeric value
							// throws NumberFormatException, which the Exception catch below
							// handles.
							long day_time = Long.valueOf(qishi + "" + "000");
							Log.i("wadwascdsasda","day_time时间戳="+day_time);
							String riqifenge = timeChuo2Date(day_time);
							Log.i("wadwascdsasda","riqifenge="+riqifenge);
							// timeChuo2Date pads month and day, so splitting on "-" gives three
							// parts. "03" parses to 3, and subtracting 1 turns it into month index
							// 2 for the picker.
							String[] all = riqifenge.split("-");
							String nian=all[0];
							String yue=all[1];
							String ri=all[2];

							FYear = Integer.valueOf(nian);
							FMonth = Integer.valueOf(yue)-1;
							FDay = Integer.valueOf(ri);
							updateDisplayF(null);
							String daoqi = json2.getString("expiring_date");
							long day_time2 = Long.valueOf(daoqi + "" + "000");
							Log.i("wadwascdsasda","day_time时间戳="+day_time2);
							String riqifenge2 = timeChuo2Date(day_time2);
							Log.i("wadwascdsasda","riqifenge2="+riqifenge2);
							String[] all2 = riqifenge2.split("-");
							String nian2=all2[0];
							String yue2=all2[1];
							String ri2=all2[2];

							FYear2 = Integer.valueOf(nian2);
							FMonth2 = Integer.valueOf(yue2)-1;
							FDay2 = Integer.valueOf(ri2);
							updateDisplayF2(null);
						}else{
							rd_yes2.setChecked(true);
							setcolor2();
							setbtn2(0);
							YingISNO2="1";
							fugai2.setVisibility(View.VISIBLE);
						}
						// Read after the date handling. A bad date reaches the catch before img5
						// or the preview change, though by then the radio choice may already have
						// switched.
						img5 = json2.getString("img");
						iv_shenfenfan.setBackgroundDrawable(null);
						Drawable drawable = new BitmapDrawable(bitmap);
						iv_shenfenfan.setBackgroundDrawable(drawable);
					}else{
						pd.dismiss();
						queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
							@Override
							public void doQueDing() {
							}
						});
						queRenDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败", Toast.LENGTH_SHORT);
				}

			}

		},jians,mFileParts,params);
		request.setRetryPolicy(new DefaultRetryPolicy(60*1000, 1, 1.0f));//请求网络的最大时间数
		mQueue.add(request);
	}
	//时间格式转化
	public String timeChuo2Date(long time) {
		String format="yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(time));
	}
	/**
	 * Sends all chosen pages in one MultipartRequest2 to the PDF conversion path. The response's
	 * "data" holds a "link" that becomes img8.
	 */
	private void UploadTU8() {
		//电子签名认证证书授权委托书
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mFileParts = new ArrayList<File>();
		for(int i=0;i<templists8.size();i++){
			String tupianpath = templists8.get(i);
			File onefile = new File(tupianpath);
			mFileParts.add(onefile);
		}
		// Keys are numbered per file in the same order as mFileParts; three pages give files[0],
		// files[1] and files[2]. This local list, not the field jians, is what the request
		// receives.
		ArrayList<String> jians = new ArrayList<String>();
		for(int i=0;i<templists8.size();i++){
			String jianjian = "files"+"["+i+"]";
			Log.i("QiyeRenzhengAdd", "jianjian="+jianjian);
			jians.add(jianjian);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", account);
		params.put("token", tokens);

		Log.i("QiyeRenzhengAdd", "uid="+account);

		String path = "https://www.bill-platform.example/api/v1/common/to-pdf?access_token=" + token+ "&timestamp=" + timestamp;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				pd.dismiss();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				JSONObject jsonObject;
				try {
					Log.i("QiyeRenzhengAdd", "jsonChuan8888="+jsonChuan);
					jsonObject = new JSONObject(jsonChuan);
					String code = jsonObject.optString("status");
					String message = jsonObject.optString("message");
					if(code.equals("10001")){
						pd.dismiss();
						// The preview is the fixed dzqz image saved in onCreate, not a picked
						// page, because the result is a single PDF.
						Bitmap bitmap= Bimp.getLoacalBitmap2(dzqzz);
						iv_fan3.setBackgroundDrawable(null);
						Drawable drawable = new BitmapDrawable(bitmap);
						iv_fan3.setBackgroundDrawable(drawable);
						String data = jsonObject.getString("data");
						JSONObject json2 = new JSONObject(data);
						img8 = json2.getString("link");
						Log.i("QiyeRenzhengAdd", "img8="+img8);
					}else{
						pd.dismiss();
						queRenDialog.setOnc(message, new QueRenDialog.MyClickListenerInterface() {
							@Override
							public void doQueDing() {
							}
						});
						queRenDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		},jians,mFileParts,params);
		request.setRetryPolicy(new DefaultRetryPolicy(60*1000, 1, 1.0f));//请求网络的最大时间数
		mQueue.add(request);
	}
	/**
	 * Downloads one image from the address that MySingleton.backendUrl builds from urls[0], saves
	 * it to the gallery, and confirms with the dialog. On any exception it returns null, and
	 * nothing is saved or shown.
	 */
	class AsyncTaskThread2 extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			publishProgress(0);
			HttpClient httpClient = new DefaultHttpClient();
			publishProgress(30);
			HttpGet get = new HttpGet(MySingleton.backendUrl(urls[0]));
			Bitmap bitmap = null;
			try {
				HttpResponse response = httpClient.execute(get);
				bitmap = BitmapFactory.decodeStream(response.getEntity()
						.getContent());

			} catch (Exception e) {
				return bitmap;
			} finally {
				// The finally shuts down the client's connection manager on both the success and
				// exception paths.
				httpClient.getConnectionManager().shutdown();
			}
			publishProgress(100);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// onPostExecute runs on the main thread, so saving and the dialog happen there, and
			// only for a decoded bitmap.
			if(result!=null){
				saveImageToGallery(result);
				queRenDialog.setOnc("保存成功!", new QueRenDialog.MyClickListenerInterface() {
					@Override
					public void doQueDing() {
					}
				});
				queRenDialog.show();
			}
		}

	}
	/**
	 * Same download and save as AsyncTaskThread2, but without the confirmation dialog.
	 */
	class AsyncTaskThread extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			publishProgress(0);
			HttpClient httpClient = new DefaultHttpClient();
			publishProgress(30);
			HttpGet get = new HttpGet(MySingleton.backendUrl(urls[0]));
			Bitmap bitmap = null;
			try {
				HttpResponse response = httpClient.execute(get);
				bitmap = BitmapFactory.decodeStream(response.getEntity()
						.getContent());

			} catch (Exception e) {
				return bitmap;
			} finally {
				// Connections are released here as well, whether or not decoding succeeded.
				httpClient.getConnectionManager().shutdown();
			}
			publishProgress(100);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result, whether from a failed request or a stream that did not decode, saves
			// nothing.
			if(result!=null){
				saveImageToGallery(result);
			}
		}

	}

}
