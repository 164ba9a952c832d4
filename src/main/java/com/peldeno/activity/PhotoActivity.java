/*
 * Pages through the static bitmap list, one ImageView per page, and labels the current page as
 * index/total. The adapter reads the list live on each call, so its size at that moment sets the
 * page count and the label's total.
 */
package com.peldeno.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.R;

import java.util.ArrayList;

/**
 * The photos taken for an upload, one page each. The upload screens recycle and clear them
 * once done.
 */
public class PhotoActivity extends Activity {

	/**
	 * Static and shared: getCount and instantiateItem read it on every call, so it must hold a
	 * bitmap at each index the pager asks for.
	 */
	public static ArrayList<Bitmap> bitmap = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_pictures);
		final TextView tv_index = (TextView) findViewById(R.id.tv_index);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return bitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so an identity
				// check is enough here.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PhotoActivity.this);
				image.setImageBitmap(bitmap.get(position));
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
				// position is zero-based, so page 0 of three bitmaps shows "1/3".
				tv_index.setText((position + 1) + "/" + bitmap.size());
			}
		});
		// The listener only covers later page changes, so the first page's label is set here. An
		// empty list shows no label.
		tv_index.setText(bitmap.isEmpty() ? "" : "1/" + bitmap.size());
	}
}
