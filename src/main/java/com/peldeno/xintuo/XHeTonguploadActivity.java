/*
 * Collects a trade contract entry (contract name, buyer name, amount, three dates and one or more
 * images) and submits it as a multipart request. onCreate sets up the window and calls setInit,
 * which wires the fields, the three date pickers and the image grid. Picked image paths build up
 * in pathsss through onActivityResult, and GridAdapter shows them followed by a trailing add tile.
 * The confirm button checks the fields and then runs MyAsyncTask, whose UploadTU1 posts the images
 * with the form values; on success the returned ids are stored on the application object, and
 * after the user confirms, the activity finishes and the contract list reloads. onResume installs
 * a pre-draw listener that lifts the scroll area above the soft keyboard, measured against the
 * stored tt offset.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity2.MaoYiHetongActivity;
import com.peldeno.activity2.PictureBigAndDelActivity;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.multifile.MultipartRequest3;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.Copy_File;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.ZipUtil;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信托合同页
 */
public class XHeTonguploadActivity extends Activity{
	/**
	 * Upload progress dialog, shown by the confirm handler and dismissed in the response and error
	 * callbacks.
	 */
	private ProgressDialog pd;
	/**
	 * The three date labels hold start, end and sign dates as year-month-day text, and that text
	 * is sent as the date values unchanged.
	 */
	private TextView date1;
	private TextView date2;
	private TextView date3;
	
	private GridView gridView;
	/**
	 * Snapshots of the three date labels, taken when confirm is pressed.
	 */
	private String startdatestr;
	private String enddatestr;
	private String qianshustr;
	
	
	/**
	 * The observer and listener are kept as fields so onResume can remove the previous listener
	 * before adding a new one.
	 */
	ViewTreeObserver vto1;
	ViewTreeObserver.OnPreDrawListener awzc;
	// 这个根节点布局
	public RelativeLayout myLayout;
	// 底部布局条
	public MyScrollView bar_bottom;
	/**
	 * Root view height minus the visible window frame height, recomputed on every pre-draw pass.
	 */
	int heightDifference;
	/**
	 * Layout params applied to bar_bottom, rebuilt in each onResume; only the bottom margin
	 * changes afterwards.
	 */
	RelativeLayout.LayoutParams lp;
	private RelativeLayout rll;
	/**
	 * Selected image paths in pick order; the adapter holds this same list, and grid positions
	 * index into it directly.
	 */
	public ArrayList<String> pathsss = new ArrayList<String>();
	// 加号图片的路径
	String jiapath = "";
	// 待上传的文件
	private List<File> mFileParts;
	private float dp;
	private GridAdapter adapter;

	//token
	private String token = "";
	/**
	 * Query-string timestamp sent next to token; both are recomputed just before an upload.
	 */
	private String timestamp = "";
	/**
	 * Account token from Preferences, sent in the form body as "token", separate from the
	 * access_token query value.
	 */
	private String tokens = ""; 
	/**
	 * Raw text of the last server response.
	 */
	private String jsonChuan = null;
	
	/**
	 * Baseline height difference with no keyboard shown, read from the stored "tt" value; an empty
	 * value gives 0.
	 */
	private  int tt = 0;
	private String account = "";
	private Button btn_back;
	private Button btn_queren;
	private EditText myhtname;
	private EditText buyname;
	private EditText mymoney;
	//上面三个EditText的值
	private String myhtnamestr;
	/**
	 * Values read from the three text fields when confirm is pressed.
	 */
	private String buynamestr;
	private String mymoneystr;	
	
	
	/**
	 * Form field name for the image parts, set to "trade_image[]" in UploadTU1.
	 */
	String jians = "";
	
	/**
	 * Year, month and day for each of the three pickers; months are zero-based as in Calendar and
	 * get 1 added only for display.
	 */
	private int mYear;  
    private int mMonth;  
    private int mDay;  
    private int mYear2;  
    private int mMonth2;  
    private int mDay2;  
    private int mYear3;  
    private int mMonth3;  
    private int mDay3;  
	
	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static XHeTonguploadActivity heTonguploadActivity;
	/**
	 * Application object that carries order and contract ids (order_id, oid, tid, contract_id)
	 * between screens.
	 */
	DemoApplication app;
    /**
     * Ties the image selector's result back to onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Keeps the keyboard hidden at start and lets the window resize when it opens, which
			// is what the pre-draw listener measures.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setContentView(R.layout.activity_xschet);
			app = (DemoApplication) getApplication();
			heTonguploadActivity = this;
			// On API 23 and later the status bar is made transparent with content drawn under it;
			// older versions use translucent status and navigation flags instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			myLayout = (RelativeLayout) findViewById(R.id.root_layout);
			bar_bottom = (MyScrollView) findViewById(R.id.sc);
			// An empty stored value means 0; a non-numeric value makes Integer.valueOf throw,
			// which the catch below turns into a toast.
			String ttstr = Constants.getMessage(getApplicationContext(), "tt");
			if (ttstr.equals("")) {
				tt = 0;
			} else {
				tt = Integer.valueOf(ttstr);
			}
			
			// Clears images copied for zipping by an earlier run before the screen is set up.
			Constants.deleteSDCardforzip();	
			setInit();
			
			// GridAdapter reads jiapath each time it binds the last tile, so redraws after this
			// point use the loaded value.
			jiapath = Constants.getMessage(this, "jiapath");
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Params fill the parent and sit below textView2; they are rebuilt on each resume and
			// reused by the listener.
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.BELOW, R.id.textView2);
			vto1 = myLayout.getViewTreeObserver();
			// Removing the old listener first keeps only one listener registered, even after many
			// resumes.
			if (awzc != null) {
				vto1.removeOnPreDrawListener(awzc);
			}
			awzc = new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					// Example: with tt 72 and screen height 1920, a visible frame from 72 to 1920
					// gives a difference of 72, which equals tt, so the margin is 0. When a
					// keyboard pulls the bottom to 1200, the difference is 792 and the margin
					// becomes 720.
					Rect r = new Rect();

					myLayout.getWindowVisibleDisplayFrame(r);

					int screenHeight = myLayout.getRootView().getHeight();

					heightDifference = screenHeight - (r.bottom - r.top);

					if (heightDifference == tt) {
						lp.bottomMargin = 0;
						bar_bottom.setLayoutParams(lp);
					} else {

						lp.bottomMargin = heightDifference - tt;
						bar_bottom.setLayoutParams(lp);
					}
					// Returning true lets the current draw pass go ahead.
					return true;
				}
			};
			vto1.addOnPreDrawListener(awzc);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	private MyToast myToast;
	
	private void setInit() {
		myhtname = (EditText) findViewById(R.id.myhtname);
		buyname = (EditText) findViewById(R.id.buyname);
		mymoney = (EditText) findViewById(R.id.mymoney);
		Constants.setPricePoint(mymoney);
		// Access token and timestamp are computed here once; UploadTU1 computes them again before
		// sending.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		
		myToast = new MyToast(this);
		
		pd = new ProgressDialog(this);
		// Touching outside can't dismiss the upload dialog.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("上传中……");
		date1 = (TextView)findViewById(R.id.date1);
		date2 = (TextView)findViewById(R.id.date2);
		date3 = (TextView)findViewById(R.id.date3);
		
		
		
		btn_queren = (Button)findViewById(R.id.btn_queren);
		btn_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden through buyname's window token, which all fields on this
				// screen share.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(buyname.getWindowToken(),0);      
		        myhtnamestr = myhtname.getText().toString();
		        buynamestr = buyname.getText().toString();
		        mymoneystr = mymoney.getText().toString();
		        startdatestr = date1.getText().toString();
		        enddatestr = date2.getText().toString();
		        qianshustr = date3.getText().toString();
		        
				// Checks run in order and only the first failure is shown; dates aren't checked
				// because updateDisplay fills all three labels at startup.
				if(myhtnamestr.equals("")){
					myToast.show("贸易合同名称不能为空",Toast.LENGTH_SHORT);
				}
				else if(buynamestr.equals("")){
					myToast.show("买方姓名不能为空",Toast.LENGTH_SHORT);
				}
				else if(mymoneystr.equals("")){
					myToast.show("贸易金额不能为空",Toast.LENGTH_SHORT);
				}
				else if(pathsss.size() == 0){
					myToast.show("请上传合同材料图片",Toast.LENGTH_SHORT);
				}else{
					// The dialog is shown first, then the task runs UploadTU1 off the main thread.
					pd.show();
					MyAsyncTask mtask = new MyAsyncTask();
					mtask.execute();
					
				}
				
			}
		});
		
		
		
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		
	    dp = getResources().getDimension(R.dimen.dp);
		// 显示结果
		gridView = (GridView) findViewById(R.id.gridView);
		//响应item去选择颜色 防止选择时是灰色
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridviewInit();
		
		date1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids 0, 1 and 2 map to the three pickers in onCreateDialog; managed dialogs call
				// onCreateDialog only the first time an id is shown.
				showDialog(0);
			}
		});
		
		date2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});
		
		
		date3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
		
		// All three dates start at today's date.
		Calendar calendar = Calendar.getInstance();  
        mYear = calendar.get(Calendar.YEAR);  
        mMonth = calendar.get(Calendar.MONTH);  
        mDay = calendar.get(Calendar.DAY_OF_MONTH);  
        
        mYear2 = calendar.get(Calendar.YEAR);  
        mMonth2 = calendar.get(Calendar.MONTH);  
        mDay2 = calendar.get(Calendar.DAY_OF_MONTH);  
        
        mYear3 = calendar.get(Calendar.YEAR);  
        mMonth3 = calendar.get(Calendar.MONTH);  
        mDay3 = calendar.get(Calendar.DAY_OF_MONTH);  
        
        // Calendar.MONTH从0开始，显示时月份+1
        updateDisplay();  
        // Writes the initial text of the end and sign date labels, the same way as the start label
        // above.
        updateDisplay2();
        updateDisplay3();
	}
	
	public void gridviewInit() {
		// The adapter holds pathsss itself, so entries added to it appear after
		// notifyDataSetChanged.
		adapter = new GridAdapter(this,pathsss);
		// At this point the grid has no adapter yet, so setGridViewHeight returns early;
		// onActivityResult calls it again once images are added.
		setGridViewHeight(gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 最后一项是加号，点击后打开图片选择
				if(position == pathsss.size()){
					ImageConfig imageConfig
							= new ImageConfig.Builder(
							// GlideLoader 可用自己用的缓存库
							new GlideLoader())
							// 状态栏颜色
							.steepToolBarColor(getResources().getColor(R.color.dark_blue))
							// 标题的背景颜色
							.titleBgColor(getResources().getColor(R.color.dark_blue))
							// 提交按钮字体的颜色
							.titleSubmitTextColor(getResources().getColor(R.color.white))
							// 标题颜色
							.titleTextColor(getResources().getColor(R.color.white))
							// 开启多选
							.mutiSelect()
							.crop(0, 0, 0, 0)
							// 多选时的最大数量
							.mutiSelectMaxSize(500)
							// 拍照图片保存在/sdcard/ImageSelectorxhetong2/Pictures目录下
							.filePath("/ImageSelectorxhetong2/Pictures")
							// 开启拍照功能
							.showCamera()
							// 请求码
							.requestCode(REQUEST_CODE)
							.build();

					// The selection comes back through onActivityResult under REQUEST_CODE as the
					// "select_result" list.
					ImageSelector.open(XHeTonguploadActivity.this, imageConfig);   // 开启图片选择
				} else {
					//已点击图片的路径
					String urlpic = pathsss.get(position);
					Intent intent = new Intent(XHeTonguploadActivity.this,
							PictureBigAndDelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("urlpic", urlpic);
					bundle.putInt("posi", position);
					bundle.putString("activityname", "XHeTonguploadActivity");
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			}
		});		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only selector results that came back OK with data are handled.
		if(requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null){
			List<String> pathList
					= data.getStringArrayListExtra("select_result");
		    // zhongduan stays 0 when every path is good, becomes 1 at the first non-image path and
		    // 2 at the first missing file. The loop stops at the first problem and the whole batch
		    // is rejected, so [a.jpg, b.txt] adds nothing.
		    int zhongduan = 0;
		    for(int i=0;i<pathList.size();i++){
		    String lujing = pathList.get(i);
	    	Log.i("applog", "循环lujing="+lujing);
		    if(!MediaFileUtil.isImageFileType(lujing))  {
		    	zhongduan = 1;		    	
		    	Log.i("applog", "这个路径不是图片lujing="+lujing);
		    	break;
		    }
		    File f = new File(lujing);
		    if(!f.exists()){
		    	zhongduan = 2;
		    	break;
		    }
		    }
		    if(zhongduan==1){
		    	pd.dismiss();
		    	myToast.show("请正确选择图片", Toast.LENGTH_SHORT);
		    	return;
		    }else if(zhongduan==2){
		    	pd.dismiss();
		    	myToast.show("您选择的图片不存在", Toast.LENGTH_SHORT);
		    	return;
		    }
			// Paths are appended without removing duplicates, so picking the same image twice
			// lists it twice.
			pathsss.addAll(pathList);
			// Height is recomputed before notifying so the grid grows to show every row.
			setGridViewHeight(gridView);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 动态设置gridview的高度和相邻item项之间的距离，使其显示所有的item条目
	 * 
	 * @param gridview
	 */
	public void setGridViewHeight(GridView gridview) {
		// 获取gridview的adapter
		ListAdapter listAdapter = gridview.getAdapter();
		// With no adapter there is nothing to measure, and the current height stays.
		if (listAdapter == null) {
			return;
		}
		// 有多少列
		int col = gridview.getNumColumns();
		// Only the first item of each row is measured, so every row is taken to be as tall as its
		// first item. With 5 items and 3 columns, i is 0 and 3, giving two rows of item height
		// plus 10dp each.
		int totalHeight = 0;
		// i每次加一行的列数，每一行只计算一次item的高度
		for (int i = 0; i < listAdapter.getCount(); i += col) {
			// 获取gridview的item
			View listItem = listAdapter.getView(i, null, gridview);
			// measure(0, 0) passes UNSPECIFIED for both sides, giving the item's natural size.
			listItem.measure(0, 0);
			// 获取item的高度和
			totalHeight += listItem.getMeasuredHeight()+dip2px(10);
		}
		// 获取gridview的布局参数
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		// 设置高度
		params.height = totalHeight;
		// 设置参数
		gridview.setLayoutParams(params);
	}
	
    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public int dip2px(float dpValue) {  
            // Adding 0.5 before truncating rounds to the nearest pixel: at density 3.0, 10dp gives
            // 30.5, which becomes 30.
            final float scale = getResources().getDisplayMetrics().density;  
            return (int) (dpValue * scale + 0.5f);  
    }
	
	
	private String yassuozip(ArrayList<String> paths) {
		//压缩包的存放路劲
		String zippath = Environment.getExternalStorageDirectory().getPath()+"/forhetong.zip";
		// Any zip already at this fixed path is deleted first, so the new archive replaces it.
		File path1 = new File(zippath); 
		if(path1.exists()){
			path1.delete();
		}
		Constants.deleteSDCardforzip();//清空上次复制的图片
		//原图的路径
		for(int i=0;i<paths.size();i++){
			// Files are named by index (hetong0.JPEG, hetong1.JPEG and so on), so sources that
			// share a file name don't overwrite each other.
			String oldlujing = paths.get(i);
			Log.i("applog", "oldlujing="+oldlujing);
			String filename ="hetong"+i+".JPEG";
			//复制图片的路径
			String newpath = Environment.getExternalStorageDirectory().getPath()+"/forzip/"+filename;
			// Only copies that succeed are compressed; a failed copy is logged nowhere and that
			// image is left out of the zip.
			boolean isNosuccess = Copy_File.copyFile2(oldlujing, newpath,"forzip");
			if(isNosuccess){
				Log.i("applog", "复制；了"+filename);
				Constants.compress2(7,newpath);
				Log.i("applog", "压缩了；了"+filename);
			}
			
			
		}
		
		
		try {
			// The whole forzip folder is archived; on any exception the method returns null
			// instead of the path.
			ZipUtil.zip(Environment.getExternalStorageDirectory().getPath()+"/forzip",Environment.getExternalStorageDirectory().getPath()+"/forhetong.zip");
			Log.i("applog", "打包forhetong.zip完成");
		} catch (Exception e) {
			e.printStackTrace();
			zippath = null;
		}
		return zippath;
	}

	private void getTijiao(String zippath) {
		// This local list hides the field of the same name and holds one part name, "image_zip",
		// for the one zip file in mFileParts.
		ArrayList<String> jians = new ArrayList<String>();
		mFileParts = new ArrayList<File>();
		File zipfile = new File(zippath);
		mFileParts.add(zipfile);
		jians.add("image_zip");
		//对其他值得传递
		Map<String, String> params = new HashMap<String, String>();
		// Form values: the account and its token, the text fields, the date strings and the order
		// id kept on the application object.
		params.put("uid", account);
		params.put("token", tokens);
		params.put("contract_name", myhtnamestr);
		params.put("buyer_name", buynamestr);
		params.put("amount", mymoneystr);
		params.put("order_id", app.order_id);
		params.put("start_date", startdatestr);
		params.put("end_date", enddatestr);
		params.put("sign_date", qianshustr);
		Log.i("applog", "传的contract_name="+myhtnamestr);
		Log.i("applog", "传的buyer_name="+buynamestr);
		Log.i("applog", "传的order_id="+app.order_id);
		Log.i("applog", "uid="+account);
		// The access token and timestamp go in the query string, while the account token travels
		// in the form body.
		String path = "https://www.bills-service.example/api/financ/uploadTradeContract?access_token="
				+ token + "&timestamp=" + timestamp;
		Log.i("applog", "jians="+jians.size());
		Log.i("applog", "mFileParts="+mFileParts.size());
		Log.i("applog", "path="+path); 
			
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		MultipartRequest2 request = new MultipartRequest2(
				path,new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network error the screen closes and then the toast is shown.
						Log.i("applog", "VolleyError="+arg0.toString());
						finish();
						myToast.show("网络加载失败", Toast.LENGTH_SHORT);
					}
				}, new Listener<String>() {
			
					@Override
					public void onResponse(String response) {
						jsonChuan = response;
						try {
							Log.i("applog", "jsonChuan="+jsonChuan);
						JSONObject json = new JSONObject(jsonChuan);
						// getString throws if status or message is missing; that exception is
						// caught below and only logged, with the progress dialog still showing.
						String status = json.getString("status");
						String message = json.getString("message");
						// Only this status value stores contract_id and shows the confirm dialog;
						// any other status shows the server's message as a toast.
						if(status.equals("10001")){
							pd.dismiss();
							String data = json.getString("data");
							JSONObject my = new JSONObject(data);
							String contract_id = my.optString("contract_id");
							app.contract_id = contract_id;
							
							final AlertDialog.Builder builder2 = new AlertDialog.Builder(
									XHeTonguploadActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							// The dialog can't be cancelled, so the OK button is the only way out;
							// it finishes the screen, deletes the copies and the selector's photo
							// folder, and reloads the trade contract list.
							builder2.setCancelable(false);
							builder2.setTitle("提示");
							builder2.setMessage(message);
							builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									//上传成功后 将已选择的和生成的压缩包删除					
									Constants.deleteSDCardforzip();	
									Constants.deletefile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ImageSelectorxhetong2");
									MaoYiHetongActivity.maoYiHetongActivity.getInfo();//重新加载贸易合同list
								}
							});
							builder2.show();
						}else{
							pd.dismiss();
							myToast.show(message, Toast.LENGTH_SHORT);
						}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, jians, mFileParts, params);
		// 60-second timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
		// 60 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(60000,
				1, 1.0f));
		mQueue.add(request);
	}

	/**
	 * Binds pathsss to grid tiles and adds a trailing add tile that loads jiapath.
	 */
	public class GridAdapter extends BaseAdapter {
		/**
		 * Only stored and returned through its setter and getter; getView doesn't read it.
		 */
		private int selectedPosition = -1;
		private Context context;
		private LayoutInflater listContainer;// 视图容器
		private List<String> result;

		public GridAdapter(Context context,List<String> result) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
			this.result = result;
		}
		public void setPath(List<String> result) {
			this.result = result;
		}

		@Override
		public int getCount() {
			// The extra count is the add tile; a null list shows only that tile.
			return  result == null ? 1 : result.size() + 1;// 多出的一项用于显示加号
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// 自定义视图
			ViewHolder holder = null;
			// The current list size decides which position is the add tile.
			int ccount = result.size();
			// A new view and holder are made only when nothing can be recycled; otherwise the
			// holder is taken from the view's tag.
			if (convertView == null) {//如果缓存convertView为空，则需要创建View
				holder = new ViewHolder();

				// 获取list_item布局文件的视图

				convertView = listContainer.inflate(R.layout.image, null);

				// 获取控件对象
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				// 设置控件集到convertView
				convertView.setTag(holder);

			} else {
				// The image is bound again on every call, so a recycled view never keeps a stale
				// picture.
				holder = (ViewHolder) convertView.getTag();
			}
			// The position equal to the size is the add tile; with an empty list only position 0
			// exists, and it takes this branch.
			if(position==ccount){
				RequestOptions options = new RequestOptions()
						.centerCrop();
				Glide.with(context)
						.load(jiapath)
						.apply(options)
						.into(holder.image);
			}else if(ccount!=0){
				RequestOptions options = new RequestOptions()
						.centerCrop();
				Glide.with(context)
						.load(result.get(position))
						.apply(options)
						.into(holder.image);
			}

			return convertView;
		}

		/**
		 * 声明控件
		 */
		public class ViewHolder {
			public ImageView image;

		}
	}
	
	/**
	 * Each picker listener stores the zero-based month from the dialog in its own fields and
	 * refreshes only its own label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =  
            new DatePickerDialog.OnDateSetListener() {  
  
                @Override  
                public void onDateSet(DatePicker view, int year,   
                        int monthOfYear, int dayOfMonth) {  
                    mYear = year;  
                    mMonth = monthOfYear;  
                    mDay = dayOfMonth;  
                    updateDisplay();  
                }  
            };  
            
            
            private DatePickerDialog.OnDateSetListener mDateSetListener2 =  
                    new DatePickerDialog.OnDateSetListener() {  
          
                        @Override  
                        public void onDateSet(DatePicker view, int year,   
                                int monthOfYear, int dayOfMonth) {  
                            mYear2 = year;  
                            mMonth2 = monthOfYear;  
                            mDay2 = dayOfMonth;  
                            updateDisplay2();  
                        }  
                    };          
	
            private DatePickerDialog.OnDateSetListener mDateSetListener3 =  
                    new DatePickerDialog.OnDateSetListener() {  
          
                        @Override  
                        public void onDateSet(DatePicker view, int year,   
                                int monthOfYear, int dayOfMonth) {  
                            mYear3 = year;  
                            mMonth3 = monthOfYear;  
                            mDay3 = dayOfMonth;  
                            updateDisplay3();  
                        }  
                    };  
            
            
            
            /**
             * Month is shown as index plus 1 with no zero padding, so month index 0 and day 5 end
             * in "-1-5".
             */
            private void updateDisplay() {  
        		date1.setText(  
        			    new StringBuilder()  
        			    .append(mYear).append("-")  
        			    .append(mMonth + 1).append("-")  
        			    .append(mDay));  
        	}  
            
            private void updateDisplay2() {  
            	date2.setText(  
        			    new StringBuilder()  
        			    .append(mYear2).append("-")  
        			    .append(mMonth2 + 1).append("-")  
        			    .append(mDay2));  
            	}    
            
            
            private void updateDisplay3() {  
            	date3.setText(  
        			    new StringBuilder()  
        			    .append(mYear3).append("-")  
        			    .append(mMonth3 + 1).append("-")  
        			    .append(mDay3));  
            	}    
            
            @Override  
            protected Dialog onCreateDialog(int id) {  
            	Dialog dialog = null;  
                switch (id) {  
                    case 0:  
                        dialog = new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);  
                        break;  
                    case 1:  
                        dialog = new DatePickerDialog(this,mDateSetListener2,mYear2, mMonth2, mDay2);  
                        break;  
                    case 2:  
                        dialog = new DatePickerDialog(this,mDateSetListener3,mYear3, mMonth3, mDay3);  
                        break;  
                }  
                return dialog;  
            } 

            /**
             * Runs UploadTU1 in the background, the same as MyAsyncTask.
             */
            class MyAsyncTaskF extends
        			AsyncTask<Void, Integer, Void> {
        		@Override
        		protected Void doInBackground(Void... params) {
        			UploadTU1();
        			return null;
        		}
            }

            //异步 上传图片
            class MyAsyncTask extends
        			android.os.AsyncTask<Void, Integer, Void> {
        		/**
        		 * The background step only builds and queues the request; Volley sends it and
        		 * calls the listeners on the main thread.
        		 */
        		@Override
        		protected Void doInBackground(Void... params) {
        			UploadTU1();
        			return null;
        		}
            }
            
            private void UploadTU1() {  
            	pd.show();
            	// One File per selected path, in pick order; the files were checked for existence
            	// when they were picked.
            	mFileParts = new ArrayList<File>();
        		//原图的路径
        		for(int i=0;i<pathsss.size();i++){
        			String lujing = pathsss.get(i);
        			File file = new File(lujing);
        			mFileParts.add(file);
        		}   		

        		// Tokens and account are refreshed before sending; token and timestamp are
        		// computed once more just before the URL is built.
        		token = Constants.toMD5().toString();
        		timestamp = Constants.getShiJian();
        		account = Preferences.getUserAccount();
        		tokens = Preferences.getUserToken();
        		Map<String, String> params = new HashMap<String, String>();
        		Log.i("applog", "uid="+account);
        		Log.i("applog", "mFileParts="+mFileParts.size());
        		// These key names (trade_name, trade_amount, oid and so on) differ from the ones
        		// used by getTijiao.
        		params.put("uid", account);
				params.put("token", tokens);
				params.put("trade_name", myhtnamestr);
				params.put("buyer_name", buynamestr);
				params.put("trade_amount", mymoneystr);
		        params.put("oid", app.oid);
		        params.put("trade_start_time", startdatestr);
		        params.put("trade_end_time", enddatestr);
		        params.put("trade_sign_time", qianshustr);
		        // One array-style field name is shared by every image part.
		        jians = "trade_image[]";
		        token = Constants.toMD5().toString();
				timestamp = Constants.getShiJian();   
				String path = "https://www.bills-service.example/api/trusts/v1/order/contract?access_token="
						+ token + "&timestamp=" + timestamp;
				Log.i("applog", "path="+path); 
        		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
        		MultipartRequest3 request = new MultipartRequest3(
        				path,new Response.ErrorListener() {
        					@Override
        					public void onErrorResponse(VolleyError arg0) {
        						Log.i("applog", "VolleyError="+arg0.toString());
        						// Errors dismiss the dialog, close the screen and show a failure
        						// toast.
        						pd.dismiss();
        						finish();
        						myToast.show("网络加载失败", Toast.LENGTH_SHORT);
        					}
        				}, new Listener<String>() {
        			
        					@Override
        					public void onResponse(String response) {
        						jsonChuan = response;
        						try {
        							Log.i("applog", "duotuChuan="+jsonChuan);
        						JSONObject jsonObject = new JSONObject(jsonChuan);
        						// optString returns an empty string for a missing key, so a
        						// response without status takes the else branch.
        						String code = jsonObject.optString("status");
        						String message = jsonObject.optString("message");
        						if (code.equals("10001")) {
        							pd.dismiss();
        							String data = jsonObject.getString("data");
        							JSONObject temp = new JSONObject(data);
        							String oid = temp.optString("oid");
        							String tid = temp.optString("tid");
        							// The returned oid and tid replace the ones stored on the
        							// application object, and later steps read them from there.
        							app.oid = oid;
        							app.tid = tid;
        							final AlertDialog.Builder builder2 = new AlertDialog.Builder(
        									XHeTonguploadActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        							builder2.setCancelable(false);
        							builder2.setTitle("提示");
        							builder2.setMessage(message);
        							builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
        								public void onClick(DialogInterface dialog,
        										int which) {
        									// OK closes the screen, deletes the selector's photo
        									// folder and reloads the list on
        									// XMaoYiHetongActivity's static instance.
        									finish();
        									Constants.deletefile(Environment.getExternalStorageDirectory()
        											.getAbsolutePath() + "/ImageSelectorxhetong2");
        									XMaoYiHetongActivity.maoYiHetongActivity.getInfo();
        								}
        							});
        							builder2.show();
        						} else {
        							pd.dismiss();
        							myToast.show(message, Toast.LENGTH_SHORT);
        						}
        						} catch (JSONException e) {
        							// Unparseable JSON dismisses the dialog and shows the same
        							// failure toast as a network error.
        							e.printStackTrace();
        							pd.dismiss();
        							myToast.show("网络加载失败", Toast.LENGTH_SHORT);
        						}
        					}
        				}, jians, mFileParts, params);
        		// Same timeout and single retry as the zip upload.
        		request.setRetryPolicy(new DefaultRetryPolicy(60000,
        				1, 1.0f));
        		mQueue.add(request);
            	 
            } 
}
