/*
 * Shows a company's details and the details of its agent, loading both from the server when the
 * screen opens. onCreate sets up the window and reads a stored offset "tt", then setInit wires the
 * views and calls getInfO. When getInfO's POST succeeds, it fills the company fields, starts a
 * background download of the image at font_business_url unless that value is "0", and then calls
 * getInfO2 for the agent's name, ID number and phone. Both requests share one progress dialog and
 * the account and token fields, which each request fills again before it sends. onResume adds a
 * pre-draw listener that moves the scroll view's bottom margin to follow the soft keyboard.
 */
package com.peldeno.activity3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.peldeno.view.MyScrollView;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.ShiLiDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class BaixinQiyeRenZActivity extends Activity {

	private Button btn_back;
	private RelativeLayout spareLayout;
	// 加载中弹窗
	private ProgressDialog pd;
	private TextView chakan, jbrname, jbrphone, jbrshenfen, jingyingaddress,
			zhucezb, xinyongdaima, qyename;
	private ImageView iv_yingyezhengben;

	private ShiLiDialog shiLiDialog;

	/**
	 * Baseline height difference between the root view and the visible frame, read from stored
	 * "tt"; an empty stored value means 0.
	 */
	private int tt = 0;
	/**
	 * token and timestamp go in each request's query string, while account and tokens go in the
	 * POST body through getParams.
	 */
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String account = "";
	private String jsonChuan = null;
	private MyToast myToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Any exception in setup shows a network toast and is swallowed, so setInit never runs if
		// an earlier step throws.
		try {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			setContentView(R.layout.activity_qyrenzbaixin);

			// On API 23 and up the layout runs under a transparent status bar; older versions use
			// translucent status and navigation flags instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Window window = getWindow();
				// Transparent status bar
				window.clearFlags(
						WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				getWindow()
						.addFlags(
								WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow()
						.addFlags(
								WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}

			// onResume's pre-draw listener uses both views, and it runs after onCreate, so they
			// must be found here first.
			myLayout = (RelativeLayout) findViewById(R.id.root_layout);
			bar_bottom = (MyScrollView) findViewById(R.id.sc);

			// A stored value that is not numeric makes Integer.valueOf throw
			// NumberFormatException, which the outer catch takes, so setInit is skipped.
			String strTt = Constants.getMessage(getApplicationContext(), "tt");
			if (strTt.equals("")) {
				tt = 0;
			} else {
				tt = Integer.valueOf(strTt);
			}

			setInit();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	private void setInit() {
		shiLiDialog = new ShiLiDialog(this, "1");
		chakan = (TextView) findViewById(R.id.chakan);
		chakan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shiLiDialog.show();
			}
		});

		jbrphone = (TextView) findViewById(R.id.jbrphone);
		jbrshenfen = (TextView) findViewById(R.id.jbrshenfen);
		jbrname = (TextView) findViewById(R.id.jbrname);
		jingyingaddress = (TextView) findViewById(R.id.jingyingaddress);
		zhucezb = (TextView) findViewById(R.id.zhucezb);
		xinyongdaima = (TextView) findViewById(R.id.xinyongdaima);
		qyename = (TextView) findViewById(R.id.qyename);
		iv_yingyezhengben = (ImageView) findViewById(R.id.iv_yingyezhengben);
		// The dialog must exist before getInfO runs, because getInfO shows it straight away.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		myToast = new MyToast(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Starts the request chain; getInfO2 runs only from getInfO's success branch.
		getInfO();
	}

	private void getInfO() {

		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		// Every branch of both listeners dismisses this dialog, so it cannot stay on screen after
		// a reply or an error.
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		String URL = "https://www.bill-service.example/api/v2/company/detail?access_token="
				+ token + "&timestamp=" + timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonTeam = response;
						Log.i("qiyeinfo", "getinfo_jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							// Only status "10001" counts as success; any other status shows the
							// server's own message.
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.optString("data");
								// data is read as a string and parsed again; a missing data key
								// gives an empty string, the parse throws, and the catch only
								// dismisses the dialog without a message.
								JSONObject json1 = new JSONObject(data);

								String company_name = json1
										.optString("company_name");
								String font_business_url = json1
										.optString("font_business_url");
								String work_address = json1
										.optString("work_address");
								String soc_code = json1.optString("soc_code");
								String capital = json1
										.optString("registered_capital");

								qyename.setText(company_name);
								xinyongdaima.setText(soc_code);
								zhucezb.setText(capital);
								jingyingaddress.setText(work_address);

								if (!font_business_url.equals("0")) {
									Log.i("qiyeinfo", "第一个框有照片");
									InFoAsyncTaskThreadz thread = new InFoAsyncTaskThreadz();
									thread.execute("http://"
											+ font_business_url);
								}

								// The agent request is chained here, so the agent fields stay
								// empty if the company request fails or returns an error status.
								getInfO2();
							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							pd.dismiss();
							e.printStackTrace();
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

				return map;
			}
		};
		// 30-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry's timeout
		// at 30 seconds too.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	/**
	 * Follows the same steps as getInfO against the detail-agent endpoint, but it only fills the
	 * three agent fields and starts nothing after it.
	 */
	private void getInfO2() {

		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();

		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		String URL = "https://www.bill-service.example/api/v2/company/detail-agent?access_token="
				+ token + "&timestamp=" + timestamp;

		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST,
				URL, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						String jsonTeam = response;
						Log.i("qiyeinfo", "getinfo_jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String message = json.getString("message");
							// Same success test as getInfO: "10001" fills the fields, anything
							// else shows the server message.
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.optString("data");
								JSONObject json1 = new JSONObject(data);

								String user_name = json1.optString("user_name");
								String id_no = json1.optString("id_no");
								String tel = json1.optString("tel");

								jbrname.setText(user_name);
								jbrshenfen.setText(id_no);
								jbrphone.setText(tel);

							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							pd.dismiss();
							e.printStackTrace();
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

				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		mQueue.add(stringRequest);
	}

	public MyScrollView bar_bottom;
	public RelativeLayout myLayout;
	/**
	 * Shared by onResume and its listener; layoutParams is built once per resume and changed in
	 * place on each pre-draw pass.
	 */
	ViewTreeObserver viewTreeObserver;
	ViewTreeObserver.OnPreDrawListener preDrawListener;
	RelativeLayout.LayoutParams layoutParams;
	int heightDifference;

	@Override
	protected void onResume() {
		super.onResume();
		try {
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Keeps the scroll view anchored below textView2, since new params replace the view's
			// old rules.
			layoutParams.addRule(RelativeLayout.BELOW, R.id.textView2);
			// Removes the previous listener so that repeated resumes do not stack several
			// listeners on the same layout.
			if (preDrawListener != null) {
				myLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
			}
			viewTreeObserver = myLayout.getViewTreeObserver();
			// Keep the scroll view above the soft keyboard
			preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					Rect r = new Rect();
					myLayout.getWindowVisibleDisplayFrame(r);
					int screenHeight = myLayout.getRootView().getHeight();
					// Root height minus visible frame height. For example, root 1920 and frame
					// 0..1800 give 120, so with tt 120 the margin is 0. If the keyboard shrinks
					// the frame to 0..1000, the difference is 920 and the margin becomes 800.
					heightDifference = screenHeight - (r.bottom - r.top);
					if (heightDifference == tt) {
						layoutParams.bottomMargin = 0;
						bar_bottom.setLayoutParams(layoutParams);
					} else {
						layoutParams.bottomMargin = heightDifference - tt;
						bar_bottom.setLayoutParams(layoutParams);
					}
					// Returning true lets the current frame draw; the listener runs before every
					// frame, so the margin follows the keyboard as it opens and closes.
					return true;
				}
			};
			viewTreeObserver.addOnPreDrawListener(preDrawListener);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "网络不给力!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the image on a worker thread; onPostExecute applies it on the main thread.
	 */
	class InFoAsyncTaskThreadz extends AsyncTask<String, Integer, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap netbitmap = null;
			publishProgress(0);
			HttpClient httpclient = new DefaultHttpClient();
			publishProgress(30);
			HttpGet get = new HttpGet(MySingleton.backendUrl(params[0]));
			try {
				// Decodes straight from the response stream; a body that is not an image decodes
				// to null without throwing.
				HttpResponse rp = httpclient.execute(get);
				netbitmap = BitmapFactory.decodeStream(rp.getEntity()
						.getContent());
			} catch (Exception e) {
				// An exception gives a null result, and the finally block still shuts down the
				// client's connections before the return.
				return netbitmap;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			publishProgress(100);
			return netbitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// null covers both failed requests and undecodable data, and both show the same toast.
			if (result != null) {
				Drawable db = new BitmapDrawable(result);
				// The image is set as the view's background, so it scales to the view's bounds
				// rather than going through the ImageView's image scaling.
				iv_yingyezhengben.setBackgroundDrawable(db);
			} else {
				Toast.makeText(BaixinQiyeRenZActivity.this, "网络不给力,获取图片失败",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
