/*
 * The AlertDialog is built once in the constructor and shown by show(). The positive button opens
 * the dialer with PHONE filled in, and the negative button has no listener, so it only closes the
 * dialog.
 */
package com.peldeno.xintuo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Contact customer service" dialog of the financing detail screen: offers to dial the hotline. */
public class LiXiKeFuDialog {

	static final String PHONE = "400-000-0000";

	private AlertDialog dialog;

	public LiXiKeFuDialog(final Context context) {
		dialog = new AlertDialog.Builder(context)
				.setTitle("联系客服")
				.setMessage("客服电话：" + PHONE)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// ACTION_DIAL only fills in the dialer; the user still places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE));
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

	public void show() {
		dialog.show();
	}
}
