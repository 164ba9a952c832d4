/*
 * Wraps a styled Dialog whose only button, queding, closes it. The layout and listener are set up
 * in the constructor, so callers only call show and may also call dismiss themselves.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.peldeno.R;

/**
 * Tells the user that the submission went through; queding closes it.
 */
public class TIJiaoWanChengDialog {
    Activity context;
    Dialog dialog;
    private TextView queding;

    public TIJiaoWanChengDialog(Activity con) {
        this.context = con;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiaowancheng);
        queding = (TextView) dialog.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dismiss(), so the button and outside callers close the dialog the
                // same way.
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
