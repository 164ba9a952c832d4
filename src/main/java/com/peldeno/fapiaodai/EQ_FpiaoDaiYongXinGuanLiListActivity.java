package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Credit-use management of the invoice loan. The first row starts a new credit use
 * (FpiaoDaiShenQYxinActivity, with no credit use chosen); when a credit use is chosen in the app
 * (DemoApplication.yongxinid, its state in zhuangtai2) a second row opens its details in
 * EQ_FpiaoDaiYongXinguanliDetailActivity with id, bianhao, zhuangtai and liyou.
 */
public class EQ_FpiaoDaiYongXinGuanLiListActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        final DemoApplication app = (DemoApplication) getApplication();
        List<String> rows = new ArrayList<String>();
        rows.add("用信申请");
        if (!app.yongxinid.equals("")) {
            rows.add("用信编号：" + app.yongxinid);
        }
        ListView list = (ListView) findViewById(R.id.fpd_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    app.yongxinid = "";
                    startActivity(new Intent(EQ_FpiaoDaiYongXinGuanLiListActivity.this, FpiaoDaiShenQYxinActivity.class));
                } else {
                    Intent intent = new Intent(EQ_FpiaoDaiYongXinGuanLiListActivity.this, EQ_FpiaoDaiYongXinguanliDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", app.yongxinid);
                    bundle.putString("bianhao", app.yongxinid);
                    bundle.putString("zhuangtai", app.zhuangtai2.equals("") ? "0" : app.zhuangtai2);
                    bundle.putString("liyou", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("用信管理");
        findViewById(R.id.fpd_btn).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
