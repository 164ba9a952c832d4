/*
 * Displays a message dialog whose body is the string given to the constructor. The confirm text
 * and the close icon both just dismiss it. Unlike SouSuoTestDialog and TIshiDialog2, it stays
 * cancelable, so the back key also closes it.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.R;

public class TIshiDialog {
    Activity context;
    Dialog dialog;

    private TextView queding, nei;
    ImageView iv_close;


    String neirong;

    MyDialog.Dialogcallback dialogcallback;

    public void setDialogCallback(com.peldeno.view.MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public interface Dialogcallback {
        public void dialogdo(String content);
    }

    public void setContent(String content) {

    }

    public TIshiDialog(Activity con, String neirongs) {
        this.context = con;
        this.neirong = neirongs;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tishi);
        queding = (TextView) dialog.findViewById(R.id.queding);
        nei = (TextView) dialog.findViewById(R.id.nei);
        // The text is written into the view once, here, so each instance keeps the message it was
        // built with.
        nei.setText(neirong);
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
