/*
 * onCreate reads two parallel lists from the extras. The adapter shows the "suolists" entries, and
 * a tap opens the "shilists" entry at the same position. The lists must therefore line up index
 * for index, and "shilists" must be at least as long as "suolists". Nothing is loaded over the
 * network here; Glide fetches each thumbnail as its row is drawn.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.peldeno.R;
import com.peldeno.activity2.PictureBigActivity;

import java.util.ArrayList;

/**
 * The pages of one trade contract: "suolists" holds the thumbnails shown, "shilists" the full
 * pictures a tap opens in PictureBigActivity.
 */
public class XHeTongDetailActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xhetongdetail2);
		Bundle bundle = getIntent().getExtras();
		final ArrayList<CharSequence> suo = bundle.getCharSequenceArrayList("suolists");
		final ArrayList<CharSequence> shi = bundle.getCharSequenceArrayList("shilists");
		ListView lv = (ListView) findViewById(R.id.lv);
		// The row count is suo.size(); getView is overridden, so ArrayAdapter's text binding is
		// never used.
		lv.setAdapter(new ArrayAdapter<CharSequence>(this, R.layout.image, R.id.image, suo) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused. Calling Glide's into on a reused ImageView replaces
				// whatever that view was loading before.
				View view = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.image, parent, false);
				ImageView image = (ImageView) view.findViewById(R.id.image);
				Glide.with(XHeTongDetailActivity2.this).load(suo.get(position).toString()).into(image);
				return view;
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(XHeTongDetailActivity2.this, PictureBigActivity.class);
				Bundle b = new Bundle();
				// The list position indexes shi directly: tapping row 2 opens shi.get(2).
				b.putString("urlpic", shi.get(position).toString());
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
