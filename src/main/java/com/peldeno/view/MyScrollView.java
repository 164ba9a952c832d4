package com.peldeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The app's scroll view for long forms and detail pages (a plain ScrollView). */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
