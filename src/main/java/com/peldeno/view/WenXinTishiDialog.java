/*
 * Shows a notice dialog whose underlined text copies a fixed link to the clipboard and confirms
 * with a toast, and whose close icon dismisses it. Unlike the update dialog it stays cancelable by
 * default, so the back key also closes it. Callers construct it with an Activity and then call
 * show().
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;

public class WenXinTishiDialog {

    ImageView iv_close;
    Dialog dialog;
    Activity context;
    private TextView fuzhione;
    MyDialog.Dialogcallback dialogcallback;
    /*将方法抛出.供外部调用*/
    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void setContent(String message) {

    }

    public WenXinTishiDialog(Activity con) {
        context = con;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_wxts);
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        fuzhione = (TextView) dialog.findViewById(R.id.fuzhione);
        // setFlags replaces the whole flag set with underline alone, which clears anti-aliasing,
        // so the next line turns it back on.
        fuzhione.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fuzhione.getPaint().setAntiAlias(true);//抗锯齿

        //复制功能
        fuzhione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copied text is this constant, not whatever the TextView shows.
                String neirong ="https://www.company.example";
                // The clipboard service is obtained from the Activity passed to the constructor.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);


                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", neirong);
                cm.setPrimaryClip(mClipData);
                // Shown only after setPrimaryClip returns, confirming the copy to the user.
                Toast.makeText(context,"复制成功!",Toast.LENGTH_SHORT).show();

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * 新建一个监听
     */
    public interface Dialogcallback {
        public void dialogdo(String str);
    }
}
