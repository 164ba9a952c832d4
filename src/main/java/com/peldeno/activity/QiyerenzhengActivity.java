/*
 * Shows, read-only, the enterprise certification details the server holds for the signed-in user.
 * setInit runs once from onCreate: it reads the user type, account and session token, builds the
 * image options, binds the views and the back button, shows a progress dialog, and calls
 * getQiyeInfo. getQiyeInfo posts through the shared Volley queue. On status 1, fields of the
 * returned data object fill the text views and its picture URL loads into iv_pic. Any other status
 * shows the server's message, and parse or network failures show fixed toasts. Every path
 * dismisses the dialog.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//企业认证界面
public class QiyerenzhengActivity extends Activity{
		private Button btn_back;//返回
		private ImageView iv_pic;
	private TextView tv_jgmc,tv_yyzzh,tv_qylxr,tv_lxrfs,tv_kainame,tv_bankcode,tv_kaibank,tv_bigcode;
	private String SDCardRoot, usertype;
	private MyToast myToast;
	private String token="",timestamp="",account="";
	private float dp;
	private String tokens="";
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> drr = new ArrayList<String>();
	private List<File> mFileParts;
	private Bitmap bitmap;
	private ProgressDialog pd;
	/**
	 * Hold the values from the last successful response; they are copied straight into the
	 * matching TextViews.
	 */
	private String qiyestatus,jgmc,yyzzh,qylxr,lxrfs,kainame,bankcode,kaibank,bigcode,picpath;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiyerenzheng);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		setInit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		myToast.cancel();
	}

	/**
	 * Order matters: the dialog is shown before the request starts, and all views are bound before
	 * getQiyeInfo, because the response callback writes into them directly.
	 */
	private void setInit() {
		// This value is sent to the server as the "role" parameter.
		usertype= Constants.getMessage(this,"usertype");
		myToast = new MyToast(this);
		token= Constants.toMD5().toString();
		timestamp= Constants.getShiJian();
		pd=new ProgressDialog(QiyerenzhengActivity.this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		pd.show();
		account= Preferences.getUserAccount();
		tokens=Preferences.getUserToken();
		mFileParts=new ArrayList<File>();

		// Memory and disk caching are off, so the certificate image is fetched again each time the
		// screen opens. An empty or failing URI shows icon_unimage. RGB_565 uses 2 bytes per pixel
		// instead of 4, and the image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.icon_unimage)
				.showImageOnFail(R.mipmap.icon_unimage)
				.resetViewBeforeLoading(true)
				.cacheInMemory(false)
				.cacheOnDisc(false)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				QiyerenzhengActivity.this.finish();
			}
		});
		iv_pic=(ImageView)findViewById(R.id.iv_pic);
		tv_jgmc=(TextView)findViewById(R.id.tv_jgmc);
		tv_yyzzh=(TextView)findViewById(R.id.tv_yyzzh);
		tv_qylxr=(TextView)findViewById(R.id.tv_qylxr);
		tv_lxrfs=(TextView)findViewById(R.id.tv_lxrfs);
		tv_kainame=(TextView)findViewById(R.id.tv_kainame);
		tv_bankcode=(TextView)findViewById(R.id.tv_bankcode);
		tv_kaibank=(TextView)findViewById(R.id.tv_kaibank);
		tv_bigcode=(TextView)findViewById(R.id.tv_bigcode);

		getQiyeInfo();
	}

	//获取企业认证信息
	private void getQiyeInfo() {
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext())
				.getRequestQueue();
		String URL = "https://www.example-server.example/api/user/companyinfo?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
			public void onResponse(String response) {
				String jsonTeam = response;
				try {
					JSONObject json = new JSONObject(jsonTeam);
					// getInt throws if "status" is absent or not numeric, and that lands in the
					// catch below.
					int status = json.getInt("status");
					String message = json.getString("message");
					if (status == 1) {
						pd.dismiss();
						// The data field is read as a string and parsed again. optString yields an
						// empty string for any missing key, so absent fields show as blank text
						// instead of failing.
						String data = json.getString("data");
						JSONObject temp = new JSONObject(data);
						jgmc = temp.optString("institution_name");
						yyzzh = temp.optString("numzhizhao");
						qylxr = temp.optString("linkman");
						lxrfs = temp.optString("linkway");
						kainame = temp.optString("huming");
						bankcode = temp.optString("zhanghao");
						kaibank = temp.optString("bank");
						bigcode = temp.optString("daebank");
						picpath = temp.optString("picture_path");

						// An empty picpath falls into showImageForEmptyUri and shows the
						// placeholder icon.
						imageLoader.displayImage(picpath, iv_pic,
								options, null);

						tv_jgmc.setText(jgmc);
						tv_yyzzh.setText(yyzzh);
						tv_qylxr.setText(qylxr);
						tv_lxrfs.setText(lxrfs);
						tv_kainame.setText(kainame);
						tv_bankcode.setText(bankcode);
						tv_kaibank.setText(kaibank);
						tv_bigcode.setText(bigcode);
					} else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					myToast.show("数据加载失败!", Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			// Reached after the retry policy is exhausted or on an HTTP error; the dialog is
			// closed so the screen does not stay blocked.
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
				map.put("role", usertype);
				return map;
			}
		};

		// 30 s initial timeout, one retry, backoff multiplier 1.0: Volley grows the timeout by
		// timeout × multiplier, so the retry waits 30000 + 30000 × 1.0 = 60000 ms, about 90 s in
		// the worst case.
		stringRequest
				.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		// Adding to the queue starts the request asynchronously, so setInit returns at once while
		// the dialog stays up.
		mQueue.add(stringRequest);
	}
}
