/*
 * Shows the front of a bill as a list with at most one image, taken from the single string under
 * "img_zheng" and loaded by Glide. The layout is shared with other simple screens, so the title is
 * set, the layout's button is hidden and back only closes this screen.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldeno.R;

import java.util.ArrayList;

/**
 * The front of the bill of a credit use. The caller passes the image url(s) under "img_zheng"; each is shown as its picture.
 */
public class EQ_FpiaoDaiPiaoMzhengActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("票据正面");
        findViewById(R.id.fpd_btn).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> urls = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "img_zheng", urls stays empty and the list shows nothing.
        if (bundle != null) {
            if (bundle.getString("img_zheng") != null) {
                urls.add("http://" + bundle.getString("img_zheng"));
            }
        }
        ((ListView) findViewById(R.id.fpd_list)).setAdapter(new ArrayAdapter<String>(this, 0, urls) {
            // Resource id 0 is never inflated, because this override builds the ImageView itself.
            // Adjusting view bounds keeps the picture's aspect ratio.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView img = new ImageView(getContext());
                img.setAdjustViewBounds(true);
                Glide.with(EQ_FpiaoDaiPiaoMzhengActivity.this).load(getItem(position)).into(img);
                return img;
            }
        });
    }
}
