/*
 * Builds the role-switch dialog for the 资金方 screen on the shared dialog_role2type layout. jstext
 * gets a fixed label ending in 资金方. The icon matching juese is highlighted. The 持票人 and 经纪人 rows
 * save the switch flag and a usertype code through Constants, report the role name to the static
 * MineActivity2ZJF.jjr, and dismiss. show, hide and dismiss forward to the wrapped Dialog.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.activity.MineActivity2ZJF;

public class Role2Dialog2 {

    Activity context;
    Dialog dialog;

    private TextView jstext;
    private ImageView imzjf,imcpr,imjjr;
    private LinearLayout cpr,zjf,jjr;

    MyDialog.Dialogcallback dialogcallback;

    MyToast myToast;
    ProgressDialog pd;


    /**
     * juese must not be null because equals is called on it. Unrecognised values highlight the 经纪人
     * icon through the else branch.
     */
    public Role2Dialog2(Activity con, String juese) {
        this.context = con;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_role2type);

        jstext = (TextView) dialog.findViewById(R.id.jstext);
        jstext.setText("当前角色："+"资金方");
        imzjf = (ImageView) dialog.findViewById(R.id.imzjf);
        imcpr = (ImageView) dialog.findViewById(R.id.imcpr);
        imjjr = (ImageView) dialog.findViewById(R.id.imjjr);
        cpr = (LinearLayout) dialog.findViewById(R.id.cpr);
        zjf = (LinearLayout) dialog.findViewById(R.id.zjf);
        jjr = (LinearLayout) dialog.findViewById(R.id.jjr);

        // 持票人 maps to usertype "3" and 经纪人 to "1", the same codes the other role dialogs write.
        // MineActivity2ZJF.jjr has to be non-null when either row is tapped.
        cpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(context,"qiehuanxingwei", "1");
                MineActivity2ZJF.jjr.ownJJR("持票人");
                Constants.saveMessage(context,"usertype","3");
                dismiss();
            }
        });
        jjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.saveMessage(context,"qiehuanxingwei", "1");
                MineActivity2ZJF.jjr.ownJJR("经纪人");
                Constants.saveMessage(context,"usertype","1");
                dismiss();
            }
        });
        zjf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Each branch calls Reset before setting the selected image; otherwise a highlight could
        // remain on two icons.
        if (juese.equals("持票人")) {
            Reset();
            imcpr.setBackgroundResource(R.mipmap.chipiaorenxzw);
        } else if (juese.equals("资金方")) {
            Reset();
            imzjf.setBackgroundResource(R.mipmap.zijinfangxzw);
        } else {
            Reset();
            imjjr.setBackgroundResource(R.mipmap.jingjirenxzw);

        }

        myToast = new MyToast(con);
        // These assignments run after the token and timestamp field initialisers near the end of
        // the class, so the empty strings are replaced.
        token = Constants.toMD5().toString();
        timestamp = Constants.getShiJian();

        pd = new ProgressDialog(con);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("登录中……");
    }

    /**
     * Restores the unselected image on all three icons before one of them is highlighted.
     */
    private void Reset() {
        imzjf.setBackgroundResource(R.mipmap.zijinfangw);
        imcpr.setBackgroundResource(R.mipmap.chipiaorenw);
        imjjr.setBackgroundResource(R.mipmap.jingjirenw);

    }


    public interface Dialogcallback {
        public void dialogdo(String usertype_name);

    }

    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void setContent(String content){
    }

    public void show(){
        dialog.show();
    }

    public void hide(){
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }


    String token = "";
    String timestamp = "";

}
