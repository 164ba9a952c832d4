/*
 * A confirm dialog built entirely in the constructor. The context is used only to build the
 * dialog. The 确定 button reaches the account list through the static
 * DuiGongListActivity.duiGongListActivity reference.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.activity4.YZ_XuHuGuanLi.DuiGongListActivity;

/**
 * Asks whether to delete the company account with the given number; 确定 has the account list
 * delete it (row position given), 取消 closes.
 */
public class QueRenAndQuxiaoxinDialog {
    private final Dialog dialog;

    public QueRenAndQuxiaoxinDialog(Activity context, final String bankNumber, final int position) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_querenquxiaoxin);
        TextView queding = (TextView) dialog.findViewById(R.id.queding);
        TextView quxiao = (TextView) dialog.findViewById(R.id.quxiao);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // bankNumber and position are passed on unchanged. The static reference must point
                // at a live list screen when 确定 is tapped.
                DuiGongListActivity.duiGongListActivity.Delete(bankNumber, position);
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Lets the owning screen close the dialog without a button press.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
