/*
 * Loads the images attached to the current order from the backend and shows them as a grid of
 * thumbnails; tapping one opens it full size. onCreate sets up the window, the image-loader
 * options and the views, then calls getInfo, which posts the user and order to the server. When
 * the status is "10001", getInfo fills paths1 with thumbnail URLs and paths2 with full URLs at
 * matching indexes, and gridviewInit binds the grid. The progress dialog shows from the request
 * until the response, a parse failure or a network error dismisses it.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.json.StringRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhangChengDetailActivity extends Activity {
	private Button btn_back;
	private GridView gridView;
	private GridAdapter adapter;
	/**
	 * Thumbnail URLs (material_url_abbr) shown in the grid; paths2 holds the full-size URL
	 * (material_url) for the item at the same index, which the item click handler relies on.
	 */
	public ArrayList<String> paths1;
	public ArrayList<String> paths2;

	// 创建ImageLoader 对象
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader
			.getInstance();
	// 创建DisplayImageOptions 对象
	DisplayImageOptions options;
	DemoApplication app;
	private ProgressDialog pd;
	/**
	 * Query-string access_token built from Constants.toMD5(); not the same value as tokens, the
	 * user token sent in the POST body.
	 */
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String jsonTeam = null;
	private String account = "";
	private MyToast myToast;
	private TextView count;
	private LinearLayout zong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_zcdetail);
			app = (DemoApplication) getApplication();
			// On API 23 and up the status bar is made transparent and the layout draws behind it;
			// older versions fall back to translucent status and navigation bars.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				Window window = this.getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			// Cells reset before loading so a recycled cell never shows its previous image, and
			// they fall back to icon_unimage on an empty URI or a failed load. RGB_565 uses 2
			// bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory for the
			// thumbnails.
			options = new DisplayImageOptions.Builder()
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.mipmap.icon_unimage)
					// 设置图片加载或解码过程中发生错误显示的图片
					.showImageOnFail(R.mipmap.icon_unimage)
					// 设置图片在下载前是否重置，复位
					.resetViewBeforeLoading(true)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
			zong=(LinearLayout) findViewById(R.id.zong);
			btn_back = (Button) findViewById(R.id.btn_back);
			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			gridView = (GridView) findViewById(R.id.gridView);
			// A fully transparent selector, so pressed cells show no highlight.
			gridView.setSelector(new ColorDrawable(0));
			token = Constants.toMD5().toString();
			timestamp = Constants.getShiJian();
			account = Preferences.getUserAccount();
			tokens = Preferences.getUserToken();
			count = (TextView) findViewById(R.id.count);
			myToast = new com.peldeno.view.MyToast(ZhangChengDetailActivity.this);
			pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("加载中……");
			// Must run last: the response callbacks use pd, myToast, count and zong, which are all
			// assigned above.
			getInfo();
		} catch (Exception e1) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e1.printStackTrace();
		}

	}

	/**
	 * Called only after both lists are filled; the adapter keeps a reference to paths1 itself
	 * rather than a copy.
	 */
	public void gridviewInit() {
		adapter = new GridAdapter(this, paths1);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid shows paths1 in order, so the same position in paths2 gives the
				// full-size image of the tapped thumbnail.
				String urlpic = paths2.get(position);
				Intent intent = new Intent(ZhangChengDetailActivity.this, PictureBigActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("urlpic", urlpic);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	public class GridAdapter extends BaseAdapter {
		private int selectedPosition = -1;
		private Context context;
		private LayoutInflater listContainer;
		private List<String> result;

		public GridAdapter(Context context, List<String> files) {
			this.context = context;
			listContainer = LayoutInflater.from(context);
			this.result = files;
		}

		public void setPath(List<String> result) {
			this.result = result;
		}

		public int getCount() {
			return result.size();
		}

		public Object getItem(int arg0) {
			return result.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String url = result.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = listContainer.inflate(R.layout.image, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 使用ImageLoader 显示图片
			imageLoader.displayImage(url, holder.image, options, null);
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	/**
	 * Each call starts with fresh lists, so calling it again replaces the grid contents instead of
	 * appending duplicates.
	 */
	private void getInfo() {
		paths1 = new ArrayList<>();
		paths2 = new ArrayList<>();
		pd.show();
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();

		String URL = "https://api.backend.example/api/financ/ConstitutionDetail" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		// 不把 access_token 写进日志
		Log.i("devlog", "URL=" + URL.substring(0, URL.indexOf('?')));
		// POST with the form body from getParams, while access_token and timestamp travel in the
		// URL.
		StringRequest2 stringRequest = new StringRequest2(Request.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						jsonTeam = response;
						Log.i("devlog", "jsonTeam=" + jsonTeam);
						try {
							JSONObject json = new JSONObject(jsonTeam);
							String status = json.getString("status");
							String  message = json.getString("message");
							// Only status "10001" shows the content area; any other status hides
							// it and shows the server's message.
							if (status.equals("10001")) {
								zong.setVisibility(View.VISIBLE);
								pd.dismiss();
								String data = json.getString("data");
								// Every element must have both material_url and material_url_abbr;
								// a missing key throws into the catch below, so the grid is never
								// bound and the count label stays unset.
								JSONArray jsonArray = new JSONArray(data);

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject json2 = jsonArray.getJSONObject(i);
									String material_url = json2.getString("material_url");
									String material_url_abbr = json2.getString("material_url_abbr");
									paths1.add(material_url_abbr);
									paths2.add(material_url);
								}
								gridviewInit();
								// Example: a data array of 4 items sets the label to 4.
								count.setText("章程数量： " + paths1.size());
							}else{
								pd.dismiss();
								zong.setVisibility(View.GONE);
								myToast.show(message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							// On a parse failure only the dialog is closed; the content area keeps
							// whatever visibility it had.
							pd.dismiss();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						zong.setVisibility(View.GONE);
						myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<>();
				map.put("uid", account);
				map.put("token", tokens);
				map.put("order_id", app.order_id);
				return map;
			}

		};

		// 30 s initial timeout with one retry; with the default backoff multiplier of 1.0 the
		// retry waits up to 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(stringRequest);
	}

}
