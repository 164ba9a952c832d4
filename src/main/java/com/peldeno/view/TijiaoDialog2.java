/*
 * Wraps an Android Dialog built from dialog_tijiao2 that has three tappable views, and each of
 * them closes the dialog after doing its own action. xiayibu opens RongZiqiyeActivity. jx asks the
 * hosting activity to reload through againgetInfo2. iv_close only dismisses. show, hide and
 * dismiss forward to the wrapped Dialog.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.activity2.MaoYiHetongActivity;
import com.peldeno.activity2.RongZiqiyeActivity;

public class TijiaoDialog2 {

    Dialog dialog;
    Activity context;
    MyDialog.Dialogcallback dialogcallback ;
    ImageView iv_close;

    private TextView jx;
    private TextView xiayibu;

    public interface Dialogcallback{
        public void dialogdo(String s);
    }
    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback){
        this.dialogcallback=dialogcallback;
    }
    public void setContent(String str){
    }
    public TijiaoDialog2(Activity context) {
        this.context= context;
        dialog = new Dialog(this.context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiao2);
        iv_close=(ImageView)dialog.findViewById(R.id.iv_close);
        jx = (TextView) dialog
                .findViewById(R.id.jx);
        xiayibu = (TextView) dialog
                .findViewById(R.id.xiayibu);
        xiayibu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is started from the hosting activity before the dialog closes,
                // and the host itself is not finished, so back navigation returns to it.
                Intent intent = new Intent(context, RongZiqiyeActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        jx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MaoYiHetongActivity) context).maoYiHetongActivity.againgetInfo2();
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
