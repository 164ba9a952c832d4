/*
 * Runs a wave progress animation, uploads one image from external storage once the animation
 * reaches 93, and on success finishes the animation and opens XunjiajigouActivity with the id from
 * the reply. Control passes in a fixed order: onCreate starts MyThread, whose UI runnable calls
 * qidong at 93; qidong enqueues the request; the success listener starts navThread, which carries
 * progress from 93 to 98 and navigates. Both threads share progress and shu, and setting shu to 2
 * through the guanbi click or onDestroy ends their loops.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
import com.peldeno.multifile.OnePartRequest2;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询价图片上传 界面波浪
 */
public class ShuiBoActivity extends Activity {
	
	DemoApplication app;
	
	/**
	 * Written by the two threads in turn: MyThread raises it to 93, and navThread then continues
	 * from there to 98.
	 */
	int progress = 1;
    private WaveProgress mWaveProgress;
    MyThread progressThread;
    MyThread1 navThread;
    Timer timer;
    private String SDCardRoot;
    
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> drr = new ArrayList<String>();
    private ImageView guanbi;
    private MyToast myToast;
    private String jsonChuan = null;
	private String account = "";
	private String tokens = "";
	private String token = "";
	private String timestamp = "";
	private String selectid = "";
    /**
     * Set to 2 by the guanbi click and by onDestroy; both loops end when they see it, and the
     * error dialog is shown only while it is 1.
     */
    public int shu = 1;
    String usertype;
    
	private List<File> mFileParts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app=(DemoApplication) getApplication();
		setContentView(R.layout.activityshuibo);
		
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		// 波浪图
		mWaveProgress = (WaveProgress) findViewById(R.id.wave_progress_bar);
		usertype = Constants.getMessage(ShuiBoActivity.this,"usertype");
		guanbi = (ImageView) findViewById(R.id.guanbi);
		mFileParts = new ArrayList<File>();
		
		// 线程
		progressThread = new MyThread();
		progressThread.setPriority(Thread.MAX_PRIORITY);
		navThread = new MyThread1();
		navThread.setPriority(Thread.MIN_PRIORITY);
		progressThread.start();
		

		// 关闭按钮
		guanbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    shu = 2;
				finish();
			}
		});
	}

	private void qidong() {
		// Recomputed just before the request so the query string carries a current token and
		// timestamp.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		
		SDCardRoot = Environment.getExternalStorageDirectory()
			          .getAbsolutePath()
			          + File.separator;
		File file1 = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/XunJia/bitmap1.jpg");
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", account);
		params.put("token", tokens);
		params.put("usertype", usertype);
		
		
		// 接口API
		String path = "https://api.service.example/api/v1/inquiry/inquiry" + "?access_token="
				+ token + "&timestamp=" + timestamp;
		
		// The upload carries a single file part named img plus params as form fields.
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		OnePartRequest2 request = new OnePartRequest2(
				path,
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						finish();
						myToast.show("网络加载失败", Toast.LENGTH_SHORT);
					}
				}, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						jsonChuan = response;
						Log.i("appdebug","询价传完图片jsonChuan=" + jsonChuan);
						
						try {
							JSONObject jsonObject = new JSONObject(jsonChuan);
							String code = jsonObject.optString("status");
							String message = jsonObject.optString("message");
							
							if (code.equals("10001")) {
								
								app.setAgain("1");
								
								// optString gives "" for a missing data key, and new
								// JSONObject("") throws, which lands in the catch and ends the
								// screen with a toast.
								String data = jsonObject.optString("data");
								JSONObject temp = new JSONObject(data);
								selectid = temp.optString("id");
								
								// Starts the second phase; if shu is already 2, its loop exits at
								// once and nothing navigates.
								navThread.start();

							} else {
								// A non-cancelable dialog shows the server's message, and its
								// button finishes the screen.
								if (shu == 1) {

									AlertDialog.Builder builder = new AlertDialog.Builder(
											ShuiBoActivity.this,
											5);
									builder.setCancelable(false);
									builder.setTitle("提示");
									builder.setMessage(message);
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

				}, "img", file1, params);
		
		// 30000 ms timeout with one retry at the same timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(
				30000, 1,
				1.0f));
		mQueue.add(request);
	
	}

	@Override
	public void onDestroy() {
		// Set before cleanup so running loops stop at their next check.
		shu = 2;
		FileUtils.deleteDir(FileUtils.SDPATH);
		FileUtils.deleteDir(FileUtils.SDPATH1);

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

	@Override
	public void onPause() {
		super.onPause();
		myToast.cancel();
	}
	
		
	/**
	 * Continues from where MyThread stopped: from 93 it takes five 600 ms steps, about 3 s, to
	 * reach 98. The value is captured after the increment, so only the runnable that posts 98
	 * passes select_id to XunjiajigouActivity and finishes.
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
				progress++;
				final int value = progress;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWaveProgress.setValue(value);
						if (value >= 98) {
							
							Intent intent = new Intent(ShuiBoActivity.this,
									XunjiajigouActivity.class);
							Bundle bundle = new Bundle();

							bundle.putString("select_id", selectid);
							intent.putExtras(bundle);

							startActivity(intent);
							finish();
							
						}
					}
				});
			}
		}
	}
	
	
	
		

	// 控制波浪
	class MyThread extends Thread {
		/**
		 * Starting from 1, ninety-two 100 ms steps, about 9.2 s, bring progress to 93. The posted
		 * values run from 2 to 93, so only the last runnable calls qidong, once, on the UI thread;
		 * if shu becomes 2 first, qidong is never called and no upload happens.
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

					progress++;
					final int value = progress;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mWaveProgress.setValue(value);
							if (value >= 93) {
								qidong();
							}
						}
					});
				}
			}
		}
	}

}
