/*
 * Lists GuanLian records handed in by the calling screen, and allows adding or editing them only
 * when the application's status permits. onCreate styles the status bar, reads the serialized list
 * and sets the edit mode before setInit wires the back and add buttons and attaches ZxAdapter.
 * Each row shows the company name, certificate number and type, a yes/no flag and the customer
 * relationship. In edit mode, the row or its edit button opens FpiaoDaiQyGuanLianEditActivity with
 * that record's fields. The list's height is then pinned to the total of its rows so that it
 * scrolls together with the surrounding MyScrollView.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.entity.GuanLian;
import com.peldeno.view.MyScrollView;

import java.util.ArrayList;

public class FpiaoDaiGuanLianListActivity extends Activity {
    private Button btn_back;
    private Button addyinhang;
    private ListView lists2;
    /**
     * Points at the latest created instance, assigned in onCreate, for static access from other
     * code.
     */
    public static FpiaoDaiGuanLianListActivity fpiaoDaiGuanLianListActivity;
    private MyScrollView myScrollView;
    ZxAdapter zxAdapter;
    /**
     * Assigned only when the intent has extras. Every adapter method reads it, so the caller must
     * put the list under "duiwailist".
     */
    ArrayList<GuanLian> groups;
    DemoApplication app;
    /**
     * 1 enables the edit button and row listeners in getView, and 0 keeps the rows read-only.
     */
    int edit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpiaoguanlianlist);
        app = (DemoApplication) getApplication();

        // From API 23 the status bar is made transparent with the layout drawn behind it. Earlier
        // versions use the translucent status and navigation flags instead.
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
        if (bundle != null) {
            groups = (ArrayList<GuanLian>) bundle.getSerializable("duiwailist");
        }
        addyinhang = (Button) findViewById(R.id.addyinhang);
        // Only the status values "0" and "7" allow changes. The mode is fixed here, before setInit
        // builds the adapter, and is never changed afterwards.
        if(app.zhuangtai.equals("0")||app.zhuangtai.equals("7")){
            edit = 1;
            addyinhang.setVisibility(View.VISIBLE);
        }else{
            edit = 0;
            addyinhang.setVisibility(View.GONE);
        }
        fpiaoDaiGuanLianListActivity = this;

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
        // Opens the add screen with the extra "flag" set to "houlai". addyinhang must already be
        // looked up in onCreate, or this call fails.
        addyinhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(FpiaoDaiGuanLianListActivity.this, FpiaoDaiQyGuanLianAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "houlai");
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        zxAdapter = new ZxAdapter();
        lists2.setAdapter(zxAdapter);
        // Runs after setAdapter because it measures the adapter's rows. It gives the nested list
        // its full height, and then the scroll view is reset to the top.
        setListViewHeightBasedOnChildren(lists2);
        myScrollView.smoothScrollTo(0, 0);
        lists2.setFocusable(false);
    }

    /**
     * Maps groups to item_guanlianlist rows, using the position as the item id.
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
            final GuanLian newss = groups.get(position);
            ViewHolder holder;
            // Only a RelativeLayout is reused as a recycled row. Otherwise a row is inflated, and
            // its child views are cached in a ViewHolder stored as the row's tag.
            if (convertView == null || (!(convertView instanceof RelativeLayout))) {
                convertView = View.inflate(FpiaoDaiGuanLianListActivity.this, R.layout.item_guanlianlist,
                        null);
                holder = new ViewHolder();
                holder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
                holder.xinyongdaima = (TextView) convertView.findViewById(R.id.xinyongdaima);
                holder.isno = (TextView) convertView.findViewById(R.id.isno);
                holder.guanxi = (TextView) convertView.findViewById(R.id.guanxi);
                holder.leixing = (TextView) convertView.findViewById(R.id.leixing);
                holder.edit = (Button)convertView.findViewById(R.id.edit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_companyname.setText(newss.getCompany_name());
            holder.xinyongdaima.setText(newss.getCertificate_number());
            holder.leixing.setText(newss.getCertificate_type_name());
            // An is_foreign_dignitary of "1" shows 是 (yes); any other value shows 否 (no). Setting
            // the text in both branches keeps recycled rows from showing stale values.
            if(newss.getIs_foreign_dignitary().equals("1")){
                holder.isno.setText("是");
            }else{
                holder.isno.setText("否");
            }
            holder.guanxi.setText(newss.getCustomer_relationship());

            // In read-only mode the button is hidden and no listeners are attached.
            if (edit == 0) {
                holder.edit.setVisibility(View.GONE);
            } else {
                holder.edit.setVisibility(View.VISIBLE);

                // The row click and the edit button send the same extras, read from groups at
                // click time by the captured position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String did = groups.get(position).getId();
                        Intent intent = new Intent(FpiaoDaiGuanLianListActivity.this,
                                FpiaoDaiQyGuanLianEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("did", did);
                        // The extra keys do not follow the field names; for example, the company
                        // name travels as "gongsiname". The edit screen has to read these same
                        // keys.
                        bundle.putString("gongsiname", groups.get(position).getCompany_name());
                        bundle.putString("zhengjiantype", groups.get(position).getCertificate_type());
                        bundle.putString("zhengjianhaoma", groups.get(position).getCertificate_number());
                        bundle.putString("is_foreign_dignitary", groups.get(position).getIs_foreign_dignitary());
                        bundle.putString("customer_relationship", groups.get(position).getCustomer_relationship());
                        bundle.putString("zhengjiantypename", groups.get(position).getCertificate_type_name());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String did = groups.get(position).getId();
                        Intent intent = new Intent(FpiaoDaiGuanLianListActivity.this, FpiaoDaiQyGuanLianEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("did", did);
                        bundle.putString("gongsiname", groups.get(position).getCompany_name());
                        bundle.putString("zhengjiantype", groups.get(position).getCertificate_type());
                        bundle.putString("zhengjianhaoma", groups.get(position).getCertificate_number());
                        bundle.putString("is_foreign_dignitary", groups.get(position).getIs_foreign_dignitary());
                        bundle.putString("customer_relationship", groups.get(position).getCustomer_relationship());
                        bundle.putString("zhengjiantypename", groups.get(position).getCertificate_type_name());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_companyname;
            TextView xinyongdaima;
            TextView isno;
            TextView guanxi;
            TextView leixing;

            Button edit;
        }
    }

    /**
     * Sums the measured height of each freshly built row and adds the divider height once per gap
     * between rows. Example: 4 rows of 100 px and a 1 px divider give 400 + 3 = 403. An empty list
     * gets height 0, and a list without an adapter keeps its height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // With a null convertView every row is newly inflated just to be measured. measure(0,
            // 0) passes an unspecified size in both dimensions.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Requires existing layout params on the list. The height applies on the next layout pass.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
