/*
 * Shows a non-cancelable notice from dialog_tijiao3 with two exits, queding and iv_close. Both
 * dismiss the dialog and then call jinyong on the host. The host is cast to GerenZlActivity inside
 * each click, so the constructor must be given that activity.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.activity2.GerenZlActivity;

public class TijiaoDialog3 {

    Dialog dialog;
    Activity context;
    MyDialog.Dialogcallback dialogcallback ;
    ImageView iv_close;

    private TextView queding;

    public interface Dialogcallback{
        public void dialogdo(String s);
    }
    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback){
        this.dialogcallback=dialogcallback;
    }
    public void setContent(String str){
    }
    public TijiaoDialog3(Activity context) {
        this.context= context;
        dialog = new Dialog(this.context, R.style.dialog);
        // With cancel disabled, the back key does not close the dialog, so jinyong is reached only
        // through the two listeners below.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_tijiao3);
        iv_close=(ImageView)dialog.findViewById(R.id.iv_close);
        queding = (TextView) dialog
                .findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and then the host's jinyong runs. A host that is
                // not a GerenZlActivity throws ClassCastException at this cast, after the dialog
                // has already closed.
                dismiss();
                ((GerenZlActivity) context).jinyong();

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ((GerenZlActivity) context).jinyong();

            }
        });
    }
    public void show(){
        dialog.show();
    }
    public void hide(){
        dialog.hide();
    }
    public void dismiss(){
        dialog.dismiss();
    }
}
