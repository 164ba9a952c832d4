/*
 * Builds and shows a titled alert with a single positive button, and returns the dialog already
 * shown.
 */
package com.peldeno.sixyun.nim.demo.uikit.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Alert dialogs of the IM kit. */
public class EasyAlertDialogHelper {

	public static AlertDialog showOneButtonDiolag(Context context, CharSequence title, CharSequence message,
			CharSequence buttonText, boolean cancelable, final View.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
						if (listener != null) {
							// A press closes the dialog first, then calls the caller's View
							// listener with a null view, since no View exists to pass here.
							listener.onClick(null);
						}
					}
				}).create();
		dialog.show();
		return dialog;
	}
}
