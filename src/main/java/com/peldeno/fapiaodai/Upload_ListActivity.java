package com.peldeno.fapiaodai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.entity.ShangChuan;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents of the credit application to upload. The caller passes the items under "duiwailist"; each row shows
 * the item's title (or its name when it has none) and whether a file is there (its value).
 */
public class Upload_ListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("上传资料");
        findViewById(R.id.fpd_btn).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> rows = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("duiwailist") != null) {
            @SuppressWarnings("unchecked")
            ArrayList<ShangChuan> list = (ArrayList<ShangChuan>) bundle.getSerializable("duiwailist");
            for (ShangChuan s : list) {
                String title = s.getTitle() == null || s.getTitle().equals("") ? s.getName() : s.getTitle();
                boolean done = s.getValue() != null && !s.getValue().equals("");
                rows.add(title + "  " + (done ? "已上传" : "未上传"));
            }
        }
        ((ListView) findViewById(R.id.fpd_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
