/*
 * Lists the outward investments the caller passes in and offers a button to add one. onCreate
 * builds the rows once from the "duiwailist" extra, so an investment added later does not appear
 * in this instance. onCreate also records this instance in a static field, which lets the add
 * screen finish this list after it saves.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.entity.DuiWaiTz;

import java.util.ArrayList;
import java.util.List;

/**
 * The company's outward investments the application screen passes under "duiwailist": one row a
 * company with its investment amount and equity ratio. The button opens
 * FpiaoDaiQyDuiWaiAddActivity with flag "houlai", which closes this list through
 * fpiaoDaiDuiWaiListActivity once it has saved.
 */
public class FpiaoDaiDuiWaiListActivity extends Activity {
    /**
     * Reassigned in every onCreate, so it points at the most recently created list. Nothing here
     * clears it when the activity finishes.
     */
    public static FpiaoDaiDuiWaiListActivity fpiaoDaiDuiWaiListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        fpiaoDaiDuiWaiListActivity = this;
        ((TextView) findViewById(R.id.fpd_title)).setText("企业对外投资");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> rows = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "duiwailist" entry, the list stays empty but the add button still
        // works.
        if (bundle != null && bundle.getSerializable("duiwailist") != null) {
            @SuppressWarnings("unchecked")
            ArrayList<DuiWaiTz> list = (ArrayList<DuiWaiTz>) bundle.getSerializable("duiwailist");
            for (DuiWaiTz d : list) {
                // Each row reads, for example, "<company>  投资金额：<amount>  持股比例：<ratio>", with the
                // three getters' values as they come.
                rows.add(d.getCompany_name() + "  投资金额：" + d.getInvestment_amount() + "  持股比例：" + d.getEquity_ratio());
            }
        }
        ((ListView) findViewById(R.id.fpd_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        Button add = (Button) findViewById(R.id.fpd_btn);
        add.setText("添加对外投资");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FpiaoDaiDuiWaiListActivity.this, FpiaoDaiQyDuiWaiAddActivity.class);
                Bundle b = new Bundle();
                // "houlai" tells the add screen it was opened from this list, which it uses to
                // decide which screen to close after saving.
                b.putString("flag", "houlai");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }
}
