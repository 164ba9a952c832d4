package com.peldeno.view;

import android.content.Context;
import android.widget.Toast;

/** One toast per screen: a new message replaces the one still showing. */
public class MyToast {
	private final Context context;
	private Toast toast;

	public MyToast(Context context) {
		this.context = context;
	}

	public void show(String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public void show(int resId, int duration) {
		show(context.getString(resId), duration);
	}

	public void cancel() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
