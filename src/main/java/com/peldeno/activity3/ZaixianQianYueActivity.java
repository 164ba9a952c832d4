package com.peldeno.activity3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peldeno.R;

/**
 * Online signing: lists the banks the discount can be signed with; a bank opens its signing
 * steps.
 */
public class ZaixianQianYueActivity extends Activity {
    private Button btn_back;
    private RelativeLayout rl_xinwang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaixianqianyue);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_xinwang = (RelativeLayout) findViewById(R.id.rl_xinwang);
        rl_xinwang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZaixianQianYueActivity.this, XinWangYinHangActivity.class));
            }
        });
    }
}
