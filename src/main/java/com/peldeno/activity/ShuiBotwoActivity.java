/*
 * Plays a wave progress animation, then resends an inquiry for the bill whose id arrived as the
 * select_id extra. MyThread steps the wave from 2 to 98 every 50 ms and, at 98, calls qidong on
 * the UI thread, which POSTs the user account, token, user type and id. Status 10001 calls
 * setAgain("1") on the application and opens XunjiajigouActivity with the id the server returned.
 * Any other status shows the server's message, and errors show a toast and close the screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.littlejie.circleprogress.WaveProgress;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class ShuiBotwoActivity extends Activity{
	int j = 1;
	Timer timer;
	MyThread t; 
	private MyToast myToast;
	String usertype;
	private WaveProgress mWaveProgress;
	private ImageView guanbi;
	String sec_id;
	DemoApplication app;
	
	private String jsonChuan = null;
	private String account="";
	private String tokens="";
	private String token="";
	private String timestamp="";
	
	private String selectid="";//接收详情里传递过来的信息
	
	public int shu=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (DemoApplication) this.getApplication();
		setContentView(R.layout.activityshuibo);
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new MyToast(this);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		mWaveProgress = (WaveProgress)findViewById(R.id.wave_progress_bar);
		usertype = Constants.getMessage(this, "usertype");
		guanbi = (ImageView)findViewById(R.id.guanbi);
		t = new MyThread();
		t.setPriority(Thread.MAX_PRIORITY);
		// The thread starts before select_id is read, yet selectid is still set in time: qidong
		// runs from a runnable posted to the UI thread, which cannot run until onCreate returns.
		t.start();
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			// With no extras at all, selectid stays the empty string and is sent as such.
			selectid = bundle.getString("select_id");
		}
		
		guanbi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// shu = 2 ends the loop at its next check, so a close before 98 never reaches
				// qidong.
				shu=2;
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loop, so no further steps are posted after the screen goes away.
		shu=2;
	}
	
	private void qidong(){
		// Recomputed at send time rather than reusing the onCreate values, which are about five
		// seconds old by now.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		String URL = "https://www.billservice.example/api/v1/inquiry/inquiry-again?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest= new  StringRequest2(Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				String jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					// getString throws when status or message is missing; the catch below then
					// reports it as a network failure. A numeric status of 10001 also matches,
					// because getString converts it to text.
					String status = json.getString("status");
					String message = json.getString("message");
				if(status.equals("10001")){
					app.setAgain("1");
					String data = json.getString("data");
					JSONObject temp = new JSONObject(data);
					// optString yields an empty id if data has no id field, and that empty value
					// is still passed on.
					sec_id = temp.optString("id");
					Intent intent = new Intent(ShuiBotwoActivity.this,XunjiajigouActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("select_id", sec_id);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else{
					final AlertDialog.Builder builder = new AlertDialog.Builder(ShuiBotwoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
					builder.setCancelable(false);
					builder.setTitle("提示");
					builder.setMessage(message);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.show();
				}
				} catch (Exception e) {
					e.printStackTrace();
					myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					finish();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
				finish();
			}
		}) {
			// Form fields of the POST: user account, stored user token, user type and the inquiry
			// id. The MD5 token and timestamp travel separately in the URL.
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("usertype", usertype);
				map.put("id", selectid);
				return map;
			}
		};
		// 30 s timeout with one retry; with backoff multiplier 1.0, Volley grows the retry's
		// timeout to 30 + 30 × 1.0 = 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000,1,1.0f));
		mQueue.add(stringRequest);
	}
	
	
	public void onPause(){
		super.onPause();
		// Hides any toast still showing when the screen leaves the foreground.
		myToast.cancel();
	}
	
	class MyThread extends Thread{
		public void run(){
			synchronized(this){
			// j is raised before v is taken, so from j = 1 the posts are v = 2 to 98, one per 50
			// ms, about 4.9 s in all. Only the v = 98 post calls qidong, so the request goes out
			// once.
			while(j<98 && shu !=2){	
				try {
					sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				j++;
				final int v = j;
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
						mWaveProgress.setValue(v);
						if(v>=98){
							qidong();
						}
					}
				});
			}
			}
		}
	}
}
