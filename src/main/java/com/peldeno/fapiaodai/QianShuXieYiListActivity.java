package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.entity.XieYiQian;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The agreements of the credit application to sign. The agreements are the ones the caller stored on the device
 * (XieYiQian); a row shows its name, and tapping it opens the agreement's url to sign it and records it as signed (flag "1").
 */
public class QianShuXieYiListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("签署协议");
        findViewById(R.id.fpd_btn).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final List<String> names = new ArrayList<String>();
        final List<String> urls = new ArrayList<String>();
        load(names, urls);
        ListView listView = (ListView) findViewById(R.id.fpd_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
                ContentValues values = new ContentValues();
                values.put("flag", "1");
                DataSupport.updateAll(table(), values, "name=?", names.get(position));
            }
        });
    }

    /** The table the agreements are stored in. */
    protected Class<?> table() {
        return XieYiQian.class;
    }

    /** The stored agreements' names and urls, in the same order. */
    protected void load(List<String> names, List<String> urls) {
        for (XieYiQian x : DataSupport.findAll(XieYiQian.class)) {
            names.add(x.getName());
            urls.add(x.getUrl());
        }
    }
}
