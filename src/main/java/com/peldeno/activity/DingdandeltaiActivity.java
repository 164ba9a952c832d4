/*
 * Shows one order's detail screen. It posts the order id and the stored user credentials to the
 * order-detail endpoint and copies the reply into activity fields. It then switches the two bottom
 * action buttons by user type and order status, and lists the order's history in a RecyclerView
 * whose first row also carries a pager of the front images. Each action button posts to its own
 * order endpoint; when the reply status is "10001" it calls getInfo again so the screen reloads
 * from the server, and the pay and sign-for actions also open a web page. The adapter and pager
 * read the activity's fields directly, so those fields must be filled before the adapter is
 * attached, and setInit must run before any load because loading uses the dialog and adapter it
 * creates.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.peldeno.activity2.PdfActivity2;
import com.peldeno.entity.DingDanJD;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.sixyun.nim.demo.session.SessionHelper;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate reads the order id and user type and builds the views once, while onResume reloads the
 * order every time the screen comes back to the front. Returning from the pay or sign-for web page
 * therefore refreshes the shown status without any extra call.
 */
public class DingdandeltaiActivity extends Activity {
	/**
	 * One progress dialog is shared by every request in this class: each request shows it before
	 * posting and dismisses it in every listener branch, success, failure or parse error.
	 */
	private ProgressDialog pd;
	private MyToast myToast;
	/**
	 * Holds the raw text of the most recent reply from whichever request answered last; each
	 * listener overwrites it before parsing.
	 */
	private String jsonTeam = null;
	/**
	 * getInfo and getRefresh refresh these two fields before building the detail URL, while the
	 * action methods declare locals of the same names that shadow them.
	 */
	private String token = "";
	private String timestamp = "";
	private String offset = "0";
	private int count = 0;
	/**
	 * Set to -1 after a load with fewer than 20 history entries and to 0 otherwise;
	 * onCreateViewHolder reads it to choose the footer layout.
	 */
	private int footerState = 0;
	/**
	 * account and tokens are re-read from Preferences before every request and sent as the uid and
	 * token form fields.
	 */
	private String account = "";
	private String tokens = "";
	/**
	 * Taken from the launch extras; it stays "" when the activity is started without extras, and
	 * it is posted by every request except the cancel request.
	 */
	private String order_id = "";
	/**
	 * The fields from here down are filled from the detail reply with optString, which yields ""
	 * rather than null for a missing key, so the equals calls on them in the adapter work once one
	 * load has succeeded.
	 */
	private String draft_id;
	private String bid_amount;// 票面
	private String inter;// 标的率
	private String per_wan;// 参考月费
	private String contact_uid;//对方账号
	/**
	 * Chooses both the bottom buttons and the status icon in the header row; it stays null until a
	 * detail reply succeeds, but no row is bound before that because the list is still empty.
	 */
	private String order_status;
	/**
	 * Read once in onCreate; the value "2" selects one button table in the load handlers and any
	 * other value selects the other.
	 */
	private String ustype="";
	
	/**
	 * Posted as bid_id by quxiaojiaoyi, so cancelling only carries a real value after a successful
	 * detail load.
	 */
	String draft_bid_id="";
	/**
	 * When this is "2" or "3", the sign-for button stays hidden for order statuses 3 and 4 for
	 * user type "2".
	 */
	String order_type="";
	/**
	 * service_uid and service_tel are read by the customer-service dialog at click time, so the
	 * values from the latest reload are the ones used.
	 */
	private String service_uid;//服务uid
	private String service_tel;//服务电话
	
	/**
	 * Hidden until a detail load succeeds; tapping it opens a chat with contact_uid, and it is
	 * hidden again on a failed reply or network error.
	 */
	private LinearLayout lianxi;
	private RecyclerViewAdapter adapter;
	/**
	 * Replaced with a new list, not cleared, on every reload; the adapter reads this field each
	 * time, so whatever list it points to is what the RecyclerView shows.
	 */
	private List<DingDanJD> list;
	private List<DingDanJD> list1;
	private ImagePagerAdapter imagePagerAdapter;
	private Button btn_back,btn_kefu;
	private TextView tv_tishi,quxiao,queding;
	/**
	 * Rebuilt from the front_img array on each successful load and shared by the header pager, its
	 * dots and the full-screen image viewer.
	 */
	private ArrayList<String> TuUrls;// 图片地址集合
	ImageView[] groupImageView;// 图片下面的点集合
	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static DingdandeltaiActivity xinYuan_dingdandeltaiActivity = null;
	/**
	 * A value of "0" makes the contract link show a toast instead of opening the PDF viewer.
	 */
	private String protocol_pdf_url;
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setInit looks up its views.
		setContentView(R.layout.activity_dingdandetail);
		app = (DemoApplication) getApplication();
		xinYuan_dingdandeltaiActivity = this;
		Constants.deleteSDCardvPager();
		// From API 23 the layout is drawn under a transparent status bar with stable insets; older
		// versions fall back to the translucent status and navigation flags.
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		Bundle bundle = getIntent().getExtras();
		// Without extras the order id keeps its initial "" and is still posted as is.
		if (bundle != null) {
			order_id = bundle.getString("order_id");
		}
		ustype = Constants.getMessage(this, "usertype");
		// Creates the dialog, adapter, list and image options; onResume's getInfo depends on all
		// of them, so this must stay in onCreate.
		setInit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate, so the order is never
		// shown from stale fields after leaving and returning.
		getInfo();
	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points to this instance, so a newer instance
		// created before this one is destroyed keeps its reference.
		if (xinYuan_dingdandeltaiActivity == this) {
			xinYuan_dingdandeltaiActivity = null;
		}
		super.onDestroy();
	}
	private void setInit() {
		quxiao = (TextView) findViewById(R.id.quxiao);
		queding = (TextView) findViewById(R.id.queding);
		btn_kefu=(Button) findViewById(R.id.btn_kefu);
		lianxi = (LinearLayout) findViewById(R.id.lianxi);
		// Shared by the pager: a placeholder icon for empty or failed URIs, disk caching, and
		// RGB_565 bitmaps that use two bytes per pixel instead of four, fading in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.icon_unimage)
				.showImageOnFail(R.mipmap.icon_unimage)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		myToast = new MyToast(this);
		// These first values are overwritten by getInfo before any request is built.
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		pd = new ProgressDialog(this);
		// Only taps outside the dialog are ignored; the back key can still cancel it because
		// cancelable keeps its default.
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("加载中……");
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.dark_blue);
		// Pull-to-refresh reloads through getRefresh, which does not show the progress dialog.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getRefresh();
				// The indicator is switched off at once, so it is not tied to the request's
				// completion.
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
			                                 int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				int lastVisibleItemPosition = layoutManager
						.findLastVisibleItemPosition();
				// Runs only when scrolling has stopped and the last visible row is the final
				// adapter row, for example position 5 of 6 rows when there are five history
				// entries plus the footer.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& lastVisibleItemPosition + 1 == adapter.getItemCount()) {
					boolean isRefreshing = swipeRefreshLayout.isRefreshing();
					if (isRefreshing) {
						adapter.notifyItemRemoved(adapter.getItemCount());
					} else if (!isLoading) {
						isLoading = true;
						count = count + 20;
						offset = String.valueOf(count);
					}
				}
			}
		});

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// getInfo and getRefresh call methods on adapter before replacing it, so both list and
		// adapter must be non-null before the first load.
		list = new ArrayList<DingDanJD>();
		adapter = new RecyclerViewAdapter();
	}

	//确认收款
	private void querenshoukuan(){
		// These locals shadow the fields of the same names, so a fresh token and timestamp are
		// built for this request alone.
		String token = Constants.toMD5().toString();
		String timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd.show();
		final RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		// The access token and timestamp travel in the query string, while the user credentials
		// and order id go in the form fields from getParams.
		final String URL = "https://api.billtrade.example/api/v1/order/confirm?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("OrderDetail", "quxiaojiaoyiTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							final String status = json.getString("status");
							final String message = json.getString("message");
							// Only the exact string "10001" counts as success and triggers a
							// reload; any other status, such as "10002", just closes the dialog.
							if (status.equals("10001")) {
								pd.dismiss();
								getInfo();
							} else {
								pd.dismiss();
							}
							// The server's message is shown on both success and failure, after the
							// dialog is closed.
							myToast.show(message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley calls this on timeouts, connection failures and error HTTP codes once the
				// retries are used up.
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("order_id", order_id);
				map.put("usertype", ustype);
				return map;
			}
		};
		// A 30 s first timeout and one retry; with backoff multiplier 1.0 Volley grows the timeout
		// by 30 × 1.0, so the retry waits up to 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30 * 1000,
				1,
				1.0f
		));
		mQueue.add(stringRequest);
	}

	//取消交易
	private void quxiaojiaoyi(){
		String token = Constants.toMD5().toString();
		String timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd.show();
		final RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		final String URL = "https://api.billtrade.example/api/v1/order/refuse?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("OrderDetail", "quxiaojiaoyiTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							final String status = json.getString("status");
							final String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								getInfo();
							} else {
								pd.dismiss();
							}
							myToast.show(message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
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
				map.put("bid_id", draft_bid_id);
				map.put("usertype", ustype);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30 * 1000,
				1,
				1.0f
		));
		mQueue.add(stringRequest);
	}

	//立即支付
	private void lijijiaoyi(){
		String token = Constants.toMD5().toString();
		String timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd.show();
		final RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		final String URL = "https://api.billtrade.example/api/v1/order/pay?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("OrderDetail", "lijijiaoyiTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							final String status = json.getString("status");
							final String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								// If data or redirect_url is missing, the exception goes to the
								// catch below after the dialog is already closed, and no page is
								// opened.
								String data = json.getString("data");
								JSONObject json1 = new JSONObject(data);
								String redirect_url = json1.getString("redirect_url");
								// The reload runs while the web page is open, and onResume reloads
								// once more when the user comes back.
								getInfo();
								Intent intent1 = new Intent(DingdandeltaiActivity.this, ZhiFuH5Activity.class);
								Bundle bundle = new Bundle();
								bundle.putString("h5url", redirect_url);
								bundle.putString("title", "立即支付");
								intent1.putExtras(bundle);
								startActivity(intent1);
							} else {
								pd.dismiss();
								myToast.show(message, Toast.LENGTH_SHORT);
							}

						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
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
				map.put("order_id", order_id);
				map.put("usertype", ustype);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30 * 1000,
				1,
				1.0f
		));
		mQueue.add(stringRequest);
	}

	//确认背书
	private void querenbeishu(){
		String token = Constants.toMD5().toString();
		String timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd.show();
		final RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		final String URL = "https://api.billtrade.example/api/v1/order/endorsement?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("OrderDetail", "quxiaojiaoyiTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							final String status = json.getString("status");
							final String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								getInfo();
							} else {
								pd.dismiss();
							}
							myToast.show(message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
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
				map.put("order_id", order_id);
				map.put("usertype", ustype);
				return map;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30 * 1000,
				1,
				1.0f
		));
		mQueue.add(stringRequest);
	}
	//确认签收
	private void querenqianshou(){
		String token = Constants.toMD5().toString();
		String timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd.show();
		final RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		final String URL = "https://api.billtrade.example/api/v1/order/signing-endorsement?access_token="
				+ token + "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("OrderDetail", "quxiaojiaoyiTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							final String status = json.getString("status");
							final String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.getString("data");
								JSONObject json1 = new JSONObject(data);
								String redirect_url = json1.getString("url");
								getInfo();
								Intent intent1 = new Intent(DingdandeltaiActivity.this, ZhiFuH5Activity.class);
								Bundle bundle = new Bundle();
								bundle.putString("h5url", redirect_url);
								bundle.putString("title", "确认签收");
								intent1.putExtras(bundle);
								startActivity(intent1);
							} else {
								pd.dismiss();
							}
							// Unlike lijijiaoyi, the message is shown here after a success as
							// well, on top of the web page that was just started.
							myToast.show(message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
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
				map.put("order_id", order_id);
				map.put("usertype", ustype);
				return map;
			}
		};
		// The longest timeout in the class: 120 s for the first try and 120 + 120 × 1.0 = 240 s
		// for its single retry.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				120 * 1000,
				1,
				1.0f
		));
		mQueue.add(stringRequest);
	}
	//订单详情
	public void getInfo() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		pd.show();
		// Replacing the list before notifying the still-attached adapter empties the visible list
		// at once, because that adapter reads the list field; a fresh adapter is attached only
		// when a reply arrives.
		list = new ArrayList<DingDanJD>();
		adapter.notifyDataSetChanged();
		adapter = new RecyclerViewAdapter();
		final RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		final String URL = "https://api.billtrade.example/api/v1/order/detail?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("OrderDetail", "DingdandeltaiActivityjsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							final String status = json.getString("status");
							final String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.getString("data");
								JSONObject json1 = new JSONObject(data);
								// optString fills these with "" when a key is missing, so one
								// absent field does not stop the rest of the parse.
								draft_id=json1.optString("draft_id");
								bid_amount= json1.optString("bid_amount");
								inter= json1.optString("bid_inter");
								per_wan= json1.optString("per_wan");
								contact_uid= json1.optString("uid");
								order_status= json1.optString("order_status");
								draft_bid_id= json1.optString("draft_bid_id");
								protocol_pdf_url= json1.optString("protocol_pdf_url");

                                TuUrls = new ArrayList<String>();
                                // getString throws when front_img is absent, which skips
                                // everything below, including the buttons, the history and the
                                // adapter attach in this branch, and goes to the catch.
                                String draft_image_list = json1.getString("front_img");
                                JSONArray jsonsArray = new JSONArray(draft_image_list);
                                for (int j = 0; j < jsonsArray.length(); j++) {
                                    String tuUrl = jsonsArray.getString(j);
                                    TuUrls.add(tuUrl);
                                }
                                lianxi.setVisibility(View.VISIBLE);
                                // A new listener is set on every reload; it reads contact_uid at
                                // click time.
                                lianxi.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SessionHelper.startP2PSession(DingdandeltaiActivity.this, contact_uid);
                                    }
                                });
                                service_uid=json1.optString("service");
                                service_tel=json1.optString("phone");
                                order_type=json1.optString("order_type");
                                // Re-registered on each reload, the button opens a three-way
                                // dialog: phone, in-app chat with service_uid, or cancel.
                                btn_kefu.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DingdandeltaiActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                        builder.setMessage("请选择联系方式");
                                        builder.setPositiveButton("电话客服", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int witch) {
                                                // ACTION_DIAL only opens the dialer with the number
                                                // filled in; the user still places the call.
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                Uri data = Uri.parse("tel:" +service_tel);
                                                intent.setData(data);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.setNegativeButton("在线客服", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                SessionHelper.startP2PSession(DingdandeltaiActivity.this, service_uid);
                                            }
                                        });
                                        // An empty handler is enough here, because an AlertDialog
                                        // closes itself when any of its buttons is pressed.
                                        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        builder.show();
                                    }
                                });

								// For user type "2": status 1 shows cancel and pay, statuses 3 and
								// 4 show only sign-for unless order_type is "2" or "3", and the
								// other listed statuses hide both. Any status outside 1–7 leaves
								// both buttons exactly as the previous load set them.
								if (ustype.equals("2")) {
									if (order_status.equals("1")) {
										quxiao.setVisibility(View.VISIBLE);
										quxiao.setText("取消交易");
										quxiao.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												quxiaojiaoyi();
											}
										});
										queding.setVisibility(View.VISIBLE);
										queding.setText("立即支付");
										queding.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												lijijiaoyi();
											}
										});
									} else if (order_status.equals("2")) {
									
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("3")) {
									
										quxiao.setVisibility(View.GONE);
										if(order_type.equals("2")){
											queding.setVisibility(View.GONE);
										}else if(order_type.equals("3")){
											queding.setVisibility(View.GONE);
										}else{
											queding.setVisibility(View.VISIBLE);
											queding.setText("确认签收");
											queding.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													querenqianshou();
												}
											});
										}
									} else if (order_status.equals("4")) {
										quxiao.setVisibility(View.GONE);
										if(order_type.equals("2")){
											queding.setVisibility(View.GONE);
										}else if(order_type.equals("3")){
											queding.setVisibility(View.GONE);
										}else{
											queding.setVisibility(View.VISIBLE);
											queding.setText("确认签收");
											queding.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													querenqianshou();
												}
											});
										}
									} else if (order_status.equals("5")) {
									
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("6")) {
									
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}else if (order_status.equals("7")) {
										
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}
								} else {
									if (order_status.equals("1")) {
										
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("2")) {
									
										quxiao.setVisibility(View.VISIBLE);
										quxiao.setText("取消背书");
										quxiao.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												quxiaojiaoyi();
											}
										});
										queding.setVisibility(View.VISIBLE);
										queding.setText("确认背书");
										queding.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												querenbeishu();
											}
										});
									} else if (order_status.equals("3")) {
									
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("4")) {
									
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("5")) {
										
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.VISIBLE);
										queding.setText("确认收款");
										queding.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												querenshoukuan();
											}
										});
									} else if (order_status.equals("6")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}else if (order_status.equals("7")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}
								}
                                // A missing history key gives "", and new JSONArray("") throws, so
                                // the catch attaches the adapter with an empty list; the buttons
                                // above have already been updated by then.
                                String history = json1.optString("history");
                                JSONArray jsHisArray = new JSONArray(history);
                                for (int i = 0; i < jsHisArray.length(); i++) {
                                    JSONObject js4 = jsHisArray.getJSONObject(i);
                                    DingDanJD bj = new DingDanJD();
                                    String code = js4.optString("code");

                                    bj.setCode(code);
                                    bj.setIs_light(js4.optString("is_light"));
                                    bj.setTitle(js4.optString("remark"));
                                    // The slots one to five mean different keys per code, and
                                    // onBindViewHolder reads them with the same layout per code.
                                    // For example, code "101" stores name, inter, amount and
                                    // created_at in tv1–tv4, while "109" keeps only created_at in
                                    // one.
                                    if (code.equals("101")) {
                                        bj.setOne(js4.optString("name"));
                                        bj.setTwo(js4.optString("inter"));
                                        bj.setThree(js4.optString("amount"));
                                        bj.setFour(js4.optString("created_at"));
                                    } else if (code.equals("103") || code.equals("104")) {
                                        bj.setOne(js4.optString("msg"));
                                        bj.setTwo(js4.optString("name"));
                                        bj.setThree(js4.optString("bank"));
                                        bj.setFour(js4.optString("clearing"));
                                        bj.setFive(js4.optString("created_at"));
                                    }else if(code.equals("109")){
                                        bj.setOne(js4.optString("created_at"));
                                    } else {
                                        bj.setOne(js4.optString("msg"));
                                        bj.setTwo(js4.optString("created_at"));
                                    }
                                    list.add(bj);
                                }
								// 判断是否还有下一页
								if (list.size() < 20) {
									footerState = -1;
								} else {
									footerState = 0;
								}
								// Attached only after every field the adapter reads has been
								// filled, so the header row binds with this reply's values.
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);
							} else {
								// A reply with a status other than "10001" shows the tv_tishi hint
								// and attaches an adapter over the empty list, which has zero rows
								// and no footer.
								lianxi.setVisibility(View.GONE);
								pd.dismiss();
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							recyclerView.setAdapter(adapter);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the list cleared at the start stays empty and no new adapter
				// is attached.
				pd.dismiss();
				lianxi.setVisibility(View.GONE);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("order_id", order_id);
				map.put("usertype", ustype);
				// The offset form field is always "0" here, whatever the count and offset fields
				// hold.
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	/**
	 * Mirrors getInfo step for step except that it never shows the dialog, so its dismiss calls
	 * only close the dialog if another request has it open.
	 */
	private void getRefresh() {
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		list = new ArrayList<DingDanJD>();
		adapter.notifyDataSetChanged();
		adapter = new RecyclerViewAdapter();
		final RequestQueue mQueue = MySingleton.getInstance(
				getApplicationContext()).getRequestQueue();
		final String URL = "https://api.billtrade.example/api/v1/order/detail?access_token=" + token
				+ "&timestamp=" + timestamp;
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("OrderDetail", "DingdandeltaiActivityjsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							final String status = json.getString("status");
							final String message = json.getString("message");
							if (status.equals("10001")) {
								pd.dismiss();
								String data = json.getString("data");
								JSONObject json1 = new JSONObject(data);
								draft_id=json1.optString("draft_id");
								bid_amount= json1.optString("bid_amount");
								inter= json1.optString("bid_inter");
								per_wan= json1.optString("per_wan");
								contact_uid= json1.optString("uid");
								order_status= json1.optString("order_status");
								draft_bid_id= json1.optString("draft_bid_id");
								protocol_pdf_url= json1.optString("protocol_pdf_url");

                                TuUrls = new ArrayList<String>();
                                String draft_image_list = json1.getString("front_img");
                                JSONArray jsonsArray = new JSONArray(draft_image_list);
                                for (int j = 0; j < jsonsArray.length(); j++) {
                                    String tuUrl = jsonsArray.getString(j);
                                    TuUrls.add(tuUrl);
                                }
                                lianxi.setVisibility(View.VISIBLE);
                                lianxi.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SessionHelper.startP2PSession(DingdandeltaiActivity.this, contact_uid);
                                    }
                                });
                                service_uid=json1.optString("service");
                                service_tel=json1.optString("phone");
                                order_type=json1.optString("order_type");
                                btn_kefu.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DingdandeltaiActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                                        builder.setMessage("请选择联系方式");
                                        builder.setPositiveButton("电话客服", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int witch) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                                Uri data = Uri.parse("tel:" +service_tel);
                                                intent.setData(data);
                                                startActivity(intent);
                                            }
                                        });
                                        builder.setNegativeButton("在线客服", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                SessionHelper.startP2PSession(DingdandeltaiActivity.this, service_uid);
                                            }
                                        });
                                        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        builder.show();
                                    }
                                });

								if (ustype.equals("2")) {
									if (order_status.equals("1")) {
										quxiao.setVisibility(View.VISIBLE);
										quxiao.setText("取消交易");
										quxiao.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												quxiaojiaoyi();
											}
										});
										queding.setVisibility(View.VISIBLE);
										queding.setText("立即支付");
										queding.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												lijijiaoyi();
											}
										});
									} else if (order_status.equals("2")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("3")) {
										quxiao.setVisibility(View.GONE);
										if(order_type.equals("2")){
											queding.setVisibility(View.GONE);
										}else if(order_type.equals("3")){
											queding.setVisibility(View.GONE);
										}else{
											queding.setVisibility(View.VISIBLE);
											queding.setText("确认签收");
											queding.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													querenqianshou();
												}
											});
										}
									} else if (order_status.equals("4")) {
										quxiao.setVisibility(View.GONE);
										if(order_type.equals("2")){
											queding.setVisibility(View.GONE);
										}else if(order_type.equals("3")){
											queding.setVisibility(View.GONE);
										}else{
											queding.setVisibility(View.VISIBLE);
											queding.setText("确认签收");
											queding.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													querenqianshou();
												}
											});
										}
									} else if (order_status.equals("5")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("6")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}else if (order_status.equals("7")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}
								} else {
									if (order_status.equals("1")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("2")) {
										quxiao.setVisibility(View.VISIBLE);
										quxiao.setText("取消背书");
										quxiao.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												quxiaojiaoyi();
											}
										});
										queding.setVisibility(View.VISIBLE);
										queding.setText("确认背书");
										queding.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												querenbeishu();
											}
										});
									} else if (order_status.equals("3")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("4")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									} else if (order_status.equals("5")) {
										quxiao.setVisibility(View.GONE);

										queding.setVisibility(View.VISIBLE);
										queding.setText("确认收款");
										queding.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												querenshoukuan();
											}
										});
									} else if (order_status.equals("6")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}else if (order_status.equals("7")) {
										quxiao.setVisibility(View.GONE);
										queding.setVisibility(View.GONE);
									}
								}
                                String history = json1.optString("history");
                                JSONArray jsHisArray = new JSONArray(history);
                                for (int i = 0; i < jsHisArray.length(); i++) {
                                    JSONObject js4 = jsHisArray.getJSONObject(i);
                                    DingDanJD bj = new DingDanJD();
                                    String code = js4.optString("code");

                                    bj.setCode(code);
                                    bj.setIs_light(js4.optString("is_light"));
                                    bj.setTitle(js4.optString("remark"));
                                    if (code.equals("101")) {
                                        bj.setOne(js4.optString("name"));
                                        bj.setTwo(js4.optString("inter"));
                                        bj.setThree(js4.optString("amount"));
                                        bj.setFour(js4.optString("created_at"));
                                    } else if (code.equals("103") || code.equals("104")) {
                                        bj.setOne(js4.optString("msg"));
                                        bj.setTwo(js4.optString("name"));
                                        bj.setThree(js4.optString("bank"));
                                        bj.setFour(js4.optString("clearing"));
                                        bj.setFive(js4.optString("created_at"));
                                    }else if(code.equals("109")){
                                        bj.setOne(js4.optString("created_at"));
                                    } else {
                                        bj.setOne(js4.optString("msg"));
                                        bj.setTwo(js4.optString("created_at"));
                                    }
                                    list.add(bj);
                                }
								// 判断是否还有下一页
								if (list.size() < 20) {
									footerState = -1;
								} else {
									footerState = 0;
								}
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.GONE);
							} else {
								lianxi.setVisibility(View.GONE);
								pd.dismiss();
								recyclerView.setAdapter(adapter);
								tv_tishi.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
							pd.dismiss();
							recyclerView.setAdapter(adapter);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				lianxi.setVisibility(View.GONE);
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("order_id", order_id);
				map.put("usertype", ustype);
				map.put("offset", "0");
				return map;
			}
		};
		mQueue.add(stringRequest);
	}


	boolean isLoading;

	/**
	 * An inner class that reads the activity's list, TuUrls and order fields directly instead of
	 * holding copies; it shows one row per history entry plus a trailing footer.
	 */
	class RecyclerViewAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final int TYPE_ITEM = 0;
		private final int TYPE_FOOTER = 1;
		private OnItemClickListener onItemClickListener;

		@Override
		public int getItemCount() {
			// An empty list gives 0 rows and no footer; three entries give 4 rows, with positions
			// 0–2 as entries and position 3 as the footer.
			return list.size() == 0 ? 0 : (list.size() + 1);
		}

		@Override
		public int getItemViewType(int position) {

			int itemCount = getItemCount();
			// The last position is always the footer; for 4 rows, position 3 returns TYPE_FOOTER
			// and positions 0–2 return TYPE_ITEM.
			if (position + 1 == itemCount) {
				return TYPE_FOOTER;
			} else {
				return TYPE_ITEM;
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
		                                                  int viewType) {

			RecyclerView.ViewHolder viewHolder = null;

			if (viewType == TYPE_ITEM) {
				View view = LayoutInflater.from(DingdandeltaiActivity.this)
						.inflate(R.layout.item_dingdanliucheng, parent, false);
				viewHolder = new ItemViewHolder(view);
			} else if (viewType == TYPE_FOOTER) {
				View view = LayoutInflater.from(DingdandeltaiActivity.this)
						.inflate(R.layout.item_foot, parent, false);
				// The footer layout is fixed when its holder is created, from footerState at that
				// moment.
				if (footerState == -1) {
					viewHolder = new FootViewHolder(LayoutInflater.from(
							DingdandeltaiActivity.this).inflate(
							R.layout.item_foot222, parent, false));
				} else {
					viewHolder = new FootViewHolder(view);
				}
			}
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder,
		                             final int position) {
			// Footer holders carry no data, so only entry rows are bound.
			if (holder instanceof ItemViewHolder) {
				final   DingDanJD oi = list.get(position);
				((ItemViewHolder) holder).wanchenghou.setVisibility(View.GONE);
				// Only the first entry row shows the header block `one` with the images, amounts
				// and status icon; every other row hides it.
				if (position == 0) {
					((ItemViewHolder) holder).one.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).pmxq.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG);
					((ItemViewHolder) holder).pmxq.getPaint().setAntiAlias(true);
					((ItemViewHolder) holder).pmxq.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DingdandeltaiActivity.this, WodeHPDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("draft_id", draft_id);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					((ItemViewHolder) holder).zhe.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DingdandeltaiActivity.this, WodeHPDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("draft_id", draft_id);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					((ItemViewHolder) holder).bjlv.setText(inter+"%+"+per_wan+"元");
					((ItemViewHolder) holder).yfje.setText(bid_amount+"元");
					// A new pager adapter is built every time row 0 is bound, over the current
					// TuUrls list.
					imagePagerAdapter = new ImagePagerAdapter(DingdandeltaiActivity.this,  TuUrls, imageLoader, options);
					((ItemViewHolder) holder).mPager.setAdapter(imagePagerAdapter);
					((ItemViewHolder) holder).mPager.setCurrentItem(0);

					((ItemViewHolder) holder).mPager.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View arg0, MotionEvent event) {
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
								case MotionEvent.ACTION_MOVE:
									isTouched = true;
									break;
								case MotionEvent.ACTION_UP:
									isTouched = false;
									break;
							}
							return false;
						}
					});
					((ItemViewHolder) holder).mPager.setOnPageChangeListener(new OnPageChangeListener() {
						@Override
						public void onPageScrolled(int arg0, float arg1,
						                           int arg2) {
						}

						@Override
						public void onPageSelected(int arg0) {
							// Dots exist only when there is more than one image, so with a single
							// image a page change leaves nothing to update.
							if (TuUrls.size() > 1) {
								setDot(arg0,((ItemViewHolder) holder).group);
							}
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});

					if (TuUrls.size() > 1) {
						((ItemViewHolder) holder).group.removeAllViews();
						setGroupImageView(TuUrls.size(),((ItemViewHolder) holder).group);
					}
					// Status values outside 1–7 leave the icon as the recycled view last had it.
					if (order_status.equals("1")) {
						((ItemViewHolder) holder).jystype.setBackgroundResource(R.mipmap.fukuan);
					} else if (order_status.equals("2")) {
						((ItemViewHolder) holder).jystype.setBackgroundResource(R.mipmap.beishu);
					} else if (order_status.equals("3")) {
						((ItemViewHolder) holder).jystype.setBackgroundResource(R.mipmap.qianshou);
					} else if (order_status.equals("4")) {
						((ItemViewHolder) holder).jystype.setBackgroundResource(R.mipmap.heyan);
					} else if (order_status.equals("5")) {
						((ItemViewHolder) holder).jystype.setBackgroundResource(R.mipmap.shoukuan);
					} else if (order_status.equals("6")) {
						((ItemViewHolder) holder).jystype.setBackgroundResource(R.mipmap.wancheng);
					}else if (order_status.equals("7")) {
						((ItemViewHolder) holder).jystype.setBackgroundResource(R.mipmap.sshibai);
					}
				}else {
					((ItemViewHolder) holder).one.setVisibility(View.GONE);
				}
				String flag=oi.getIs_light();
				final	String ccode=oi.getCode();
				((ItemViewHolder) holder).tvlin2.setVisibility(View.VISIBLE);
				((ItemViewHolder) holder).tvlin3.setVisibility(View.VISIBLE);
				((ItemViewHolder) holder).tvlin4.setVisibility(View.VISIBLE);
				((ItemViewHolder) holder).tvlin5.setVisibility(View.VISIBLE);
				// Each code branch must set every view it relies on, because recycled holders keep
				// the state of the row they last showed.
				if (ccode.equals("101")) {
					Log.i("OrderDetail", "ccodeccodeccode=" + oi.getOne());
					Log.i("OrderDetail", "ccodeccodeccode=" + oi.getTwo());
					Log.i("OrderDetail", "ccodeccodeccode=" + oi.getThree());
					Log.i("OrderDetail", "ccodeccodeccode=" + oi.getFour());
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tv3.setText(oi.getThree());
					((ItemViewHolder) holder).tv4.setText(oi.getFour());
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					// An is_light value of "0" picks the first icon of each pair; any other value,
					// including "", picks the second.
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.zzyjyj_);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.zzyjyjl_);
					}
				} else if (ccode.equals("102")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tvlin3.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin4.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.qrjyjy_);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.qrjyjyl_);
					}
				} else if (ccode.equals("103")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tv3.setText(oi.getThree());
					((ItemViewHolder) holder).tv4.setText(oi.getFour());
					((ItemViewHolder) holder).tv5.setText(oi.getFive());
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.zzjyjy);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.zzjyjyl);
					}
				}else if (ccode.equals("104")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tv3.setText(oi.getThree());
					((ItemViewHolder) holder).tv4.setText(oi.getFour());
					((ItemViewHolder) holder).tv5.setText(oi.getFive());
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mffkfk);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mffkfkl);
					}
				} else if (ccode.equals("105")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tvlin3.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin4.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mfbsbs);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mfbsbsl);
					}
				}else if (ccode.equals("106")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tvlin3.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin4.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mfqsqs);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mfqsqsl);
					}
				}else if (ccode.equals("107")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tvlin3.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin4.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.hyjfjf);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.hyjfjfl);
					}
				}else if (ccode.equals("108")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.VISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tvlin3.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin4.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					if(flag.equals("0")){
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mfsksk);
					}else{
						((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.mfskskl);
					}
				}else if (ccode.equals("109")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.INVISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.INVISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tvlin2.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin3.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin4.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.jywcwcl);
						((ItemViewHolder) holder).wanchenghou.setVisibility(View.VISIBLE);
								((ItemViewHolder) holder).xiyi.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Opens the PDF viewer with the contract title and URL;
										// the value "0" shows a toast instead.
										if(!protocol_pdf_url.equals("0")){
											Intent intent = new Intent(DingdandeltaiActivity.this, PdfActivity2.class);
											Bundle bundle = new Bundle();
											bundle.putString("title","《票据应收款转让服务合同》");
											bundle.putString("url", protocol_pdf_url);
											intent.putExtras(bundle);
											startActivity(intent);
										}else{
											myToast.show("协议不存在",Toast.LENGTH_SHORT);
										}

									}
								});

				}else if (ccode.equals("110")) {
					((ItemViewHolder) holder).shu1.setVisibility(View.INVISIBLE);
					((ItemViewHolder) holder).shu2.setVisibility(View.INVISIBLE);
					((ItemViewHolder) holder).title.setText(oi.getTitle());
					((ItemViewHolder) holder).lin.setVisibility(View.GONE);
					((ItemViewHolder) holder).tv1.setText(oi.getOne());
					((ItemViewHolder) holder).tv2.setText(oi.getTwo());
					((ItemViewHolder) holder).tvlin3.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin4.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin5.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin6.setVisibility(View.GONE);
					((ItemViewHolder) holder).tvlin7.setVisibility(View.GONE);
					((ItemViewHolder) holder).biao.setBackgroundResource(R.mipmap.jysbsb);
				}
			}
		}

		/**
		 * Builds one dot per image, selecting the first, and keeps them in groupImageView as well
		 * as adding them to the group.
		 */
		public void setGroupImageView(int num,LinearLayout group) {
			groupImageView = new ImageView[num];
			for (int i = 0; i < num; i++) {
				ImageView imageView = new ImageView(DingdandeltaiActivity.this);
				if (i == 0) {
					imageView
							.setImageResource(R.mipmap.select_dot);
				} else {
					imageView
							.setImageResource(R.mipmap.normal_dot);
				}
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// Dot ids 0 to num−1 are how setDot finds each dot again through
				// group.findViewById.
				imageView.setId(i);

				groupImageView[i] = imageView;
				group.addView(imageView);
			}

		}

		/**
		 * Highlights the dot at page % size and resets the rest; with 3 images, page 2 selects dot
		 * 2. Dots that are not found are skipped.
		 */
		public void setDot(int arg0,LinearLayout group) {
			for (int i = 0; i < TuUrls.size(); i++) {
				ImageView imaegView = (ImageView) group.findViewById(i);
				if (imaegView != null) {
					if (i == arg0
							% TuUrls.size()) {
						imaegView
								.setImageResource(R.mipmap.select_dot);
					} else {
						imaegView
								.setImageResource(R.mipmap.normal_dot);
					}
				}
			}
		}

		public void setOnItemClickListener(
				OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

	}

	/**
	 * Looks up every child view once per holder; onBindViewHolder then only sets text, visibility
	 * and listeners.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		ViewPager mPager;
		LinearLayout group;
		ImageView biao,jystype;
		TextView tv1, tv2, tv3, tv4, tv5,tv6,tv7,shu1,shu2,xiyi;
		TextView title,pmxq,yfje,bjlv;
		LinearLayout lin,wanchenghou,tvlin2,tvlin3,tvlin4,tvlin5,tvlin6,tvlin7;
		RelativeLayout one,zhe;

		public ItemViewHolder(View view) {
			super(view);

			mPager = (ViewPager) view.findViewById(R.id.viewpager123);
			group = (LinearLayout) view.findViewById(R.id.group);

			biao= (ImageView) view.findViewById(R.id.biao);
			jystype= (ImageView) view.findViewById(R.id.jystype);
			shu1= (TextView) view.findViewById(R.id.shu1);
			shu2= (TextView) view.findViewById(R.id.shu2);
			xiyi= (TextView) view.findViewById(R.id.xiyi);
			yfje= (TextView) view.findViewById(R.id.yfje);
			bjlv= (TextView) view.findViewById(R.id.bjlv);

			title = (TextView) view.findViewById(R.id.title);
			tv1 = (TextView) view.findViewById(R.id.tv1);
			tv2 = (TextView) view.findViewById(R.id.tv2);
			tv3 = (TextView) view.findViewById(R.id.tv3);
			tv4 = (TextView) view.findViewById(R.id.tv4);
			tv5 = (TextView) view.findViewById(R.id.tv5);
			tv6 = (TextView) view.findViewById(R.id.tv6);
			tv7 = (TextView) view.findViewById(R.id.tv7);
			lin = (LinearLayout) view.findViewById(R.id.lin);
			tvlin2 = (LinearLayout) view.findViewById(R.id.tvlin2);
			tvlin3 = (LinearLayout) view.findViewById(R.id.tvlin3);
			tvlin4 = (LinearLayout) view.findViewById(R.id.tvlin4);
			tvlin5 = (LinearLayout) view.findViewById(R.id.tvlin5);
			tvlin6 = (LinearLayout) view.findViewById(R.id.tvlin6);
			tvlin7 = (LinearLayout) view.findViewById(R.id.tvlin7);
			wanchenghou = (LinearLayout) view.findViewById(R.id.wanchenghou);
			one = (RelativeLayout) view.findViewById(R.id.one);
			zhe = (RelativeLayout) view.findViewById(R.id.zhe);
			pmxq = (TextView) view.findViewById(R.id.pmxq);
		}

	}

	/**
	 * Holds only the inflated footer layout; nothing in it is bound.
	 */
	class FootViewHolder extends RecyclerView.ViewHolder {
		public FootViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Built in setInit and passed to each new pager adapter.
	 */
	DisplayImageOptions options;
	/**
	 * The shared library instance; Universal Image Loader requires it to have been initialised
	 * with a configuration before displayImage is called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 滚动图加载
	 */
	class ImagePagerAdapter extends PagerAdapter {
		/**
		 * pp is the image URL list the pager was built with, which is the TuUrls instance current
		 * at that bind.
		 */
		private ArrayList<String> pp;
		private LayoutInflater inflater;
		private Context mContext;
		private ImageLoader imageLoader;
		private DisplayImageOptions options;

		public ImagePagerAdapter() {
		}

		public ImagePagerAdapter(Context context, ArrayList<String> p,
		                         ImageLoader loader, DisplayImageOptions options) {
			this.mContext = context;
			this.imageLoader = loader;
			this.options = options;
			this.pp = p;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return pp != null ? pp.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Inflates one page, starts the async image load with a spinner, adds the page to the
			// container and returns the page view itself as the key object.
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			imageLoader.displayImage(pp.get(position), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
													FailReason failReason) {
							// Every failure type is handled alike: the spinner is hidden and the
							// placeholder from the options stays visible.
							switch (failReason.getType()) {
								default:
									spinner.setVisibility(View.GONE);
									return;
							}
						}

						@Override
						public void onLoadingComplete(String imageUri,
													  View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			imageLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DingdandeltaiActivity.this, Item_dynamicpic.class);
					Bundle bundle = new Bundle();
					// The viewer receives the full URL list and the tapped page's index, so it can
					// open on the same image.
					bundle.putStringArrayList("img_item", TuUrls);
					bundle.putInt("img_id", position);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// Works because instantiateItem returns the page view itself as its key.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state, so the pages are rebuilt from
			// the URL list when it is restored.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	boolean isTouched = false;
	class FootViewHolder2 extends RecyclerView.ViewHolder {
		public FootViewHolder2(View view) {
			super(view);
		}
	}

	private void LoadMore() {
	}

}
