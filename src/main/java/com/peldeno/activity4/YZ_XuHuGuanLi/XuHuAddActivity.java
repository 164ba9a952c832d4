package com.peldeno.activity4.YZ_XuHuGuanLi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;
import com.peldeno.view.KeFuDialog2;

/**
 * 添加对公账户, opened from the account list. The code names no path that adds an account, so the
 * screen has only its title, 返回 and 客服; the list reloads when it comes back.
 */
public class XuHuAddActivity extends Activity {
    KeFuDialog2 keFuDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuhuadd);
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
