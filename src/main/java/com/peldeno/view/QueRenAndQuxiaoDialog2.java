/*
 * The constructor inflates a styled dialog, sets its text and wires both buttons, so show can
 * follow at once. On 确定 the dialog closes first, then Delete is called on the context, cast to the
 * activity class that activityName names.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.fapiaodai.FpiaoDaiQyGuDongEditActivity;
import com.peldeno.fapiaodai.FpiaoDaiQyGuanLianEditActivity;

/**
 * Asks to confirm a deletion; 确定 has the named edit screen (shareholder or related party) delete
 * its record, 取消 closes.
 */
public class QueRenAndQuxiaoDialog2 {
    private final Dialog dialog;

    public QueRenAndQuxiaoDialog2(final Activity context, String text, final String activityName) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_fpd_querenquxiao);
        ((TextView) dialog.findViewById(R.id.nei)).setText(text);
        dialog.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // activityName must match one of the two class names exactly and also be the real
                // class of context. A name that matches neither only closes the dialog.
                if ("FpiaoDaiQyGuDongEditActivity".equals(activityName)) {
                    ((FpiaoDaiQyGuDongEditActivity) context).Delete();
                } else if ("FpiaoDaiQyGuanLianEditActivity".equals(activityName)) {
                    ((FpiaoDaiQyGuanLianEditActivity) context).Delete();
                }
            }
        });
        dialog.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消 only dismisses the dialog; nothing is sent to the activity.
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
