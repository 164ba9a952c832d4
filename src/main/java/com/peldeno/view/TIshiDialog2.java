/*
 * Shows a non-cancelable notice whose single button ends the financing application flow. It
 * finishes the application screens held in static fields of those activities, opens
 * RongZijiluActivity and then dismisses itself. Which screens are finished depends on
 * DemoApplication.qingzhan, the same flag TijiaoDialog reads to choose between MaoYiHetongActivity
 * and RongZiqiyeWumyActivity.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity2.MaoYiHetongActivity;
import com.peldeno.activity2.RongZijiluActivity;
import com.peldeno.activity2.RongZiqiyeActivity;
import com.peldeno.activity2.RongZiqiyeWumyActivity;
import com.peldeno.activity2.ShenQingrz2Activity;
import com.peldeno.activity2.ShenQingrzActivity;
import com.peldeno.activity2.WangQianActivity;
import com.peldeno.activity2.WangQianActivityWumy;

public class TIshiDialog2 {
    Activity context;
    Dialog dialog;

    private TextView queding;
    MyDialog.Dialogcallback dialogcallback;

    public void setDialogCallback(com.peldeno.view.MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public interface Dialogcallback {
        public void dialogdo(String content);
    }

    public void setContent(String content) {

    }

    public TIshiDialog2(Activity con) {
        this.context = con;

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_tishi2);
        dialog.setCancelable(false);
        queding = (TextView) dialog.findViewById(R.id.queding);

        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When qingzhan is 1, five screens are finished, including MaoYiHetongActivity and
                // RongZiqiyeActivity. For any other value, the Wumy variants are finished along
                // with the two ShenQingrz screens. The code calls finish directly on each static
                // field, so every field it reads must be set before this button is pressed.
                if (DemoApplication.qingzhan == 1) {
                    WangQianActivity.wangQianActivity.finish();
                    RongZiqiyeActivity.rongZiqiyeActivity.finish();
                    MaoYiHetongActivity.maoYiHetongActivity.finish();
                    ShenQingrz2Activity.ShenQingrz2Activity_2.finish();
                    ShenQingrzActivity.shenQingrzActivity.finish();

                    Intent intent = new Intent(context, RongZijiluActivity.class);
                    // NO_ANIMATION makes the switch to the record list show no transition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);

                } else {

                    WangQianActivityWumy.wangQianActivityWumy.finish();
                    RongZiqiyeWumyActivity.rongZiqiyeWumyActivity.finish();
                    ShenQingrz2Activity.ShenQingrz2Activity_2.finish();
                    ShenQingrzActivity.shenQingrzActivity.finish();


                    Intent intent = new Intent(context, RongZijiluActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);


                }

                // The dialog closes only after the activity switch has been started, so it is
                // dismissed on both branches.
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
