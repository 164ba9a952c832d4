/*
 * Keeps at most one progress dialog in a static field. Showing a new one first dismisses the old
 * one, and dismissing clears the field even when nothing is showing.
 */
package com.peldeno.sixyun.nim.demo.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog the IM kit shows at a time. */
public class DialogMaker {
	private static ProgressDialog progressDialog;

	public static ProgressDialog showProgressDialog(Context context, String message) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, null, message, true, false);
		return progressDialog;
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}
