/*
 * Shows a non-cancelable prompt for a new app version, built from a version string, a flag, a list
 * of change lines and a download URL. The constructor binds the views, sets the title and wires
 * both buttons, and the inner adapter lists the change lines. The update button prepares a folder
 * on external storage, closes this dialog and opens a DownLoadDialog with the URL. The close icon
 * dismisses only when the flag is not "1". Callers construct the dialog and then call show().
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.R;

import java.io.File;
import java.util.ArrayList;

public class UpdateDialog {

    private ListView lv;
    Dialog dialog;
    Activity context;
    private Button gengxin;
    private ImageView guanbi;
    private TextView banben;
    MyDialog.Dialogcallback dialogcallback;
    /**
     * Held by reference and read directly by the adapter, so it must stay non-empty-safe and
     * unchanged while the list is displayed.
     */
    private ArrayList<String> update;

    /*将方法抛出.供外部调用*/
    public void setDialogCallback(MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public void setContent(String message) {

    }

    /**
     * Views must be looked up after setContentView, since findViewById searches the inflated
     * layout.
     */
    public UpdateDialog(final Activity con, String newBanben, final String biangeng, ArrayList<String> updatae, final String url) {
        context = con;
        update = updatae;
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.update_dialog);
        // Turns off the back key and outside taps, so in forced mode the update button is the
        // dialog's own exit.
        dialog.setCancelable(false);
        gengxin = (Button) dialog.findViewById(R.id.gengxin);
        guanbi = (ImageView) dialog.findViewById(R.id.guanbi);
        banben = (TextView) dialog.findViewById(R.id.o1);
        lv = (ListView) dialog.findViewById(R.id.lv);
        banben.setText("发现新版本V" + newBanben);


        gengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If external storage is not mounted the click does nothing and this dialog stays
                // open.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The path sits under the external storage root, and mkdirs also creates any
                    // missing parent folders.
                    File file = new File(Environment.getExternalStorageDirectory(), "/wzcUpdate/cloudpj");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Dismissed first so only the download dialog remains on screen.
                    dismiss();

                    DownLoadDialog dia = new DownLoadDialog(con, url);
                    dia.show();


                }
            }
        });

        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 强制更新时不允许关闭
                if (biangeng.equals("1")) {

                } else {
                    dismiss();
                }
            }
        });

        UAdapter updat = new UAdapter();

        lv.setAdapter(updat);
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

    /*=====================更新内容适配器=============================*/
    private class UAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows the list passed to the constructor.
            return update.size();
        }

        @Override
        public Object getItem(int i) {
            return update.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so ids are not stable if the list changes.
            return i;
        }

        @Override
        public View getView(int i, View tv, ViewGroup parent) {
            String neirong = update.get(i);
            View view = null;
            ViewHolder holder = null;
            // A recycled row is reused only when it is a RelativeLayout carrying a ViewHolder tag,
            // otherwise a fresh row is inflated.
            if (tv == null || !(tv instanceof RelativeLayout)) {
                view = View.inflate(context, R.layout.item_updateneirong, null);
                holder = new ViewHolder();
                holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
                view.setTag(holder);
            } else {
                view = tv;
                holder = (ViewHolder) view.getTag();
            }
            holder.name_tv.setText(neirong);
            return view;
        }

        class ViewHolder {
            TextView name_tv;

        }
    }

}
