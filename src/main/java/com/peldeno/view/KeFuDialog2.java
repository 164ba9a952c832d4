package com.peldeno.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 客服: offers the service hotline; 拨打 opens the dialer with the number filled in (the user
 * still places the call), 取消 closes it.
 */
public class KeFuDialog2 {
    private final Context context;
    private AlertDialog dialog;

    public KeFuDialog2(Context context) {
        this.context = context;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle("联系客服")
                .setMessage("400 000 0000")
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:4000000000"));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }
}
