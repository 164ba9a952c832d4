package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;
import com.peldeno.view.KeFuDialog2;

/**
 * 纳税申报表 of a credit application. The code names no path that serves it, so the screen has only
 * its title, 返回 and 客服.
 */
public class gl_NaShuishenbaoActivity extends Activity {
    KeFuDialog2 keFuDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzgl_biao);
        ((TextView) findViewById(R.id.tv_title)).setText("纳税申报表");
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
    }
}
