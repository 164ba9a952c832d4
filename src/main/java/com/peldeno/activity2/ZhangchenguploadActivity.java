/*
 * Lets the user pick images, preview them in a grid that ends with an "add" cell, and upload them
 * together as a single zip. Tapping the add cell opens ImageSelector. onActivityResult checks each
 * returned path and appends the whole selection to path only if every entry is an existing image
 * file. The confirm button starts MyAsyncTask, which copies each image into a forZchengzip folder
 * on external storage, compresses each copy, zips the folder and posts the zip as a multipart
 * request. A "10001" status shows a dialog whose button closes the screen, deletes the temporary
 * folders and reloads MaoYiHetongActivity.
 */
package com.peldeno.activity2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ListAdapter;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.peldeno.multifile.MultipartRequest2;
import com.peldeno.sixyun.nim.demo.config.preference.Preferences;
import com.peldeno.view.Constants;
import com.peldeno.view.Copy_File;
import com.peldeno.view.MediaFileUtil;
import com.peldeno.view.MySingleton;
import com.peldeno.view.MyToast;
import com.peldeno.view.ZipUtil;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ZhangchenguploadActivity extends Activity {
	private Button btn_back;
	private Button btn_queren;

	/**
	 * Local file paths of the chosen images in grid order; the grid always shows one extra cell
	 * after the last path.
	 */
	public ArrayList<String> path = new ArrayList<>();
	private GridView gridView;
	private GridAdapter adapter;
	/**
	 * Passed to ImageConfig.requestCode so onActivityResult can recognise the selector's result.
	 */
	public static final int REQUEST_CODE = 1000;
	/**
	 * Image source for the trailing add cell, read in onCreate after setInit.
	 */
	String jiapath = "";
	private float dp;
	private ProgressDialog pd;
	private String token = "";
	private String timestamp = "";
	private String tokens = "";
	private String jsonChuan = null;
	private String account = "";
	private MyToast myToast;
	private List<File> mFileParts;
	/**
	 * Set in onCreate so other screens can reach the live instance through this static field.
	 */
	public static ZhangchenguploadActivity zhangchenguploadActivity;
	DemoApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_sczc);
			app = (DemoApplication) getApplication();
			zhangchenguploadActivity = this;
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
			setInit();
			// Clears leftover copies from an earlier upload before any new selection.
			Constants.deleteSDCardforZchengzip();
			jiapath = Constants.getMessage(ZhangchenguploadActivity.this, "jiapath");
		} catch (Exception e1) {
			Toast.makeText(getApplicationContext(), "网络不给力!", Toast.LENGTH_SHORT).show();
			e1.printStackTrace();
		}

	}

	private void setInit() {
		dp = this.getResources().getDimension(R.dimen.dp);
		token = Constants.toMD5().toString();
		timestamp = Constants.getShiJian();
		account = Preferences.getUserAccount();
		tokens = Preferences.getUserToken();
		myToast = new com.peldeno.view.MyToast(ZhangchenguploadActivity.this);
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("上传中……");
		btn_queren = (Button) findViewById(R.id.btn_queren);
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upload is refused while no image is selected.
				if (path.size() == 0) {
					myToast.show("请上传章程材料图片", Toast.LENGTH_SHORT);
				} else {
					// The dialog is shown on the UI thread before the background task starts; the
					// upload callbacks dismiss it.
					pd.show();
					MyAsyncTask mtask = new MyAsyncTask();
					mtask.execute();
				}
			}
		});
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setSelector(new ColorDrawable(0));
		gridviewInit();
	}

	public void gridviewInit() {
		adapter = new GridAdapter(this, path);
		setGridViewHeight(gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position one past the last path is the add cell.
				if (position == path.size()) {
					// Multi-select up to 500 images with the camera available; camera shots go
					// under /ImageSelectorZhangChen/Pictures, a folder the success dialog later
					// deletes.
					ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
							.steepToolBarColor(
									ZhangchenguploadActivity.this.getResources().getColor(R.color.dark_blue))
							.titleBgColor(ZhangchenguploadActivity.this.getResources().getColor(R.color.dark_blue))
							.titleSubmitTextColor(
									ZhangchenguploadActivity.this.getResources().getColor(R.color.white))
							.titleTextColor(ZhangchenguploadActivity.this.getResources().getColor(R.color.white))
							.mutiSelect().crop(0, 0, 0, 0).mutiSelectMaxSize(500)
							.filePath("/ImageSelectorZhangChen/Pictures")// 指定目录
							.showCamera()
							.requestCode(REQUEST_CODE).build();
					ImageSelector.open(ZhangchenguploadActivity.this, imageConfig);
				} else {
					// Any other cell opens a preview that can delete the image, passing its path,
					// its index in path and this activity's name.
					String urlpic = path.get(position);
					Intent intent = new Intent(ZhangchenguploadActivity.this, PictureBigAndDelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("urlpic", urlpic);
					bundle.putInt("posi", position);
					bundle.putString("activityname", "ZhangchenguploadActivity");
					intent.putExtras(bundle);
					startActivity(intent);
				}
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

		/**
		 * One cell per image plus the add cell: 3 images give 4 cells, and a null list still gives
		 * the add cell alone.
		 */
		public int getCount() {
			if (result == null) {
				return 1;
			} else {
				return result.size() + 1;
			}
		}

		/**
		 * Items are not served through the adapter; the click handler reads path directly.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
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

			ViewHolder holder;
			int ccount = result.size();
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = listContainer.inflate(R.layout.image, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Example with 2 images: positions 0 and 1 load their files and position 2 loads
			// jiapath as the add button.
			if (position == ccount) {
				RequestOptions options = new RequestOptions().centerCrop();
				Glide.with(context).load(jiapath).apply(options).into(holder.image);
			} else {
				if (ccount != 0) {
					RequestOptions options = new RequestOptions().centerCrop();
					Glide.with(context).load(result.get(position)).apply(options)
							.into(holder.image);
				}

			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			if (data != null) {
				// The selector returns the chosen file paths under "select_result".
				List<String> pathList = data.getStringArrayListExtra("select_result");
				// 0 means every path passed, 1 means a path is not an image type, 2 means a file
				// is missing; the loop stops at the first bad path.
				int zhongduan = 0;
				for (int i = 0; i < pathList.size(); i++) {
					String lujing = pathList.get(i);
					Log.i("devlog", "循环lujing=" + lujing);
					boolean b = MediaFileUtil.isImageFileType(lujing);
					if (!b) {
						zhongduan = 1;
						Log.i("devlog", "这个路径不是图片lujing=" + lujing);
						break;
					}
					File f = new File(lujing); //图片的路径
					if (!f.exists()) {
						zhongduan = 2;
						break;
					}
				}
				// One bad entry rejects the whole selection: for 3 paths where the second is not
				// an image, none are added.
				if (zhongduan == 1) {
					pd.dismiss();
					myToast.show("请正确选择图片", Toast.LENGTH_SHORT);
					return;
				} else if (zhongduan == 2) {
					pd.dismiss();
					myToast.show("您选择的图片不存在", Toast.LENGTH_SHORT);
					return;
				} else {
					// New picks are appended after earlier ones with no duplicate check, so
					// picking the same image twice lists it twice.
					path.addAll(pathList);
					// The height is recomputed before the data change notice, so the grid grows to
					// fit the new rows.
					setGridViewHeight(gridView);
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Measures one item per row, stepping by the column count, and adds 10 dp per row to set the
	 * grid's full height. Example: 7 cells in 3 columns measure positions 0, 3 and 6, which gives
	 * 3 rows.
	 */
	public void setGridViewHeight(GridView gridview) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridview.getAdapter();
		if (listAdapter != null) {
			int numColumns = gridview.getNumColumns();
			int totalHeight = 0;
			// 计算每个Item的高度
			for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
				View listItem = listAdapter.getView(i, null, gridview);
				// Unspecified width and height specs, so each item reports its natural size.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight() + dip2px(10);
			}

			ViewGroup.LayoutParams params = gridview.getLayoutParams();
			params.height = totalHeight;
			gridview.setLayoutParams(params);
		}
	}

	/**
	 * Copying, compressing and zipping run off the UI thread; getTijiao only queues the request,
	 * and Volley delivers its callbacks on the main thread.
	 */
	class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... voids) {

			String ziplujing = yassuozip(path);
			if (ziplujing != null) {
				getTijiao(ziplujing);
			} else {
				Log.i("devlog", "打包失败");
			}
			return null;
		}

	}

	/**
	 * Rounds to the nearest pixel: at density 3.0, 10 dp gives 30.5, which becomes 30 px.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Returns the zip's path, or null if zipping throws; copy failures of single images do not
	 * make it return null.
	 */
	private String yassuozip(ArrayList<String> paths) {
		String zippath = Environment.getExternalStorageDirectory().getPath()
				+ "/forZchengzip.zip";
		File path = new File(zippath);
		// Removes the previous archive so the new zip does not mix with it.
		if (path.exists()) {//删除旧的压缩包
			path.delete();//forZchengzip.zip
		}
		// The whole folder is zipped below, so it must hold only this run's copies.
		Constants.deleteSDCardforZchengzip();//清空上次复制的图片
		for (int i = 0; i < paths.size(); i++) {
			String oldlujing = paths.get(i);
			Log.i("devlog", "oldlujing=" + oldlujing);
			// Copies are renamed by index (zhangcheng0.JPEG, zhangcheng1.JPEG, …), so source files
			// that share a name cannot overwrite each other.
			String filename = "zhangcheng" + i + ".JPEG";
			String newpath = Environment.getExternalStorageDirectory().getPath()
					+ "/forZchengzip/" + filename;
			boolean isNosuccess = Copy_File.copyFile2(oldlujing, newpath,
					"forZchengzip");
			// Only when copyFile2 returns true is the copy compressed in place; otherwise that
			// image is simply absent from the zip.
			if (isNosuccess) {
				Log.i("devlog", "复制；了" + filename);
				int pressure = 7;
				Constants.compress2(pressure, newpath);
				Log.i("devlog", "压缩了；了" + filename);
			}
		}
		try {
			ZipUtil.zip(Environment.getExternalStorageDirectory().getPath()
					+ "/forZchengzip", Environment.getExternalStorageDirectory()
					.getPath() + "/forZchengzip.zip");
			Log.i("devlog", "forZchengzip.zip完成");
		} catch (Exception e) {
			e.printStackTrace();
			zippath = null;
		}
		return zippath;
	}

	private void getTijiao(String zippath) {
		// Part names run parallel to mFileParts: the single file part is sent as
		// "constitution_zip".
		ArrayList<String> jians = new ArrayList<>();
		mFileParts = new ArrayList<>();
		File zipfile = new File(zippath);
		mFileParts.add(zipfile);
		jians.add("constitution_zip");
		Map<String, String> params = new HashMap<>();
		params.put("uid", account);
		params.put("token", tokens);
		params.put("order_id", app.order_id);
		// Also sends app.index, unlike the detail request.
		params.put("index", app.index);

		String path = "https://api.backend.example/api/financ/uploadConstitution" + "?access_token=" + token
				+ "&timestamp=" + timestamp;
		RequestQueue mQueue = MySingleton.getInstance(getApplicationContext()).getRequestQueue();
		MultipartRequest2 request = new MultipartRequest2(path, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error closes the screen and shows a toast.
				Log.i("devlog", "VolleyError=" + error.toString());
				finish();
				myToast.show("网络加载失败", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				jsonChuan = response;
				try {
					Log.i("devlog", "jsonChuan=" + jsonChuan);
					JSONObject json = new JSONObject(jsonChuan);
					String status = json.getString("status");
					String message = json.getString("message");
					if (status.equals("10001")) {
						pd.dismiss();
						AlertDialog.Builder builder2 = new AlertDialog.Builder(ZhangchenguploadActivity.this, 5);
						builder2.setCancelable(false);
						builder2.setTitle("提示");
						builder2.setMessage(message);
						builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Closes the screen, deletes the copy folder and the selector's
								// camera folder, then asks MaoYiHetongActivity's static instance
								// to reload its data.
								finish();
								Constants.deleteSDCardforZchengzip();
								Constants.deletefile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/ImageSelectorZhangChen");
								MaoYiHetongActivity.maoYiHetongActivity.getInfo();
							}
						});
						builder2.show();
					} else {
						pd.dismiss();
						myToast.show(message, Toast.LENGTH_SHORT);
					}

				} catch (Exception e) {
					e.printStackTrace();
					pd.dismiss();
					myToast.show("网络加载失败", Toast.LENGTH_SHORT);
				}

			}
		}, jians, mFileParts, params);


		// 60 s initial timeout with one retry, which gives the larger zip upload twice the detail
		// request's time.
		request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(request);

	}
}
