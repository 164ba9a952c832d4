/*
 * Shows a server-built report page for the current order in a WebView and lets the user submit it
 * through the page's own script. onCreate styles the status bar, builds the signed report URL from
 * Constants, Preferences and DemoApplication.order_id, and adds a WebView to the llayout
 * container, either restoring saved state or loading the URL. The submit button calls huidiao,
 * which runs submit_report() in the page and reads the JSON it returns: status 10001 confirms with
 * a dialog and closes, any other status shows the message as a toast. onSaveInstanceState and
 * onDestroy keep the WebView's state and teardown in step with the activity.
 */
package com.peldeno.activity2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MyToast;

import org.json.JSONObject;

public class UploadjindbgActivity extends Activity {
	DemoApplication app;
	WebView wv;
	private ProgressBar bar;
	private LinearLayout ll;
	private String path;
	private ProgressDialog pd;
	private MyToast myToast;
	private String token="";
	private String timestamp="";
	private String tokens = "";
	private String account = "";
	private Button btn_back;
	private Button btn_tijiaos;

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_uploadjindbg);
			app=(DemoApplication)getApplication();
			// From API 23 the content is laid out under a transparent status bar; older versions
			// use the translucent status and navigation flags instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    Window window = getWindow();
			    window.clearFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
			    window.getDecorView().setSystemUiVisibility(View. SYSTEM_UI_FLAG_LAYOUT_STABLE | View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			    // Colour 0 is fully transparent ARGB.
			    window.setStatusBarColor(0);
			     
			} else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
				getWindow().addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION); 
			
			}
			
			myToast=new MyToast(this);
			btn_tijiaos=(Button) findViewById(R.id.btn_tijiaos);
			btn_back=(Button) findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			token = Constants.toMD5().toString();
			timestamp = Constants.getShiJian();
			account = Preferences.getUserAccount();
			tokens = Preferences.getUserToken();
        	// The report URL carries the MD5 access_token, timestamp, user account, user token and
        	// the order id stored in DemoApplication.
        	path="https://www.billservice.example/api/financ/report?access_token="+token+"&timestamp="+timestamp+"&uid="+account+"&token="+tokens+"&order_id="+app.order_id;
			bar = (ProgressBar) findViewById(R.id.myProgressBar);
			ll = (LinearLayout) findViewById(R.id.llayout);

			// The WebView is built in code with the application context and added to ll only after
			// it is configured.
			wv = new WebView(getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			wv.setLayoutParams(params);

			WebSettings setting = wv.getSettings();
			setting.setJavaScriptEnabled(true);
			setting.setBuiltInZoomControls(true);
			setting.setAppCacheEnabled(true);
			setting.setDisplayZoomControls(true);

			wv.getSettings().setJavaScriptEnabled(true);
			// LOAD_NO_CACHE makes each load fetch the page from the network rather than from
			// cache.
			wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			wv.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {

					// The bar is hidden once loading reaches 100 and is shown again with the
					// current value for any lower progress, for example when a new page starts
					// loading.
					if (newProgress == 100) {
						bar.setVisibility(View.GONE);
					} else {
						if (View.VISIBLE != bar.getVisibility()) {
							bar.setVisibility(View.VISIBLE);
						}
						bar.setProgress(newProgress);
					}

					super.onProgressChanged(view, newProgress);
				}

			});
			// After recreation the saved WebView state and history are restored instead of loading
			// the URL again.
			if (savedInstanceState != null)
				wv.restoreState(savedInstanceState);
			else
				wv.loadUrl(path);

			ll.addView(wv);

			btn_tijiaos.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					huidiao();

				}
			});

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
                
	/**
	 * evaluateJavascript exists only from API 19, hence the KITKAT target.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void  huidiao(){
		
		// The page's submit_report() result comes back to the callback as a JSON-encoded string.
		wv.evaluateJavascript("submit_report()", new ValueCallback<String>() {

			@Override
			public void onReceiveValue(String value) {
				Log.i("appdebug", "value="+value);
				String code,message;
				try {
					// JSON.parse unwraps the quoted string before it is read as an object. A
					// non-string result or invalid JSON throws, and a short failure toast is
					// shown.
					String jStr = (String) JSON.parse(value.toString());
					Log.i("appdebug", "text="+jStr);
					JSONObject jsonObject=new JSONObject(jStr);
					code =jsonObject.optString("status");
					message = jsonObject.optString("message");
					// Status 10001 is handled as success and needs the user to confirm; any other
					// status only shows the server message.
					if (code.equals("10001")) {
						AlertDialog.Builder builder;
						builder = new AlertDialog.Builder(UploadjindbgActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
						builder.setCancelable(false);
						builder.setTitle("提示");
						builder.setMessage(message);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {
								// Calls getInfo on the activity instance held in
								// MaoYiHetongActivity's static field before this screen closes.
								MaoYiHetongActivity.maoYiHetongActivity.getInfo();
								finish();
							}

						});
						builder.show();

					}else {
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
    

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves WebView history and state so that onCreate can restore it.
		wv.saveState(outState);
	}

	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's history and leaves the activity only when there
		// is no earlier page.
		if (wv.canGoBack()) {
			wv.goBack();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onDestroy() {


		// The WebView is detached from its container and stopped before destroy, and both
		// references are dropped afterwards.
		ll.removeAllViews();
		wv.stopLoading();
		wv.removeAllViews();
		wv.destroy();
		wv = null;
		ll = null;
		super.onDestroy();
	}



}
