package com.peldeno.activity3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Online signing: lists the banks the discount can be signed with; a bank opens its signing
 * steps in the hub (XinWangYinHangActivity), given its "channel" and "name".
 */
public class ZaixianQianYueActivity extends Activity {
    /**
     * Each bank's steps, by channel: the company, the shareholders and the discount account, each
     * as the form and the screen of what was sent; null where the bank has no such step.
     */
    static final Map<String, Class<?>[]> STEPS = new HashMap<String, Class<?>[]>();

    static {
        STEPS.put("xw", new Class<?>[] { XinWangQiyeRenZActivity.class, XinWangQiyeRenZDetailActivity.class,
                XinWangGudongInfoActivity.class, XinWangGudongInfoDetailActivity.class, XinWangTieXianActivity.class,
                XinWangTieXianDetailActivity.class });
        STEPS.put("fb", new Class<?>[] { QiyeRenZActivity.class, QiyeRenZDetailActivity.class, null, null,
                FuMTieXianActivity.class, FuMTieXianDetailActivity.class });
        STEPS.put("pa", new Class<?>[] { PingAnQiyeRenZDetailActivity.class, PingAnQiyeRenZDetailActivity.class,
                PingAnGudongInfoDetailActivity.class, PingAnGudongInfoDetailActivity.class, PingAnTieXianActivity.class,
                PingAnTieXianActivity.class });
    }

    private Button btn_back;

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
        bank(R.id.rl_xinwang, "xw", "新网银行");
        bank(R.id.rl_fubang, "fb", "富邦银行");
        bank(R.id.rl_pingan, "pa", "平安银行");
    }

    private void bank(int row, final String channel, final String name) {
        findViewById(row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZaixianQianYueActivity.this, XinWangYinHangActivity.class);
                intent.putExtra("channel", channel);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }
}
