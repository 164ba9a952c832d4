/*
 * A plain EditText subclass with the three usual constructors, each only passing its arguments on.
 * It adds no behaviour of its own.
 */
package com.peldeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's input field. */
public class MyView4 extends EditText {

	public MyView4(Context context) {
		super(context);
	}

	public MyView4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyView4(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
