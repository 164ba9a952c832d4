/*
 * Collects a new post's text and pictures and uploads them together as one multipart request. The
 * list path drives everything: the grid adapter reads it, the image selector's result replaces it,
 * and the large-picture screen reaches it through the static instance and then calls gridviewInit
 * to redraw. 发布 checks the text and then calls fabu, which turns path into the file parts in
 * order. When the answer has status 1, fabu sets the "dynamic" flag and closes the screen.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigAndDelActivity;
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
 * 发布动态: the text and pictures of a new post. The last cell of the grid adds pictures; a picture
 * opens large (activity2.PictureBigAndDelActivity), where it can be taken out again. 发布 sends the
 * post to the circle, which reloads on return.
 */
public class Fabu_dynamicActivity extends Activity {

	/** The screen last created; the large-picture screen removes pictures through here. */
	public static Fabu_dynamicActivity fabu_dynamicActivity;

	/**
	 * Must match the code checked in onActivityResult, or the selector's result is ignored.
	 */
	private static final int REQUEST_CODE = 1000;
	/** The chosen pictures' files. */
	public List<String> path = new ArrayList<String>();
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_dynamic);
		// Set before anything else can open, so the large-picture screen always finds the live
		// instance and its path.
		fabu_dynamicActivity = this;
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cell after the last picture is the add cell; with 2 pictures, positions 0
				// and 1 open pictures and position 2 opens the selector.
				if (position == path.size()) {
					// Hands the selector a copy of the current choice as preselected, with 9 as
					// the cap, so its result is the whole new selection, not an addition.
					ImageSelector.open(Fabu_dynamicActivity.this, new ImageConfig.Builder(new GlideLoader()).mutiSelect()
							.mutiSelectMaxSize(9).pathList(new ArrayList<String>(path)).showCamera()
							.filePath("/ImageSelectorDynamic/Pictures").requestCode(REQUEST_CODE).build());
				} else {
					Intent intent = new Intent(Fabu_dynamicActivity.this, PictureBigAndDelActivity.class);
					intent.putExtra("urlpic", path.get(position));
					// The index into path, by which the large-picture screen knows which entry to
					// take out.
					intent.putExtra("posi", position);
					intent.putExtra("activityname", "Fabu_dynamicActivity");
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Draws the grid once with an empty path, so at first only the add cell shows.
		gridviewInit();
		final EditText et_info = (EditText) findViewById(R.id.et_info);
		final MyToast myToast = new MyToast(this);
		findViewById(R.id.btn_fabu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String info = et_info.getText().toString().trim();
				if (info.equals("")) {
					myToast.show("写点什么吧……", Toast.LENGTH_SHORT);
				} else if (info.length() > 200) {
					myToast.show("您输入的内容过长，不能超过200个字符……", Toast.LENGTH_SHORT);
				} else {
					fabu(info, myToast);
				}
			}
		});
	}

	/** Sends the post, its pictures as the parts files[0], files[1] ..., as Fabiao_Activity uploads them. */
	private void fabu(String info, final MyToast myToast) {
		// Not closable by an outside tap; only the two listeners below dismiss it.
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage("上传中……");
		pd.show();
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<File> files = new ArrayList<File>();
		// Keys and files are parallel lists in path order, so two pictures go as files[0] and
		// files[1]; with no pictures both lists are empty and only the text fields are sent.
		for (int i = 0; i < path.size(); i++) {
			keys.add("files[" + i + "]");
			files.add(new File(path.get(i)));
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", Preferences.getUserAccount());
		params.put("token", Preferences.getUserToken());
		params.put("content", info);
		String url = "https://www.app-server.example/api/member/addcircle?access_token=" + Constants.toMD5()
				+ "&timestamp=" + Constants.getShiJian();
		MultipartRequest2 request = new MultipartRequest2(url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				myToast.show("网络加载失败!", Toast.LENGTH_SHORT);
			}
		}, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				pd.dismiss();
				try {
					JSONObject json = new JSONObject(response);
					// The server's message shows whatever the status; a body that fails to parse
					// is only logged, after the dialog is already gone.
					myToast.show(json.getString("message"), Toast.LENGTH_SHORT);
					if (json.getInt("status") == 1) {
						// DynamicActivity reloads its list on resume when "dynamic" is "1".
						Constants.saveMessage(Fabu_dynamicActivity.this, "dynamic", "1");
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, keys, files, params);
		// A 60 second timeout with one retry, twice the 30 seconds the text-only forms use.
		request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
		MySingleton.getInstance(getApplicationContext()).getRequestQueue().add(request);
	}

	/** Shows the pictures of path again, and the cell that adds more. */
	public void gridviewInit() {
		// Builds a new adapter on each call; every method reads the field path at call time, so a
		// list reassigned in onActivityResult shows up.
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// One more than the pictures for the add cell, so an empty path still gives a
				// count of 1.
				return path.size() + 1;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a fresh cell each time; convertView is not reused.
				View view = getLayoutInflater().inflate(R.layout.image, parent, false);
				ImageView image = (ImageView) view.findViewById(R.id.image);
				if (position == path.size()) {
					image.setImageResource(R.mipmap.icon_plus);
				} else {
					Glide.with(Fabu_dynamicActivity.this).load(new File(path.get(position))).into(image);
				}
				return view;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selection or a missing intent leaves path as it was.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			// Replaces path with the selector's full list, which already holds the preselected
			// pictures.
			path = data.getStringArrayListExtra("select_result");
			gridviewInit();
		}
	}
}
