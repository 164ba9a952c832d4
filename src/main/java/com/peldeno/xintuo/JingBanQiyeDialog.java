package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Shown once the company's manager information was saved: confirming closes the dialog and the
 * manager screen.
 */
public class JingBanQiyeDialog {
	Activity context;
	Dialog dialog;

	public JingBanQiyeDialog(Activity con) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_jingbanqiye);
		((TextView) dialog.findViewById(R.id.queding)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				context.finish();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
