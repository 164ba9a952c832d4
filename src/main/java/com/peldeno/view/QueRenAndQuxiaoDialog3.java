package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.fapiaodai.EQ_FpiaoDaiUpLoadFpListActivity;

/**
 * Asks to confirm deleting a row of a list; 确定 has the named list screen delete the row at the
 * given position with the given id, 取消 closes.
 */
public class QueRenAndQuxiaoDialog3 {
    private final Dialog dialog;

    public QueRenAndQuxiaoDialog3(final Activity context, String text, final String activityName,
                                  final int position, final String id) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_fpd_querenquxiao);
        ((TextView) dialog.findViewById(R.id.nei)).setText(text);
        dialog.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if ("EQ_FpiaoDaiUpLoadFpListActivity".equals(activityName)) {
                    ((EQ_FpiaoDaiUpLoadFpListActivity) context).Delete(position, id);
                }
            }
        });
        dialog.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
