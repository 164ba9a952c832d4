package com.peldeno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldeno.R;
import com.peldeno.imagesecletor.GlideLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态: the pictures of a new post. The last cell of the grid adds pictures; a picture opens
 * large (activity2.PictureBigAndDelActivity), where it can be taken out again.
 */
public class Fabu_dynamicActivity extends Activity {

	/** The screen last created; the large-picture screen removes pictures through here. */
	public static Fabu_dynamicActivity fabu_dynamicActivity;

	private static final int REQUEST_CODE = 1000;
	/** The chosen pictures' files. */
	public List<String> path = new ArrayList<String>();
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabu_dynamic);
		fabu_dynamicActivity = this;
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == path.size()) {
					ImageSelector.open(Fabu_dynamicActivity.this, new ImageConfig.Builder(new GlideLoader()).mutiSelect()
							.mutiSelectMaxSize(9).pathList(new ArrayList<String>(path)).showCamera()
							.filePath("/ImageSelectorDynamic/Pictures").requestCode(REQUEST_CODE).build());
				} else {
					Intent intent = new Intent().setClassName(Fabu_dynamicActivity.this,
							"com.peldeno.activity2.PictureBigAndDelActivity");
					intent.putExtra("urlpic", path.get(position));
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
		gridviewInit();
	}

	/** Shows the pictures of path again, and the cell that adds more. */
	public void gridviewInit() {
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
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
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
			path = data.getStringArrayListExtra("select_result");
			gridviewInit();
		}
	}
}
