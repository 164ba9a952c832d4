/*
 * Wires the 返回 and 客服 buttons, then gives each of five rows a tap that starts its own screen
 * through open.
 */
package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peldeno.R;
import com.peldeno.view.KeFuDialog2;

/**
 * 企业数据 in 授信管理: the submitted parts of the company's data, each opening its read-only screen.
 */
public class gl_QiYeShuJuActivity extends Activity {
    /**
     * Made once in onCreate and shown again on every 客服 tap.
     */
    KeFuDialog2 keFuDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzglqiyeshuju);
        keFuDialog2 = new KeFuDialog2(this);
        ((Button) findViewById(R.id.btn_kefu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keFuDialog2.show();
            }
        });
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each id must name a RelativeLayout in activity_yzglqiyeshuju, since open casts the view
        // it finds to one.
        open(R.id.qiyexinxi, gl_QiYeXinxiActivity.class);
        open(R.id.farenxinxi, gl_FaRenXinxiActivity.class);
        open(R.id.shikongren, gl_ShiKongRenXinxiActivity.class);
        open(R.id.shouyiren, gl_ShouYiRenxinxiActivity.class);
        open(R.id.shangchuan, gl_Upload_ListActivity.class);
    }

    private void open(int id, final Class<?> screen) {
        ((RelativeLayout) findViewById(id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain Intent with no extras, so the started screen gets nothing from this one.
                startActivity(new Intent(gl_QiYeShuJuActivity.this, screen));
            }
        });
    }
}
