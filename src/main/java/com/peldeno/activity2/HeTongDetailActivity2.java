/*
 * Shows a grid of thumbnail URLs from the "suolists" extra. On a tap it opens the full-size URL at
 * the same index of "shilists" in PictureBigActivity. The two lists are paired by index, but the
 * grid's size follows suolists alone.
 */
package com.peldeno.activity2;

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

import java.util.ArrayList;

/**
 * The pictures of one trade contract: the thumbnails ("suolists" extra) in a grid; a tap opens the
 * full picture at the same index of "shilists".
 */
public class HeTongDetailActivity2 extends Activity {
	/**
	 * The empty defaults keep the adapter and the click guard working when the extras are absent.
	 */
	private ArrayList<CharSequence> suolists = new ArrayList<>();
	private ArrayList<CharSequence> shilists = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_htdetail2);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Each list is fetched once to test for null and again to keep it, so a missing key
			// leaves the empty default in place.
			if (bundle.getCharSequenceArrayList("suolists") != null) {
				suolists = bundle.getCharSequenceArrayList("suolists");
			}
			if (bundle.getCharSequenceArrayList("shilists") != null) {
				shilists = bundle.getCharSequenceArrayList("shilists");
			}
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new PicAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against shilists being shorter than suolists. For example, with 4
				// thumbnails and 3 full pictures, tapping the fourth does nothing.
				if (position >= shilists.size()) {
					return;
				}
				Intent intent = new Intent(HeTongDetailActivity2.this, PictureBigActivity.class);
				Bundle b = new Bundle();
				b.putString("urlpic", shilists.get(position).toString());
				intent.putExtras(b);
				startActivity(intent);
			}
		});
	}

	private class PicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return suolists.size();
		}

		@Override
		public Object getItem(int position) {
			return suolists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(HeTongDetailActivity2.this, R.layout.image, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			// Recycled cells have their image replaced by Glide with the thumbnail for the new
			// position.
			Glide.with(HeTongDetailActivity2.this).load(suolists.get(position).toString()).into(image);
			return convertView;
		}
	}
}
