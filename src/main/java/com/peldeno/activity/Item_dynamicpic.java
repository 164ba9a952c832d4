package com.peldeno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldeno.R;
import com.peldeno.view.MySingleton;

import java.util.ArrayList;

/**
 * The pictures of a post or a bill, one page each, opened on the tapped one: "img_item" holds
 * their addresses and "img_id" the index of the tapped one. Tapping a picture closes the screen.
 */
public class Item_dynamicpic extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_pictures);
		Bundle bundle = getIntent().getExtras();
		final ArrayList<String> pictures = pictures(bundle);
		final TextView tv_index = (TextView) findViewById(R.id.tv_index);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pictures.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(Item_dynamicpic.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				Glide.with(Item_dynamicpic.this).load(MySingleton.backendUrl(pictures.get(position))).into(image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tv_index.setText((position + 1) + "/" + pictures.size());
			}
		});
		int first = Math.max(0, Math.min(first(bundle), pictures.size() - 1));
		tv_index.setText(pictures.isEmpty() ? "" : (first + 1) + "/" + pictures.size());
		viewPager.setCurrentItem(first);
	}

	/** The addresses of the pictures, from the extras. */
	protected ArrayList<String> pictures(Bundle bundle) {
		return bundle.getStringArrayList("img_item");
	}

	/** The index of the picture shown first, from the extras. */
	protected int first(Bundle bundle) {
		return bundle.getInt("img_id");
	}
}
