/*
 * Lets the user pick pictures of financial statements, shows them in a grid, and uploads them all
 * in one multipart request for app.order_id. path is the one list of chosen file paths. The
 * selector result appends to it, and gridviewInit rebuilds the adapter so the grid shows the
 * current list. The grid always has one cell more than path, and that last cell is the add cell.
 * upload sends every path under the same part name and closes the screen when the server answers
 * status "10001".
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传财报: pictures of the financial statements of the order in app.order_id. The grid holds the
 * chosen pictures and a last "add" cell; a picture opens the preview, whose delete button removes
 * it from path and calls gridviewInit. The confirm button uploads the pictures.
 */
public class CaiBaouploadActivity extends Activity {
	/**
	 * Request code handed to the selector; onActivityResult accepts a result only when it comes
	 * back with this code.
	 */
	public static final int REQUEST_CODE = 1000;
	/**
	 * Set in onCreate, and cleared in onDestroy only if it still points to this instance, so a
	 * newer screen's reference survives an older one's destruction.
	 */
	public static CaiBaouploadActivity caiBaouploadActivity;
	/**
	 * Index i of this list is grid cell i, and the preview screen receives that same index as
	 * "posi".
	 */
	public ArrayList<String> path = new ArrayList<>();
	private GridView gridView;
	private MyToast myToast;
	private ProgressDialog pd;
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caibaoupload);
		caiBaouploadActivity = this;
		app = (DemoApplication) getApplication();
		myToast = new MyToast(this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("上传中……");
		gridView = (GridView) findViewById(R.id.gridView);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_queren).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (path.size() == 0) {
					myToast.show("请上传财报图片", Toast.LENGTH_SHORT);
				} else {
					upload();
				}
			}
		});
		gridviewInit();
	}

	public void gridviewInit() {
		// A fresh adapter is built on each call, so any change to path shows by calling this
		// again; the click listener is set again as well.
		gridView.setAdapter(new GridAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell whose index equals path.size() is the trailing add cell. For example,
				// with 3 pictures, cells 0 to 2 open the preview and cell 3 opens the selector.
				if (position == path.size()) {
					// Multi-select with the camera offered, and up to 500 pictures per pick.
					ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
							.mutiSelect().mutiSelectMaxSize(500)
							.filePath("/ImageSelectorCaiBao/Pictures")
							.showCamera().requestCode(REQUEST_CODE).build();
					ImageSelector.open(CaiBaouploadActivity.this, imageConfig);
				} else {
					Intent intent = new Intent(CaiBaouploadActivity.this, PictureBigAndDelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("urlpic", path.get(position));
					bundle.putInt("posi", position);
					bundle.putString("activityname", "CaiBaouploadActivity");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without data, changes nothing.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			List<String> pathList = data.getStringArrayListExtra("select_result");
			// All or nothing: if any chosen file is missing, the toast shows and none of the batch
			// is added. Duplicates aren't filtered, so picking a picture again lists it twice.
			for (String p : pathList) {
				if (!new File(p).exists()) {
					myToast.show("您选择的图片不存在", Toast.LENGTH_SHORT);
					return;
				}
			}
			path.addAll(pathList);
			gridviewInit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (caiBaouploadActivity == this) {
			caiBaouploadActivity = null;
		}
	}

	private void upload() {
		pd.show();
		ArrayList<String> names = new ArrayList<>();
		List<File> files = new ArrayList<>();
		// names and files are parallel lists of equal length, and every file gets the same part
		// name "report_img[]".
		for (String p : path) {
			names.add("report_img[]");
			files.add(new File(p));
		}
		Map<String, String> params = new HashMap<>();
		params.put("uid", Preferences.getUserAccount());
		params.put("token", Preferences.getUserToken());
		params.put("order_id", app.order_id);
		String url = "https://api.backend.example/api/financ/uploadFinancialReport?access_token="
				+ Constants.toMD5().toString() + "&timestamp=" + Constants.getShiJian();
		MultipartRequest2 request = new MultipartRequest2(url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					if (json.getString("status").equals("10001")) {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, names, files, params);
		// The first try has a 60-second timeout and there is one retry. The default backoff
		// multiplier of 1 raises the retry's timeout to 120 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
	}

	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One extra cell for the add button.
			return path.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Items are never looked up here, because the grid's click listener reads path by
			// position directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused and only their image is replaced, so both branches must
			// set the picture.
			if (convertView == null) {
				convertView = View.inflate(CaiBaouploadActivity.this, R.layout.image, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			if (position == path.size()) {
				image.setImageResource(R.mipmap.icon_plus);
			} else {
				Glide.with(CaiBaouploadActivity.this).load(path.get(position)).into(image);
			}
			return convertView;
		}
	}
}
