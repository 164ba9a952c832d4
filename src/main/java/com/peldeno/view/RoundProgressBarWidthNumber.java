package com.peldeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The round progress indicator of the picture preview screens. */
public class RoundProgressBarWidthNumber extends ProgressBar {

	public RoundProgressBarWidthNumber(Context context) {
		super(context);
	}

	public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
