/*
 * Shows a wave progress animation while a scanned bill image is uploaded for recognition, then
 * hands the parsed bill fields to Piaoluru_ocractivity. MyThread moves the wave from 2 to 93 in
 * 100 ms steps and, at 93, calls qidong on the UI thread to upload the OCR image. A successful
 * reply fills the info list and starts MyThread1, which creeps on to 98 in 600 ms steps and then
 * opens the next screen. Both threads share the counter j and stop at their next check once shu
 * becomes 2, which the close button and onDestroy set.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.littlejie.circleprogress.WaveProgress;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.multifile.OnepartRequest;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.FileUtils;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuiBoThreeActivity extends Activity {
	/**
	 * Step counter shared by both threads: MyThread raises it from 1 to 93, and MyThread1 carries
	 * on from that value to 98.
	 */
	int j = 1;
	Timer timer;
	MyThread t;
	MyThread1 t2;
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> drr = new ArrayList<String>();
	private MyToast myToast;
	String usertype;
	String list_type;
	private WaveProgress mWaveProgress;
	private ImageView guanbi;
	DemoApplication app;

	private String jsonChuan = null;
	private String account = "";
	private String tokens = "";
	private String token = "";
	private String timestamp = "";
	private String selectid = "";

	private String SDCardRoot;

	private List<File> mFileParts;

	/**
	 * 1 while the screen is live and 2 once it is closing; both loops test it on every step, and a
	 * non-success reply shows its dialog only while it is still 1.
	 */
	public int shu = 1;

	/**
	 * 以下属性存储见单张票据属性
	 */
	private String billstatus, title, theTicketDate, invoice_amount,
			billDueDateOf, invoiceNo, theTicketOrgName, receivablesOrgName,
			theTicketOrgAccountNo, receivablesOrgAccountNo,
			theTicketOrgOpeningBankName, receivablesOrgOpeningBankName,
			acceptorName, acceptorBankNo, acceptorAccountNo,
			acceptorOpeningBankName, isNetAttorn,pic_path;

	// 存储票据信息
	ArrayList<String> info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) this.getApplication();
		setContentView(R.layout.activityshuibo3);
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mWaveProgress = (WaveProgress) findViewById(R.id.wave_progress_bar);
		usertype = Constants.getMessage(this, "usertype");
		guanbi = (ImageView) findViewById(R.id.guanbi);

		mFileParts = new ArrayList<File>();

		t = new MyThread();
		t.setPriority(Thread.MAX_PRIORITY);
		t2 = new MyThread1();
		// t2 is created here but started only from the upload success handler, so a failed or
		// rejected upload leaves the wave stopped at 93.
		t2.setPriority(Thread.MIN_PRIORITY);
		t.start();

		// 监听点击事件
		guanbi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting shu to 2 before finish stops both loops at their next check and
				// suppresses the dialog of any reply that arrives afterwards.
				shu = 2;
				finish();
			}
		});
	}

	private void qidong() {

		SDCardRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator;

		String tpname = app.getTpname();

		File picFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/OCR/" + tpname);
		mFileParts.add(picFile);

		new HashMap<String, String>();
		// 上传提单地址
		String url = "http://pay.billservice.example:10000/billbkmanage/backend/upload.html";
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		OnepartRequest request = new OnepartRequest(url,
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						finish();
						myToast.show("网络加载失败", Toast.LENGTH_SHORT);
					}
				}, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonChuan = response;

						try {
							JSONObject jsonObject = new JSONObject(jsonChuan);
							// optInt yields 0 when status is missing or not numeric, so such a
							// reply takes the dialog branch instead of throwing.
							int code = jsonObject.optInt("status");
							String message = jsonObject.optString("message");
							// front_img is read from the top level, not from data, and before the
							// status check, so it is set even on failure.
							pic_path = jsonObject.optString("front_img");
							if (code == 1) {
								// 获取到的单张票据属性以及存储

								String data = jsonObject.optString("data");
								JSONObject temp = new JSONObject(data);
								title = temp.optString("title");
								theTicketDate = temp.optString("theTicketDate");
								billstatus = temp.optString("billstatus");
								billDueDateOf = temp.optString("billDueDateOf");
								invoiceNo = temp.optString("invoiceNo");
								theTicketOrgName = temp
										.optString("theTicketOrgName");
								receivablesOrgName = temp
										.optString("receivablesOrgName");
								theTicketOrgAccountNo = temp
										.optString("theTicketOrgAccountNo");
								receivablesOrgAccountNo = temp
										.optString("receivablesOrgAccountNo");
								theTicketOrgOpeningBankName = temp
										.optString("theTicketOrgOpeningBankName");
								receivablesOrgOpeningBankName = temp.optString("receivablesOrgOpeningBankName");
								invoice_amount = temp
										.optString("invoice_amount");
								acceptorName = temp.optString("acceptorName");
								acceptorBankNo = temp
										.optString("acceptorBankNo");
								acceptorAccountNo = temp
										.optString("acceptorAccountNo");
								acceptorOpeningBankName = temp
										.optString("acceptorOpeningBankName");
								isNetAttorn = temp.optString("isNetAttorn");
								// Fixed positions 0 to 17 hold the fields in this order, with the
								// image path last; the list travels as the infoList extra, so
								// moving one entry shifts the meaning of every later index.
								info = new ArrayList<String>();
								info.add(0, title);
								info.add(1, theTicketDate);
								info.add(2, billstatus);
								info.add(3, billDueDateOf);
								info.add(4, invoiceNo);
								info.add(5, theTicketOrgName);
								info.add(6, receivablesOrgName);
								info.add(7, theTicketOrgAccountNo);
								info.add(8, receivablesOrgAccountNo);
								info.add(9, theTicketOrgOpeningBankName);
								info.add(10, receivablesOrgOpeningBankName);
								info.add(11, invoice_amount);
								info.add(12, acceptorName);
								info.add(13, acceptorBankNo);
								info.add(14, acceptorAccountNo);
								info.add(15, acceptorOpeningBankName);
								info.add(16, isNetAttorn);
								info.add(17, pic_path);
								// Starts the slow final stage, which resumes from the j value of
								// 93 that MyThread left behind.
								t2.start();

							} else {
								// Shows the server's message only while the screen is still open;
								// pressing OK closes the screen.
								if(shu == 1){
									final AlertDialog.Builder builder1 = new AlertDialog.Builder(
											ShuiBoThreeActivity.this,
											AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
									builder1.setCancelable(false);
									builder1.setTitle("提示");
									builder1.setMessage(message);
									builder1.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													finish();
												}
											});
									builder1.show();
								}

							}
						} catch (JSONException e) {
							// Reached when the body or its data field is not valid JSON; it is
							// handled like a network failure.
							e.printStackTrace();
							finish();
							myToast.show("网络加载失败", Toast.LENGTH_SHORT);
						}
					}
				}, "file", picFile);
		// Raises the per-attempt timeout to 30 s and keeps Volley's default retry count and
		// backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(request);

	}

	// 添加一个缓动效果给水波控件
	class MyThread1 extends Thread {
		public void run() {
				// Starting from j = 93, it posts v = 94 to 98, one every 600 ms, about 3 s in all.
				while (j < 98 && shu != 2) {
					try {
						Thread.sleep(600);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					final int v = j + 1;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mWaveProgress.setValue(v);
							// v reaches 98 only on the last post (when j is 97), so the next
							// screen is opened and this one finished a single time.
							if (v >= 98) {
								Intent intent = new Intent(ShuiBoThreeActivity.this, Piaoluru_ocractivity.class);
								intent.putStringArrayListExtra("infoList", info);
								startActivity(intent);
								finish();
							}
						}
					});
					j++;
				}
		}
	}

	class MyThread extends Thread {
		public void run() {
			synchronized (this) {
				// Starting from j = 1, it posts v = 2 to 93, one per 100 ms, about 9.2 s in all.
				// Only the runnable for v = 93 calls qidong, so the upload is sent once.
				while (j < 93 && shu != 2) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					final int v = j + 1;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mWaveProgress.setValue(v);
							if (v >= 93) {
								qidong();
							}
						}
					});
					j++;
				}
			}
		}
	}

	/**
	 * Besides stopping the loops, deletes the FileUtils.SDPATH and SDPATH1 directories and
	 * recycles every bitmap in bmp and in the static PhotoActivity.bitmap list. Recycled bitmaps
	 * can no longer be drawn, so both lists are then cleared to drop them.
	 */
	public void onDestroy() {
		// 当删掉此界面后把shu标志设为2，结束两个线程
		shu = 2;
		FileUtils.deleteDir(FileUtils.SDPATH);
		FileUtils.deleteDir(FileUtils.SDPATH1);
		for (int i = 0; i < bmp.size(); i++) {
			bmp.get(i).recycle();
		}
		for(int i=0;i<PhotoActivity.bitmap.size();i++){
			PhotoActivity.bitmap.get(i).recycle();
		}
		PhotoActivity.bitmap.clear();
		bmp.clear();
		drr.clear();
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		// Hides any toast still showing when the screen leaves the foreground.
		myToast.cancel();
	}
}
