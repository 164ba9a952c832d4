/*
 * Non-cancelable dialog that downloads a package from the given URL to wzcUpdate/cloudpj in
 * external storage, shows percent progress, and then offers to install it. It drives the
 * DownloadUtils singleton: it sets the target path and a listener, then starts the download at
 * once. A single action button cycles through pause, resume and install by comparing its label
 * text. When the download finishes, the path is stored in the application object's dopath and an
 * install intent is launched. That intent uses a FileProvider URI from Android 7 onward and first
 * checks the unknown-sources permission from 8 onward.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;

import java.io.File;

public class DownLoadDialog {
    Dialog dialog;
    private TextView zanting;
    private TextView guanbi;
    private ProgressBar progressBar;
    private TextView tv_pro;
    Activity context;
    MyDialog.Dialogcallback dialogcallback;
    DemoApplication app;


    public DownLoadDialog(Activity con, String str) {
        context=con;
        app=(DemoApplication)con.getApplication();
        dialog=new Dialog(context,R.style.dialog);
        dialog.setContentView(R.layout.dialog_download);
        // Back presses and outside touches cannot close the dialog; only the close button can.
        dialog.setCancelable(false);
        zanting=dialog.findViewById(R.id.zanting);
        guanbi=dialog.findViewById(R.id.guanbi);
        tv_pro=dialog.findViewById(R.id.tv_pro);
        progressBar=dialog.findViewById(R.id.progressbar);
        String path = Environment.getExternalStorageDirectory()+"/wzcUpdate/cloudpj";
        // DownloadUtils is a shared singleton, so the path and listener set here replace any set
        // earlier.
        DownloadUtils.getInstance().initDownload(path);
        DownloadUtils.getInstance().setListener(new DownloadListener() {
            @Override
            public void startDownload() {
            }
            @Override
            public void pauseDownload() {
            }
            @Override
            public void finishDownload(final String path) {
                // Stored on the application so the install branch of the button can reuse the path
                // after this callback returns.
                app.dopath=path;
                // The label change runs on the UI thread. Setting the label to 安装 moves the button
                // to its install branch.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zanting.setText("安装");
                    }
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //兼容8.0
                        boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                        if (!haveInstallPermission) {//没有权限
                            //跳转到安装未知来源设置界面，手动打开
                            toInStallPermissionSettingActivity();
                        }else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            //7.0后动态参数授权
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority is the package name plus .provider, which has to match
                            // the FileProvider authority declared for the app.
                            String mPackageName2 = con.getPackageName()+".provider";
                            Uri data = FileProvider.getUriForFile(con, mPackageName2, new File(path));
                            intent.setDataAndType(data, "application/vnd.android.package-archive");
                            con.startActivity(intent);
                        }
                    } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    //7.0后动态参数授权
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        String mPackageName = con.getPackageName()+".provider";
                        Uri data = FileProvider.getUriForFile(con, mPackageName, new File(path));
                    intent.setDataAndType(data, "application/vnd.android.package-archive");
                    con.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(path)),"application/vnd.android.package-archive");
                    con.finish();
                    con.startActivity(intent);
                }
            }
            @Override
            public void downloadProgress(final long progress) {

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The long progress is cast to int for both the text (42 becomes
                                // "42%") and the bar position.
                                tv_pro.setText((int)progress + "%");
                                progressBar.setProgress((int) progress);
                            }
                        });

            }
        });
        DownloadUtils.getInstance().startDownload(str);

        zanting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label holds the state: 暂停 while downloading, 继续 when paused, and 安装
                // once finished. Changing these strings changes which branch runs.
                if (zanting.getText().toString().equals("暂停")) {
                    zanting.setText("继续");
                    DownloadUtils.getInstance().pauseDownload();
                } else if (zanting.getText().toString().equals("继续")) {
                    zanting.setText("暂停");
                    DownloadUtils.getInstance().startDownload(str);
                } else if (zanting.getText().toString().equals("安装")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //兼容8.0
                            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {//没有权限
                                //跳转到安装未知来源设置界面，手动打开
                                toInStallPermissionSettingActivity();
                            }else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                //7.0后动态参数授权
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                String mPackageName2 = con.getPackageName()+".provider";
                                // This reads app.dopath, so it works only after finishDownload has
                                // stored the path.
                                Uri data = FileProvider.getUriForFile(con, mPackageName2, new File(app.dopath));
                                intent.setDataAndType(data, "application/vnd.android.package-archive");
                                con.startActivity(intent);
                            }
                        } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        //7.0后动态参数授权
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            String mPackageName = con.getPackageName()+".provider";
                            Uri data = FileProvider.getUriForFile(con, mPackageName, new File(app.dopath));
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                        con.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(new File(app.dopath)),"application/vnd.android.package-archive");
                        con.finish();
                        con.startActivity(intent);
                    }
                }
            }
        });
        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of steps: pause the transfer, clear the singleton's listener, remove the
                // update through Constants.deleteUpdate, then dismiss.
                DownloadUtils.getInstance().pauseDownload();
                DownloadUtils.getInstance().setListener(null);
                Constants.deleteUpdate();
                dialog.dismiss();
            }
        });
    }
    private void checkInstall() {
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void toInStallPermissionSettingActivity() {
        // Opens this app's own entry in the unknown-sources settings. The result comes back to the
        // activity's onActivityResult with request code 1314.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        context.startActivityForResult(intent, 1314);
    }
    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback){
        this.dialogcallback=dialogcallback;
    }
    public void setContent(String content){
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
    public interface Dialogcallback{
        public void dialogdo(String msg);
    }
}
