/*
 * Uploads a front and a back image of a bill from external storage in one multipart request, shows
 * a wave progress value while it runs, and on a successful reply passes the parsed fields to
 * PiaoMianInfo_Activity. onCreate starts MyAsyncTask, whose background step compresses the two
 * files, publishes two random progress values and adds the request to the shared Volley queue; the
 * reply is handled later by that request's listeners. The int field shu is shared state: the
 * guanbi click and onDestroy set it to 2, which stops the progress loops and blocks both the
 * hand-off and the error dialog.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.littlejie.circleprogress.WaveProgress;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.FileUtils;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 识票 界面波浪
 *
 */
public class ShuiBo2 extends Activity {
    DemoApplication app;
	/**
	 * Shared by both thread classes and the UI runnables they post; each loop increments it and
	 * stops at its own ceiling, 98 or 93.
	 */
	int progress = 1;
    private WaveProgress mWaveProgress;
    MyThread progressThread;
    MyThread1 finishThread;
    Timer timer;
    private String SDCardRoot;
    
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> drr = new ArrayList<String>();
    private ImageView guanbi;
    private MyToast myToast;
    private String jsonChuan = null;
	String list_type;
	private String account = "";
	private String tokens = "";
	private String token = "";
	private String timestamp = "";
	private String selectid = "";
	private ArrayList<String> dates;// 识别结果中的日期，传给下一个界面
	private ArrayList<String> dayss;// 识别结果中的天数，传给下一个界面
    /**
     * Starts at 1 and is set to 2 by the guanbi click and by onDestroy. The loops run only while
     * it is not 2, the success branch needs it not to be 2, and the error dialog is shown only
     * while it is 1.
     */
    public int shu = 1;
	private TextView iv_up;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup ends here with a short toast; if it comes before
		// mtask.execute(), the screen stays open with no upload running.
		try {
			app=(DemoApplication) getApplication();
			setContentView(R.layout.activityshuibo);
			Constants.deleteSDCardvPager();
			account = Preferences.getUserAccount();
			tokens = Preferences.getUserToken();
			myToast = new MyToast(this);
			token = Constants.toMD5().toString();
			timestamp = Constants.getShiJian();

			// 波浪图
			mWaveProgress = (WaveProgress) findViewById(R.id.wave_progress_bar);
			guanbi = (ImageView) findViewById(R.id.guanbi);
			iv_up = (TextView) findViewById(R.id.iv_up);
			iv_up.setText("正在上传");
			// The task's background step only enqueues the request and returns; the reply arrives
			// later through the Volley listeners.
			MyAsyncTask mtask = new MyAsyncTask();
			mtask.execute();

			// 关闭按钮
			guanbi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				    shu = 2;
					finish();
				}
			});

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void qidong() {

	}

	

	@Override
	public void onDestroy() {
		// Set first so that a running progress loop ends and a reply that arrives afterwards
		// neither navigates nor shows a dialog.
		shu = 2;
		FileUtils.deleteDir(FileUtils.SDPATH);
		FileUtils.deleteDir(FileUtils.SDPATH1);

		// Recycles every bitmap held here and in the static PhotoActivity.bitmap list, then clears
		// both, so no recycled bitmap stays in either list.
		for (int i = 0; i < bmp.size(); i++) {
			bmp.get(i).recycle();
		}
		for (int i = 0; i < PhotoActivity.bitmap.size(); i++) {
			PhotoActivity.bitmap.get(i).recycle();
		}

		PhotoActivity.bitmap.clear();
		bmp.clear();
		drr.clear();// 清空
		super.onDestroy();
	}

	/**
	 * Advances progress by one every 600 ms until it reaches 98 or shu becomes 2. Each posted
	 * runnable reads the field when it runs on the UI thread, not when it was posted, so it can
	 * show a later value; a runnable that sees 98 or more opens PiaoMianInfo_Activity without
	 * extras and finishes.
	 */
	class MyThread1 extends Thread {
		@Override
		public void run() {
			while (progress < 98 && shu != 2) {
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWaveProgress.setValue(progress);
						if (progress >= 98) {

							Intent intent = new Intent(ShuiBo2.this,
									PiaoMianInfo_Activity.class);
							startActivity(intent);
							
							finish();
						}
					}
				});
				progress++;
			}
		}
	}
	
	
	

	// 控制波浪
	class MyThread extends Thread {
		/**
		 * Same pattern with 100 ms steps and a ceiling of 93; the posted runnable only updates the
		 * wave view.
		 */
		@Override
		public void run() {
			synchronized (this) {
				while (progress < 93 && shu != 2) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mWaveProgress.setValue(progress);
							if (progress >= 93) {
							}
						}
					});
					progress++;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		myToast.cancel();
	}

	// 上传票面图片并解析识别结果
	class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {

				// Math.random() lies in [0,1), so the product lies in [10,70) before truncation
				// and the first progress shown is 10 to 69; for example 0.5 gives (3+1)*10 = 40.
				int sum = (int) ((Math.random() * 6 + 1) * 10);

				publishProgress(sum);

				ArrayList<String> jians;
				jians = new ArrayList<String>();
				// Recreated on each run. Files and the names in jians are added in matching order,
				// so index 0 pairs bitmap1 with front_img and index 1 pairs bitmap2 with back_img.
				mFileParts = new ArrayList<File>();
				String picpath1 = Environment.getExternalStorageDirectory()
						.getPath() + "/FaBudian/bitmap1.JPEG";
				
				String picpath2 = Environment.getExternalStorageDirectory()
						.getPath() + "/FaBudian/bitmap2.JPEG";
				
				token = Constants.toMD5().toString();
				timestamp = Constants.getShiJian();
				
				Log.i("appdebug", "1");
				
				// Constants.compress runs on each path before the File objects for the upload are
				// made.
				Constants.compress(7,picpath1);
				Log.i("appdebug", "4");
				Constants.compress(7,picpath2);
				Log.i("appdebug", "7");
				
				File file1 = new File(picpath1);
				mFileParts.add(file1);
				jians.add("front_img");
				
				
				File file2 = new File(picpath2);
				mFileParts.add(file2);
				jians.add("back_img");

				account = Preferences.getUserAccount();
				String ustype = Constants.getMessage(ShuiBo2.this, "usertype");

				Map<String, String> params = new HashMap<String, String>();
				
				params.put("uid", account);
				// The token form field comes from Preferences, while the access_token in the query
				// string is the freshly computed MD5 value.
				params.put("token", tokens);
				params.put("usertype", ustype);
				Log.i("appdebug","uid=" + account);
				Log.i("appdebug","jians=" + jians.size());
				Log.i("appdebug","mFileParts=" + mFileParts.size());
				String path = "https://api.service.example/api/v1/draft/discern" + "?access_token="
						+ token + "&timestamp=" + timestamp;
				
				// 不记录access_token
				Log.i("appdebug", "path=" + path.split("\\?")[0]);
				Log.i("appdebug", "8");
				// sum2 is 0 to 8, so the joined string is "90" to "98" and the second progress
				// value is 90 to 98; a sum2 of 4 gives "94" and 94.
				int sum2 = (int) (Math.random() * 9);
				String xinxin = "9" + sum2;
				int sum4 = Integer.valueOf(xinxin);
				Log.i("appdebug", "sum4=" + sum4);
				publishProgress(sum4);
				Log.i("appdebug", "9");

				RequestQueue mQueue = MySingleton.getInstance(
						getApplicationContext()).getRequestQueue();
				// The parallel lists jians and mFileParts give each file its part name, and params
				// go as plain form fields.
				MultipartRequest2 request = new MultipartRequest2(
						path,

						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(
									VolleyError error) {
								// Volley delivers this on the main thread; the screen finishes and
								// a toast reports the failure.
								Log.i("appdebug","VolleyError="+error.toString());
								finish();
								myToast.show("网络加载失败", Toast.LENGTH_SHORT);
							}
						},
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								
								jsonChuan = response;
								try {
									Log.i("appdebug","jsonChuan=" + jsonChuan);
									// optString returns "" for a missing status or message, so a
									// reply without a status falls to the else branch.
									JSONObject jsonObject = new JSONObject(
											jsonChuan);
									String code = jsonObject
											.optString("status");
									String message = jsonObject
											.optString("message");

									if (code.equals("10001") && shu != 2) {
										
										// From here on, getString throws JSONException if data or
										// date_time is missing; the catch below then ends the
										// screen with a toast.
										dates = new ArrayList<String>();
										dayss = new ArrayList<String>();
										
										
										// 网络返回的识票成功后ui信息data中包含的返回值
										String data = jsonObject
												.getString("data");
										JSONObject temp = new JSONObject(data);
										String acceptorName = temp
												.optString("acceptorName");
										String billDueDateOf = temp
												.optString("billDueDateOf");
										String invoiceNo = temp
												.optString("invoiceNo");
										String invoice_amount = temp
												.optString("invoice_amount");
										String theTicketDate = temp
												.optString("theTicketDate");
										String draft_type = temp
												.optString("draft_type");
										String is_transfer = temp
												.optString("is_transfer");
										String count = temp.optString("count");

										String front_img = temp
												.optString("front_img");
										String back_img = temp
												.optString("back_img");
										String real_name = temp
												.optString("real_name");
										real_name= Constants.ifstrLing(real_name);
										String user_phone = temp
												.optString("user_phone");
										user_phone=Constants.ifstrLing(user_phone);
										String DateTime = temp
												.getString("date_time");
										// Each element adds one date and one days value, so
										// dates.get(i) and dayss.get(i) come from the same array
										// entry.
										JSONArray jsonArray = new JSONArray(
												DateTime);
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject tmp = jsonArray
													.getJSONObject(i);
											String date = tmp
													.optString("date");
											String days = tmp
													.optString("days");

											dates.add(date);
											dayss.add(days);
										}
										mFileParts.clear();

										Intent intent = new Intent(ShuiBo2.this,
												PiaoMianInfo_Activity.class);
										Bundle bundle = new Bundle();
										// 识别成功的ui返回信息添加到bundle传送给下一个ui
										
										bundle.putString("front_img", front_img);
										// The same image value is stored under both the full and
										// the thumbnail key, for each of the two images.
										bundle.putString("front_thumb_img",
												front_img);
										bundle.putString("back_img", back_img);
										bundle.putString("back_thumb_img",
												back_img);
										bundle.putString("draft_type",
												draft_type);// 票据类型
										// The server's is_transfer value is sent under the key
										// isNetAttorn.
										bundle.putString("isNetAttorn",
												is_transfer);// 是否网络背书
										bundle.putString("theTicketDate",
												theTicketDate);// 出票日期
										bundle.putString("billDueDateOf",
												billDueDateOf);// 到期日期
										bundle.putString("invoiceNo",
												invoiceNo);// 票号
										bundle.putString("acceptorName",
												acceptorName);// 承兑人
										bundle.putString("invoice_amount",
												invoice_amount);// 票面金额
										bundle.putString("count",
												count);// 背书次数
										bundle.putString("real_name",
												real_name);// 提供者
										bundle.putString("user_phone",
												user_phone);// 电话
										// putCharSequenceArrayList takes an
										// ArrayList<CharSequence>, so the string lists are copied
										// into new lists of that type.
										ArrayList<CharSequence> list = new ArrayList<CharSequence>();
										list.addAll(dates);
										bundle.putCharSequenceArrayList("dates", list);
										ArrayList<CharSequence>  list2 = new ArrayList<CharSequence> ();
										list2.addAll(dayss);
										bundle.putCharSequenceArrayList("dayss", list2);

										intent.putExtras(bundle);
										
										startActivity(intent);
										finish();

									} else {
										// A non-cancelable dialog shows the server's message, and
										// its single button finishes the screen.
										if (shu == 1) {
											AlertDialog.Builder builder = new AlertDialog.Builder(
													ShuiBo2.this, 5);
											builder.setCancelable(false);
											builder.setTitle("提示");
											builder.setMessage(message);// 显示返回的message
											builder.setPositiveButton(
													"确定".trim(),
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															finish();
														}
													});
											builder.show();
										}
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
									finish();
									myToast.show("网络加载失败", Toast.LENGTH_SHORT);
								}
							}

						}, jians, mFileParts, params);
				
				// 60000 ms initial timeout, one retry and a backoff multiplier of 1.0, so the
				// retry also waits 60000 ms.
				request.setRetryPolicy(new DefaultRetryPolicy(
						60000, 1,
						1.0f));
				mQueue.add(request);

			// Returns as soon as the request is queued; the task's completion does not depend on
			// the reply.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Progress published after cancellation is dropped.
			if (!this.isCancelled()) {
				mWaveProgress.setValue(values[0]);
			} else {
				return;
			}
		}
	}
	
	/**
	 * Filled in doInBackground and read by the success listener, which clears it after parsing.
	 */
	private List<File> mFileParts;

}
