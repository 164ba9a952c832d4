/*
 * Shows a dialog of payment details, filled once in the constructor from its arguments: yinhangs,
 * mingchengs, clearing_number, bank_number, deal_type and contract_us. Two underlined labels copy
 * the text shown in mingcheng and in hanghao to the clipboard. A third label opens a confirm box
 * that can hand a hotline number to the phone dialer. The copy handlers read the text back from
 * the views, so they copy whatever the view shows at click time. The dialog stays cancelable, and
 * iv_close dismisses it.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;

public class TieXianYaoSuDialog {
    Activity context;
    Dialog dialog;


    ImageView iv_close;

    private TextView yinhang, dianhua, mingcheng, fuzhione, fuzhitwo, hanghao, zhanghao, qingsuanfangshi, kfneirong;

    MyDialog.Dialogcallback dialogcallback;

    public void setDialogCallback(com.peldeno.view.MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public interface Dialogcallback {
        public void dialogdo(String content);
    }

    public void setContent(String content) {

    }

    public TieXianYaoSuDialog(Activity con, String yinhangs, String mingchengs, String clearing_number, String bank_number, String deal_type, String contract_us) {
        this.context = con;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_txys);
        iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        yinhang = (TextView) dialog.findViewById(R.id.yinhang);
        mingcheng = (TextView) dialog.findViewById(R.id.mingcheng);

        yinhang.setText(yinhangs);
        mingcheng.setText(mingchengs);
        fuzhione = (TextView) dialog.findViewById(R.id.fuzhione);
        // Paint.setFlags replaces every paint flag with underline alone, which clears
        // anti-aliasing. That is why the next line turns anti-aliasing back on, and why the same
        // pair is repeated for fuzhitwo and dianhua.
        fuzhione.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fuzhione.getPaint().setAntiAlias(true);
        fuzhione.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Copies the text held in the mingcheng view, which the constructor filled from
                // mingchengs.
                String neirong = mingcheng.getText().toString();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the pasted content is neirong.
                ClipData mClipData = ClipData.newPlainText("Label", neirong);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
            }
        });
        fuzhitwo = (TextView) dialog.findViewById(R.id.fuzhitwo);
        hanghao = (TextView) dialog.findViewById(R.id.hanghao);
        // hanghao holds clearing_number, and the fuzhitwo handler below copies this value.
        hanghao.setText(clearing_number);
        zhanghao = (TextView) dialog.findViewById(R.id.zhanghao);
        zhanghao.setText(bank_number);
        qingsuanfangshi = (TextView) dialog.findViewById(R.id.qingsuanfangshi);
        qingsuanfangshi.setText(deal_type);
        kfneirong = (TextView) dialog.findViewById(R.id.kfneirong);
        // contract_us is shown after the literal prefix "5)".
        kfneirong.setText("5)" + contract_us);

        fuzhitwo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fuzhitwo.getPaint().setAntiAlias(true);
        fuzhitwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String neirong = hanghao.getText().toString();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", neirong);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
            }
        });
        dianhua = (TextView) dialog.findViewById(R.id.dianhua);
        dianhua.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dianhua.getPaint().setAntiAlias(true);
        dianhua.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens a second, separate AlertDialog on top of this one. Its positive button
                // uses ACTION_DIAL, which opens the dialer with the number filled in but does not
                // place the call, so no call permission is needed.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder2.setMessage("客服热线：400-000-0000");
                builder2.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "4000000000");
                        intent.setData(data);
                        context.startActivity(intent);

                    }
                });
                // A null listener means the negative button only closes the alert.
                builder2.setNegativeButton("取消", null);
                builder2.show();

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
