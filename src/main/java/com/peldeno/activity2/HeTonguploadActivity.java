/*
 * Collects a trade contract's name, number, buyer, amount and three dates, plus a list of picked
 * images, and uploads them as one zip in a multipart request. setInit wires the fields, buttons,
 * date pickers and an image grid. The grid and onActivityResult both work on the shared path list,
 * and the grid's last cell opens the image selector. The confirm button validates the input, shows
 * the progress dialog and starts MyAsyncTask. That task archives the images with yassuozip and
 * hands the zip to getTijiao, whose response handler stores contract_id on the application object.
 * A pre-draw listener set in onResume moves the scroll view above the soft keyboard.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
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
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.multifile.MultipartRequest2;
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

import org.json.JSONObject;

public class HeTonguploadActivity extends Activity{

	/**
	 * The four edit fields and three date labels are copied into the *str fields when confirm is
	 * pressed. getTijiao later reads those copies from the background task.
	 */
	private EditText myhtname,myhtnumber,buyname,mymoney;
	private TextView date1,date2,date3;
	private String	myhtnamestr, myhtnumberstr,buynamestr,mymoneystr,enddatestr,qianshustr,startdatestr;
	private Button btn_back;
	private Button btn_queren;
	private MyToast myToast;
	/**
	 * Both values are computed once in setInit and appended to the upload URL's query, so every
	 * submit from this screen reuses them.
	 */
	private String token ="",timestamp="";
	private ProgressDialog pd;
	private List<File> mFileParts;
	private GridAdapter adapter;
	private GridView gridView;
	private float dp;
	private String tokens = "";
	private String jsonChuan = null;
	private String account = "";
	/**
	 * Three year/month/day triples back the three date labels. Months are zero-based as in
	 * Calendar, and updateDisplay adds one when showing them.
	 */
	private int mYear ;
	private int mMonth ;
	private int mDay ;
	private int mYear2 ;
	private int mMonth2 ;
	private int mDay2 ;
	private int mYear3 ;
	private int mMonth3 ;
	private int mDay3 ;
	/**
	 * Matched in onActivityResult so that only results from the image selector opened by the grid
	 * are handled.
	 */
	public static final int REQUEST_CODE = 1000 ;
	/**
	 * The same list instance is handed to GridAdapter, so paths added here show in the grid after
	 * notifyDataSetChanged. MyAsyncTask also archives this list.
	 */
	public ArrayList<String> path = new ArrayList<String>();
	/**
	 * Image shown in the grid's trailing add cell. It is assigned after setInit, but getView reads
	 * it only when cells are drawn.
	 */
	String jiapath = "";
	/**
	 * Set to this instance in onCreate.
	 */
	public static HeTonguploadActivity heTonguploadActivity;
	public RelativeLayout myLayout;
    public  MyScrollView bar_bottom;
    ViewTreeObserver.OnPreDrawListener preDrawListener;
    ViewTreeObserver viewTreeObserver;
    int heightDifference;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Baseline gap between the root view height and the visible frame with the keyboard hidden.
     * onCreate reads it from the stored "tt" message and uses 0 when that is empty.
     */
    private int tt = 0;
	private RelativeLayout rll;
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// With ADJUST_RESIZE the visible display frame shrinks when the keyboard opens, and
			// the pre-draw listener measures exactly that change.
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			setContentView(R.layout.activity_schet);
			app = (DemoApplication) getApplication();
			heTonguploadActivity = this;

			// From Android M on, the status bar is made transparent and the layout draws under it.
			// Older versions use the translucent status and navigation flags instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = this.getWindow();
				//透明状态栏
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				//添加Flag把状态栏设为可绘制模式
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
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
			String ttstr = Constants.getMessage(getApplicationContext(), "tt");
			if (ttstr.equals("")) {
				tt = 0;
			}else {
				// A non-numeric stored value makes Integer.valueOf throw, which lands in the catch
				// below and skips the rest of setup.
				tt = Integer.valueOf(ttstr);
			}

			// This clears the archive staging folder at screen start as well as in yassuozip.
			Constants.deleteSDCardforzip();
			setInit();
			jiapath = Constants.getMessage(this, "jiapath");
		}catch (Exception e) {

			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// New params each resume keep the scroll view positioned below textView2, and the
			// listener only changes its bottom margin.
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);

			viewTreeObserver = myLayout.getViewTreeObserver();
			// Removing the previous listener stops repeated onResume calls from stacking several
			// listeners on the observer.
			if (preDrawListener != null) {
				viewTreeObserver.removeOnPreDrawListener(preDrawListener);
			}
			preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					Rect r = new Rect();
					myLayout.getWindowVisibleDisplayFrame(r);
					int screenHeight = myLayout.getRootView().getHeight();
					// Example: a root height of 1920 and a visible frame 1000 tall give a
					// difference of 920. With tt of 72 the bottom margin becomes 848, which lifts
					// the scroll view above the keyboard.
					heightDifference = screenHeight - (r.bottom - r.top);

					if (heightDifference == tt) {
						//软键盘没有弹起
						layoutParams.bottomMargin = 0;
						bar_bottom.setLayoutParams(layoutParams);
					}else {
						layoutParams.bottomMargin = heightDifference-tt;
						bar_bottom.setLayoutParams(layoutParams);
					}
					// Returning true lets the current draw go ahead.
					return true;
				}
			};
			viewTreeObserver.addOnPreDrawListener(preDrawListener);
		}catch (Exception e) {

			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void setInit() {
		myhtname = (EditText) findViewById(R.id.myhtname);
		myhtnumber = (EditText) findViewById(R.id.myhtnumber);
		buyname = (EditText) findViewById(R.id.buyname);
		mymoney = (EditText) findViewById(R.id.mymoney);
		Constants.setPricePoint(mymoney);

		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		// The dialog stays up until a server response dismisses it, or until onActivityResult hits
		// a bad pick.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("上传中……");

		date1 = (TextView) findViewById(R.id.date1);
		date2 = (TextView) findViewById(R.id.date2);
		date3 = (TextView) findViewById(R.id.date3);

		btn_queren = (Button) findViewById(R.id.btn_queren);
		btn_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so its resize does not shift the layout while the
				// dialog shows.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(buyname.getWindowToken(),0);

				myhtnamestr = myhtname.getText().toString();
				myhtnumberstr = myhtnumber.getText().toString();
				buynamestr = buyname.getText().toString();
				mymoneystr = mymoney.getText().toString();
				startdatestr =  date1.getText().toString();
				enddatestr =  date2.getText().toString();
				qianshustr =  date3.getText().toString();


				// Checks run in order and only the first empty field is reported. The dates are
				// not checked because updateDisplay always fills them. At least one image must be
				// picked.
				if (myhtnamestr.equals("")) {
					myToast.show("贸易合同名称不能为空",Toast.LENGTH_SHORT);
				}else if(myhtnumberstr.equals("")){
					myToast.show("贸易合同编号不能为空",Toast.LENGTH_SHORT);
				}else if(buynamestr.equals("")){
					myToast.show("买方姓名不能为空",Toast.LENGTH_SHORT);
				}else if(mymoneystr.equals("")){
					myToast.show("贸易金额不能为空",Toast.LENGTH_SHORT);
				}else if (path.size() == 0) {
					myToast.show("请上传合同材料图片",Toast.LENGTH_SHORT);
				}else {
					// The dialog is shown on the main thread before the background task starts
					// archiving.
					pd.show();// 展示上传提示框
					MyAsyncTask mtask = new MyAsyncTask();
					mtask.execute();
				}
			}
		});

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});



		dp = getResources().getDimension(R.dimen.dp);

		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridviewInit();

		date1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids 0, 1 and 2 map to the three cases in onCreateDialog. Activity-managed
				// dialogs are built once per id and then reused.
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

		// All three dates default to the same current day.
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

		updateDisplay();
		updateDisplay2();
		updateDisplay3();
	}

	public void gridviewInit() {
		// The adapter gets the live path list, not a copy.
		adapter = new GridAdapter(this, path);
		setGridViewHeight(gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position equal to path.size() is the extra add cell that GridAdapter appends
				// after the images.
				if (position == path.size()) {

					ImageConfig imageConfig
							= new ImageConfig.Builder(
							new GlideLoader())
							.steepToolBarColor(getResources().getColor(R.color.dark_blue))
							.titleBgColor(getResources().getColor(R.color.dark_blue))
							.titleSubmitTextColor(getResources().getColor(R.color.white))
							.titleTextColor(getResources().getColor(R.color.white))  .mutiSelect()   .crop(0,0,0,0) .mutiSelectMaxSize(500)
							.filePath("/ImageSelectorhetong2/Pictures")
							.showCamera() .requestCode(REQUEST_CODE)
							.build();

					ImageSelector.open(HeTonguploadActivity.this, imageConfig);   // 开启图片选择器


                } else {
					// Any other cell opens the image viewer with its path, its position and this
					// activity's name.
					String urlpic = path.get(position);
					Intent intent = new Intent(HeTonguploadActivity.this, PictureBigAndDelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("urlpic", urlpic);
					bundle.putInt("posi", position);
					bundle.putString("activityname", "HeTonguploadActivity");
					intent.putExtras(bundle);
					startActivity(intent);
				}


			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result from this screen's selector with a non-null intent is handled.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {

			// 获取选择器返回的数据
			List<String> pathList =  data.getStringArrayListExtra("select_result");
			// 0 means every path is valid, 1 means a path is not an image type, and 2 means an
			// image file is missing. The first failure stops the loop and none of that batch is
			// added.
			int zhongduan = 0;
			for (int i=0;i < pathList.size();i++){
				String lujing = pathList.get(i);
				Log.i("HeTongUpload","循环lujing="+lujing);
				if(MediaFileUtil.isImageFileType(lujing)){
					File f = new File(lujing);
					if (!f.exists()) {
						zhongduan = 2;
						break;
					}
				}else{
					zhongduan = 1;
					Log.i("HeTongUpload","这个路径不是图片lujing="+lujing);
					break;
				}
			}
			if(zhongduan == 1){
				pd.dismiss();
				myToast.show("请正确选择图片", Toast.LENGTH_SHORT);
				return;
			}else if(zhongduan == 2){
				pd.dismiss();
				myToast.show("您选择的图片不存在", Toast.LENGTH_SHORT);
				return;
			}

			// Picks are appended, so repeated selections accumulate and the same path can appear
			// twice.
			path.addAll(pathList);

			// The height is recomputed for the new count before the adapter refreshes the cells.
			setGridViewHeight(gridView);
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Shows one cell per path plus a trailing add cell.
	 */
	public class GridAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater listContainer;
		private List<String> result ;

		private int selectedPosition = -1;

		public class ViewHolder {
			public ImageView image;
		}
		public GridAdapter(Context context, List<String> result) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
			this.result = result;
		}

		public void setPath(List<String> result) {
			this.result = result;
		}

		public int getCount() {
			// Three paths give four cells, and position 3 is the add cell. A null list still shows
			// the add cell alone.
			return result == null ? 1 : result.size() + 1;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
		public int getSelectedPosition() {
			return selectedPosition;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int ccount = result.size();
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = listContainer.inflate(R.layout.image, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell whose position equals the list size shows jiapath, and the others load
			// their own path with a center crop.
			if (position == ccount) {
				RequestOptions options = new RequestOptions().centerCrop();

				Glide.with(context)
						.load(jiapath)
						.apply(options)
						.into(holder.image);
			} else if (ccount != 0) {
				RequestOptions options = new RequestOptions().centerCrop();

				Glide.with(context)
						.load(result.get(position))
						.apply(options)
						.into(holder.image);
			}

			return convertView;
		}
	}


	/**
	 * Measures the first view of each row and sums the row heights plus 10dp each. It then sets
	 * that total as the grid's fixed height. With 5 cells and 3 columns the loop visits i=0 and
	 * i=3, so it counts two rows.
	 */
	public void setGridViewHeight(GridView gridview) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridview.getAdapter();
		if (listAdapter != null) {
			int numColumns = gridview.getNumColumns();
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i += numColumns) {

				// 获取listItem的view
				View listItem = listAdapter.getView(i, null, gridview);
				// 预先计算listItem的大小
				listItem.measure(0, 0);
				// 增加行高
				totalHeight += listItem.getMeasuredHeight() + dip2px(10);
			}

			ViewGroup.LayoutParams params = gridview.getLayoutParams();
			params.height = totalHeight;
			gridview.setLayoutParams(params);
		}
	}

	public int dip2px(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		// At a density of 3.0, 10dp gives 30.5, which is truncated to 30. The 0.5 rounds to the
		// nearest pixel.
		return (int) (dpValue * scale + 0.5f);
	}


    /**
     * 压缩zip文件，并返回压缩后文件的路径
     */
	private String yassuozip(ArrayList<String> paths){
		// A previous archive at the fixed path is deleted so the zip holds only this submit.
		String zippath = Environment.getExternalStorageDirectory().getPath() + "/forhetong.zip";
		File path1 = new File(zippath);
		if (path1.exists()) {   // 如果存在就删除
			path1.delete();
		}
		// Copies left from an earlier submit are removed so that only this batch is archived.
		Constants.deleteSDCardforzip();
		for (int i = 0; i < paths.size(); i++) {
			String oldlujing = paths.get(i);
    		Log.i("HeTongUpload","oldlujing=" + oldlujing);
			// Copies are named by index, such as hetong0.JPEG and hetong1.JPEG, whatever their
			// source format.
			String filename = "hetong" + i + ".JPEG";
			String newpath = Environment.getExternalStorageDirectory().getPath() + "/forzip/" + filename;
			boolean isNosuccess = Copy_File.copyFile2(oldlujing, newpath, "forzip");
			// The copy is compressed only when copyFile2 returns true. A failed copy is skipped,
			// so the archive can hold fewer images than were picked.
			if (isNosuccess) {
	    		Log.i("HeTongUpload","复制；了" + filename);
				Constants.compress2(7, newpath);
	    		Log.i("HeTongUpload","压缩了；了" + filename);
			}
		}
		try {
			// The whole forzip directory is archived; it was emptied above, so it holds this batch only.
			ZipUtil.zip(Environment.getExternalStorageDirectory().getPath() + "/forzip", Environment.getExternalStorageDirectory().getPath() + "/forhetong.zip");
			Log.i("HeTongUpload","打包forhetong.zip完成");
		}catch (Exception e) {
			e.printStackTrace();
			// A null result makes MyAsyncTask log the failure and skip the upload.
			zippath = null;
		}
		return  zippath;
	}

	private void getTijiao(String zippath){
		// jians and mFileParts are parallel lists, pairing the part name image_zip with the single
		// zip file.
		ArrayList<String> jians = new ArrayList<String>();
		mFileParts = new ArrayList<>();
		File zipfile = new File(zippath);
		mFileParts.add(zipfile);
		jians.add("image_zip");
		// The form fields are the values captured at confirm time, and order_id comes from the
		// application object.
		Map<String, String> params = new HashMap<>();
		params.put("uid", account);
		params.put("token", tokens);
		params.put("contract_name", myhtnamestr);
		params.put("contract_number", myhtnumberstr);
		params.put("buyer_name", buynamestr);
		params.put("amount", mymoneystr);
		params.put("order_id", app.order_id);
		params.put("start_date", startdatestr);
		params.put("end_date", enddatestr);
		params.put("sign_date", qianshustr);
		Log.i("HeTongUpload","传的contract_name="+myhtnamestr);
		Log.i("HeTongUpload","传的buyer_name="+buynamestr);
		Log.i("HeTongUpload","传的order_id="+app.order_id);
		Log.i("HeTongUpload","uid="+account);
		String path = "https://www.upload-service.example/api/financ/uploadTradeContract?access_token="+token+"&timestamp="+timestamp;
		Log.i("HeTongUpload","jians="+jians.size());
		Log.i("HeTongUpload","mFileParts="+mFileParts.size());
		Log.i("HeTongUpload","path="+path);
				/* 请求队列 */

		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();

		// The error listener and the response listener come first, then the part names, the files
		// and the form fields.
		MultipartRequest2 request = new MultipartRequest2(path,

				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {


						Log.i("HeTongUpload","VolleyError="+error.toString());

						// On a network error the screen closes and a toast reports the failure.
						finish();
						myToast.show("网络加载失败", Toast.LENGTH_SHORT);
					}
				}, new Response.Listener<String>() {
					public void onResponse(String response) {
						jsonChuan = response;
						try {
							Log.i("HeTongUpload","jsonChuan=" + jsonChuan);

							JSONObject json = new JSONObject(jsonChuan);
							String status = json.getString("status");
                            String message = json.getString("message");
						   // On status 10001 the data object is parsed, contract_id is stored on
						   // the application object, and a non-cancelable dialog shows the server
						   // message. Any other status just toasts the message and leaves the form
						   // open for another try.
						   if (status.equals("10001")) {
								pd.dismiss();
							   String data = json.getString("data");
							   JSONObject dof = new JSONObject(data);
								//获取contract_id
							   String contract_id =dof.optString("contract_id");
							   app.contract_id = contract_id;
								AlertDialog.Builder builder2 = new AlertDialog.Builder(HeTonguploadActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
								builder2.setCancelable(false);
								builder2.setTitle("提示");
								builder2.setMessage(message);
								builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Confirming closes the screen, deletes the staging folder
										// and the selector's photo folder, and asks
										// MaoYiHetongActivity to reload.
										finish();
										Constants.deleteSDCardforzip();
										Constants.deletefile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ImageSelectorhetong2");
										MaoYiHetongActivity.maoYiHetongActivity.getInfo();
									}
								});
								builder2.show();
							} else {
								pd.dismiss();
								myToast.show(message,Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}


				}, jians,mFileParts ,params);
		// Each attempt waits up to 60 seconds, with Volley's default retry count and backoff.
		request.setRetryPolicy(
				new DefaultRetryPolicy(
						60*1000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES/* 默认最大尝试次数 */,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(request);
	}

	/**
	 * The copy, compress and zip steps run off the main thread. getTijiao then only queues the
	 * request.
	 */
	class MyAsyncTask extends AsyncTask<Void,Integer,Void> {
		//在后台执行具体的耗时操作
		@Override
		protected Void doInBackground(Void... params) {
			String ziplujing = yassuozip(path);
			if (ziplujing != null) {
				getTijiao(ziplujing);
			}else{
				Log.i("HeTongUpload","打包失败" );
			}
			return null;
		}
	}

	private void updateDisplay() {
		// Month index 0 shows as 1, and values are not zero-padded, so month 5 appears as "5".
		date1.setText(
				new StringBuilder()
						.append(mYear).append("-")
						.append(mMonth+1).append("-")
						.append(mDay));
	}
	private void updateDisplay2() {
		date2.setText(
				new StringBuilder()
						.append(mYear2).append("-")
						.append(mMonth2+1).append("-")
						.append(mDay2));
	}

	private void updateDisplay3() {
		date3.setText(
				new StringBuilder()
						.append(mYear3).append("-")
						.append(mMonth3+1).append("-")
						.append(mDay3));
	}
	/**
	 *
	 * 日期选择的对话框
	 *
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Each case seeds its picker with that date's current fields. An unknown id returns null.
		switch (id) {

			case 0:
				dialog = new DatePickerDialog(this,mDateSetListener, mYear, mMonth, mDay);
				break;
			case 1:
				dialog = new DatePickerDialog(this,mDateSetListener2, mYear2, mMonth2, mDay2);
				break;
			case 2:
				dialog = new DatePickerDialog(this,mDateSetListener3, mYear3, mMonth3, mDay3);
				break;

			default:
				dialog = null;
				break;
		}

		return dialog;
	}
	/**
	 * Each listener writes its picked date back to its own triple and refreshes the matching
	 * label, which confirm then reads.
	 */
	private OnDateSetListener mDateSetListener = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	private OnDateSetListener mDateSetListener2 = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			mYear2 = year;
			mMonth2 = monthOfYear;
			mDay2 = dayOfMonth;
			updateDisplay2();
		}
	};
	private OnDateSetListener mDateSetListener3 = new OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			mYear3 = year;
			mMonth3 = monthOfYear;
			mDay3 = dayOfMonth;
			updateDisplay3();
		}
	};


}
