/*
 * Shows a list of shareholder records (GuDong) that the calling screen passes in as a serialized
 * list, and allows adding or editing them only when the application's status permits. onCreate
 * styles the status bar, reads the list and sets the edit mode before setInit wires the buttons
 * and attaches ZxAdapter, because getView reads that mode when it first builds rows. In edit mode
 * the add button opens FpiaoDaiQyGuDongAddActivity, and each row or its edit button opens
 * FpiaoDaiQyGuDongEditActivity with that record's fields as string extras. The ListView sits
 * inside MyScrollView, so its height is pinned to the sum of its rows, which lets every row show
 * without the list scrolling on its own.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.GuDong;
import com.peldeno.view.MyScrollView;

import java.util.ArrayList;

public class FpiaoDaiGuDongListActivity extends Activity {
    private Button btn_back;
    private Button addyinhang;
    private ListView lists2;
    /**
     * Set to this instance in onCreate, which gives other code static access to the screen.
     */
    public static FpiaoDaiGuDongListActivity fpiaoDaiGuDongListActivity;
    private MyScrollView myScrollView;
    ZxAdapter zxAdapter;

    /**
     * Rows shown by ZxAdapter. It is assigned only when the intent carries extras, and every
     * adapter method reads it, so the caller must supply the list under the key "duiwailist".
     */
    ArrayList<GuDong> groups;
    DemoApplication app;
    /**
     * 1 when the status allows changes, otherwise 0. getView reads it to decide whether a row gets
     * the edit button and click listeners.
     */
    int edit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpiaogudonglist);
        app = (DemoApplication) getApplication();

        // On API 23 and up the window draws behind a fully transparent status bar. Older versions
        // fall back to the translucent status and navigation bar flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Translucent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // The cast is unchecked, so whatever Serializable sits under this key must really be
            // an ArrayList of GuDong.
            groups = (ArrayList<GuDong>)bundle.getSerializable("duiwailist");
            // Logs each shareholder's name at info level; the loop has no other effect.
            for (int i=0;i<groups.size();i++){
                GuDong guDong = groups.get(i);
                Log.i("alexdoe","duiWaiTz="+guDong.getShareholder_name());
            }
        }

        fpiaoDaiGuDongListActivity = this;
        addyinhang = (Button) findViewById(R.id.addyinhang);
        // Only the status values "0" and "7" enable editing. Any other value hides the add button
        // and leaves the rows read-only. This must run before setInit so the adapter sees the
        // final edit value.
        if (app.zhuangtai.equals("0") || app.zhuangtai.equals("7")) {
            edit = 1;
            addyinhang.setVisibility(View.VISIBLE);
        } else {
            edit = 0;
            addyinhang.setVisibility(View.GONE);
        }
        setInit();
    }

    private void setInit() {
        myScrollView = (MyScrollView) findViewById(R.id.swipe_target);
        lists2 = (ListView) findViewById(R.id.lists2);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Relies on addyinhang having been looked up in onCreate before setInit runs. Opens the
        // add screen with the extra "flag" set to "houlai".
        addyinhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FpiaoDaiGuDongListActivity.this, FpiaoDaiQyGuDongAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "houlai");
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        zxAdapter = new ZxAdapter();
        lists2.setAdapter(zxAdapter);
        // Must follow setAdapter, because it sizes the list from the adapter's rows. Without it,
        // the ListView nested in the scroll view would not get the height it needs to show every
        // row.
        setListViewHeightBasedOnChildren(lists2);
        // Returns the scroll view to its top after the list has been resized, and the next line
        // stops the list from taking focus.
        myScrollView.smoothScrollTo(0, 0);
        lists2.setFocusable(false);
    }

    /**
     * Binds groups to item_gudonglist rows. Item ids are simply the positions.
     */
    private class ZxAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GuDong newss = groups.get(position);
            ViewHolder holder;
            // A recycled view is reused only when it is a RelativeLayout; anything else is
            // replaced by a newly inflated row. The holder caches that row's child lookups in its
            // tag, so reused rows skip findViewById.
            if (convertView == null || (!(convertView instanceof RelativeLayout))) {
                convertView = View.inflate(FpiaoDaiGuDongListActivity.this, R.layout.item_gudonglist,
                        null);
                holder = new ViewHolder();
                holder.czrtype = (TextView) convertView.findViewById(R.id.czrtype);
                holder.zj_typename = (TextView) convertView.findViewById(R.id.zj_typename);
                holder.zj_number = (TextView) convertView.findViewById(R.id.zj_number);
                holder.tv_qishi = (TextView) convertView.findViewById(R.id.tv_qishi);
                holder.tv_daoqi = (TextView) convertView.findViewById(R.id.tv_daoqi);
                holder.jiguan = (TextView) convertView.findViewById(R.id.jiguan);
                holder.zhanbili = (TextView) convertView.findViewById(R.id.zhanbili);
                holder.gwzyao = (TextView) convertView.findViewById(R.id.gwzyao);
                holder.biao = (ImageView) convertView.findViewById(R.id.biao);
                holder.edit = (Button) convertView.findViewById(R.id.edit);
                holder.zcrname = (TextView)convertView.findViewById(R.id.zcrname);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An investor_type of "1" selects the company label and icon. Any other value selects
            // the natural-person label and icon.
            if (newss.getInvestor_type().equals("1")) {
                holder.czrtype.setText("企业");
                holder.biao.setBackgroundResource(R.mipmap.qv_v);
            } else {
                holder.czrtype.setText("自然人");
                holder.biao.setBackgroundResource(R.mipmap.xiaorenw);
            }
            holder.zcrname.setText(newss.getShareholder_name());
            holder.zj_typename.setText(newss.getCertificate_type_name());
            holder.zj_number.setText(newss.getCertificate_number());
            holder.tv_qishi.setText(newss.getCertificate_start());
            // When certificate_is_long is "1", the end date is blanked. Both branches set the text
            // so that a recycled row never keeps a previous record's date.
            if (newss.getCertificate_is_long().equals("1")){
                holder.tv_daoqi.setText("");
            }else{
                holder.tv_daoqi.setText(newss.getCertificate_end());
            }
            holder.jiguan.setText(newss.getCertificate_sign());
            holder.zhanbili.setText(newss.getEquity_ratio());
            // A foreign_dignitary of "1" shows 是 (yes); any other value shows 否 (no).
            if(newss.getForeign_dignitary().equals("1")){
                holder.gwzyao.setText("是");
            }else{
                holder.gwzyao.setText("否");
            }

            // edit does not change after onCreate, so rows built in read-only mode never get
            // listeners.
            if (edit == 0) {
                holder.edit.setVisibility(View.GONE);
            } else {
                holder.edit.setVisibility(View.VISIBLE);

                // Tapping the whole row does the same thing as the edit button: both open the edit
                // screen with identical extras. The record is fetched by the captured position at
                // click time, so the extras reflect groups as it is at that moment.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String did = groups.get(position).getId();
                        Intent intent = new Intent(FpiaoDaiGuDongListActivity.this,
                                FpiaoDaiQyGuDongEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("did", did);
                        bundle.putString("certificate_end",groups.get(position).getCertificate_end());
                        bundle.putString("certificate_start",groups.get(position).getCertificate_start());
                        bundle.putString("equity_ratio",groups.get(position).getEquity_ratio());
                        bundle.putString("foreign_dignitary", groups.get(position).getForeign_dignitary());
                        bundle.putString("investor_type", groups.get(position).getInvestor_type());

                        bundle.putString("certificate_number", groups.get(position).getCertificate_number());
                        bundle.putString("certificate_type_name", groups.get(position).getCertificate_type_name());
                        bundle.putString("certificate_sign", groups.get(position).getCertificate_sign());
                        bundle.putString("shareholder_name", groups.get(position).getShareholder_name());
                        bundle.putString("certificate_type", groups.get(position).getCertificate_type());
                        bundle.putString("certificate_is_long", groups.get(position).getCertificate_is_long());
                        bundle.putString("is_legal_person", groups.get(position).getIs_legal_person());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String did = groups.get(position).getId();
                        Intent intent = new Intent(FpiaoDaiGuDongListActivity.this, FpiaoDaiQyGuDongEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("did", did);
                        bundle.putString("certificate_end",groups.get(position).getCertificate_end());
                        bundle.putString("certificate_start",groups.get(position).getCertificate_start());
                        bundle.putString("equity_ratio",groups.get(position).getEquity_ratio());
                        bundle.putString("foreign_dignitary", groups.get(position).getForeign_dignitary());
                        bundle.putString("investor_type", groups.get(position).getInvestor_type());

                        bundle.putString("certificate_number", groups.get(position).getCertificate_number());
                        bundle.putString("certificate_type_name", groups.get(position).getCertificate_type_name());
                        bundle.putString("certificate_sign", groups.get(position).getCertificate_sign());
                        bundle.putString("shareholder_name", groups.get(position).getShareholder_name());
                        bundle.putString("certificate_type", groups.get(position).getCertificate_type());
                        bundle.putString("certificate_is_long", groups.get(position).getCertificate_is_long());
                        bundle.putString("is_legal_person", groups.get(position).getIs_legal_person());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            TextView czrtype;
            TextView zj_typename;
            TextView zj_number;
            TextView tv_qishi;
            TextView tv_daoqi;
            TextView jiguan;
            TextView zhanbili;
            TextView gwzyao;
            ImageView biao;
            TextView zcrname;

            Button edit;
        }
    }

    /**
     * Fixes the list's height so that it shows every row inside a scroll view. The adapter builds
     * each row fresh, each row is measured with an unspecified size, and the heights are summed
     * with one divider per gap. Example: 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 =
     * 364. With no rows, Math.max stops the divider count at 0 instead of -1, so the height is 0.
     * A list without an adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView inflates a new row for every item, so the cost grows
            // with the list. These rows are only measured and are never attached.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Assumes the list already has layout params, which it has once inflated from a layout.
        // The new height takes effect on the next layout pass.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
