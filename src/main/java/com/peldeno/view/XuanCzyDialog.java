/*
 * Lets the user pick one entry from a list of Caozy items, then opens FasmsDialog with the admin
 * phone and the picked entry's id. The constructor copies names and ids into two parallel lists by
 * index, and HtAdapter draws names from slist and highlights the row at selectedPosition. Tapping
 * a row only updates selectedPosition and redraws; xuanzhongid is assigned inside getView when the
 * selected row is drawn. The confirm button will not proceed while xuanzhongid is still empty.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.Caozy;

import java.util.ArrayList;
import java.util.List;

public class XuanCzyDialog {
    Activity context;
    Dialog dialog;
    DemoApplication app;
    MyDialog.Dialogcallback dialogcallback;
    /**
     * Text colors: font for unselected rows, orange for the selected row.
     */
    private ColorStateList font, orange;
    private ListView lv;
    private TextView queding, quxiao;
    private List<Caozy> list;
    private ArrayList<String> idlist;
    private ArrayList<String> slist;
    HtAdapter fpAdapter;
    private int role_type = 1;
    FasmsDialog fasmsDialog;
    /**
     * Empty means nothing has been picked yet. Only the adapter's getView sets it, from idlist.
     */
    private String xuanzhongid = "";
    String roletype;
    String adminphone;

    public XuanCzyDialog(Activity con, List<Caozy> list, String adminphone) {
        context = con;
        this.list = list;
        this.adminphone = adminphone;
        dialog = new Dialog(context, R.style.dialog);
        app = (DemoApplication) context.getApplication();
        dialog.setContentView(R.layout.dialog_xczy);
        font = context.getResources().getColorStateList(R.color.font2);
        orange = context.getResources().getColorStateList(R.color.orange2);
        lv = (ListView) dialog.findViewById(R.id.lv);
        queding = (TextView) dialog.findViewById(R.id.queding);
        quxiao = (TextView) dialog.findViewById(R.id.quxiao);
        idlist = new ArrayList<>();
        slist = new ArrayList<>();
        // slist and idlist share indexes, so a list-view position maps straight to the id. With an
        // empty list no row can be picked, and confirm only shows the toast.
        for (int i = 0; i < list.size(); i++) {
            String cname = list.get(i).getCaoname();
            String cid = list.get(i).getCid();
            slist.add(cname);
                idlist.add(cid);
            }
            fpAdapter = new HtAdapter();
            lv.setAdapter(fpAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Invalidating the data redraws the rows, and that redraw is what records the
                    // picked id in getView.
                    fpAdapter.setSelectedPosition(position);
                    fpAdapter.notifyDataSetInvalidated();

                }
            });
            queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When nothing is picked, a toast is shown and the dialog stays open.
                    if (xuanzhongid.equals("")) {
                        Toast.makeText(context, "请选择操作员！", Toast.LENGTH_SHORT).show();
                    } else {
                        // FasmsDialog is shown before this dialog is dismissed.
                        fasmsDialog = new FasmsDialog(context, adminphone, xuanzhongid);
                        fasmsDialog.show();
                        dismiss();
                    }
                }
            });
            quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // 设置回调
        public void setDialogCallback (MyDialog.Dialogcallback dialogcallback){
            this.dialogcallback = dialogcallback;
        }

        public void setContent (String content){

        }

        public void show () {
            dialog.show();
        }

        public void hide () {
            dialog.hide();
        }

        public void dismiss () {
            dialog.dismiss();
        }

        public interface Dialogcallback {
            public void dialogdo(String content);
        }


        private class HtAdapter extends BaseAdapter {
            /**
             * -1 matches no position, so no row starts highlighted.
             */
            private int selectedPosition = -1;// 选中的位置

            public void setSelectedPosition(int position) {
                selectedPosition = position;
            }

            @Override
            public int getCount() {
                return slist.size();
            }

            @Override
            public Object getItem(int position) {
                return slist.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String caozy = slist.get(position);
                View view = null;
                ViewHolder holder = null;
                // Only a recycled RelativeLayout is reused, with its ViewHolder taken from the
                // tag; otherwise a fresh item_xzczy row is inflated.
                if (convertView != null && convertView instanceof RelativeLayout) {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                } else {
                    view = View.inflate(context, R.layout.item_xzczy, null);
                    holder = new ViewHolder();

                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.im = (ImageView) view.findViewById(R.id.im);
                    view.setTag(holder);
                }
                holder.name.setText(caozy);


                // Both branches set the icon and the color, so a recycled row never keeps another
                // row's highlight. The selected branch also copies the id at the same index into
                // xuanzhongid.
                if (selectedPosition == position) {
                    holder.im.setBackgroundResource(R.mipmap.yes);
                    holder.name.setTextColor(orange);
                    String cname = slist.get(selectedPosition);
                    xuanzhongid = idlist.get(selectedPosition);

                    Log.i("wangzhaochen", "cname=" + cname);
                } else {
                    holder.im.setBackgroundResource(R.mipmap.no);
                    holder.name.setTextColor(font);
                }

                return view;
            }

            /**
             * Holds the two child views, looked up once per inflated row and then reused through
             * the view tag.
             */
            class ViewHolder { //只加载一次文件
                TextView name;
                ImageView im;
            }
        }

    }
