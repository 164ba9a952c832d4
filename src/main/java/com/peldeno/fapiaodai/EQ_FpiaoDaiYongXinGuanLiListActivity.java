package com.peldeno.fapiaodai;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Credit-use management of the invoice loan. The first row starts a new credit use (FpiaoDaiShenQYxinActivity,
 * with no credit use chosen); below it the credit uses as the backend lists them, one row each, which open their
 * details in EQ_FpiaoDaiYongXinguanliDetailActivity with id, bianhao, zhuangtai and liyou.
 */
public class EQ_FpiaoDaiYongXinGuanLiListActivity extends FpiaoDaiShouXinGuanLiListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.fpd_title)).setText("用信管理");
        url = "https://www.invoice-loan.example/fpd/use-credit/list";
    }

    @Override
    protected void addRows(JSONArray data) throws JSONException {
        records.add(new JSONObject());
        rows.add("用信申请");
        for (int i = 0; i < data.length(); i++) {
            records.add(data.getJSONObject(i));
            rows.add("用信编号：" + data.getJSONObject(i).optString("sn") + "  " + data.getJSONObject(i).optString("create_time"));
        }
    }

    @Override
    protected void open(int position) {
        if (position == 0) {
            ((DemoApplication) getApplication()).yongxinid = "";
            startActivity(new Intent(this, FpiaoDaiShenQYxinActivity.class));
            return;
        }
        JSONObject use = records.get(position);
        Intent intent = new Intent(this, EQ_FpiaoDaiYongXinguanliDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", use.optString("id"));
        bundle.putString("bianhao", use.optString("sn"));
        bundle.putString("zhuangtai", use.optString("status"));
        bundle.putString("liyou", use.optString("reason"));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
