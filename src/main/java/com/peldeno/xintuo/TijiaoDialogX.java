/*
 * Shows a dialog with three actions for the host activity. The next-step button opens
 * XRongZiqiyeActivity. The jx button blanks tid in the shared DemoApplication and calls getInfo on
 * the host's maoYiHetongActivity. The close icon only dismisses. Each action ends by dismissing
 * the dialog, and show, hide and dismiss go straight to the wrapped Dialog.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.view.MyDialog;

public class TijiaoDialogX {
    private TextView xiayibu, jx;
    ImageView iv_close;
    Activity context;
    Dialog dialog;
    MyDialog.Dialogcallback dialogcallback;

    DemoApplication app;

    public TijiaoDialogX(Activity con) {
        this.context = con;
        // The views below are looked up in dialog_tijiaox, so these ids must exist in that layout
        // or setting a listener throws on a null view.
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tijiaox);
        app = (DemoApplication) con.getApplication();
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        jx = (TextView) dialog.findViewById(R.id.jx);
        xiayibu = (TextView) dialog.findViewById(R.id.xiayibu);
        xiayibu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XRongZiqiyeActivity.class);
                context.startActivity(intent);
                // The host is not finished, so it stays under the newly started activity after the
                // dialog closes.
                dismiss();
            }
        });
        jx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空tid并刷新贸易合同页面
                app.tid = "";
                // This cast requires the host Activity to be an XMaoYiHetongActivity; any other
                // host throws ClassCastException on this tap.
                XMaoYiHetongActivity context2 = (XMaoYiHetongActivity) context;
                context2.maoYiHetongActivity.getInfo();
                dismiss();
            }
        });
        //关闭弹窗
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }


    public void setContent(String content) {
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

    public interface Dialogcallback {
        public void dialogdo(String massage);
    }
}
