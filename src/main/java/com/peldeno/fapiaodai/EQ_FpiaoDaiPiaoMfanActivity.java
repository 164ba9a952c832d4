/*
 * Shows the back pages of a bill as a scrolling list of images, one per URL passed under
 * "img_fan", each loaded by Glide. The layout is shared with other simple screens, so this screen
 * sets the title, hides the layout's button and only lets the user go back.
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
 * The back pages of the bill of a credit use. The caller passes the image url(s) under "img_fan"; each is shown as its picture.
 */
public class EQ_FpiaoDaiPiaoMfanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        ((TextView) findViewById(R.id.fpd_title)).setText("票据背面");
        findViewById(R.id.fpd_btn).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> urls = new ArrayList<String>();
        Bundle bundle = getIntent().getExtras();
        // With no extras or no "img_fan" list, urls stays empty and the list shows nothing.
        if (bundle != null) {
            if (bundle.getStringArrayList("img_fan") != null) {
                urls.addAll(bundle.getStringArrayList("img_fan"));
            }
        }
        ((ListView) findViewById(R.id.fpd_list)).setAdapter(new ArrayAdapter<String>(this, 0, urls) {
            // Resource id 0 is never inflated, because this override builds an ImageView for each
            // row. Adjusting view bounds keeps each picture's aspect ratio within the row width.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView img = new ImageView(getContext());
                img.setAdjustViewBounds(true);
                Glide.with(EQ_FpiaoDaiPiaoMfanActivity.this).load(getItem(position)).into(img);
                return img;
            }
        });
    }
}
