package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * The company's outward investments of the credit application, before the first one is entered. Nothing is entered yet: the button opens FpiaoDaiQyDuiWaiAddActivity
 * with flag "shouci", which closes this screen through fpiaoDaiQyeDuiWaiActivity once it has saved.
 */
public class FpiaoDaiQyeDuiWaiActivity extends Activity {
    public static FpiaoDaiQyeDuiWaiActivity fpiaoDaiQyeDuiWaiActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        fpiaoDaiQyeDuiWaiActivity = this;
        ((TextView) findViewById(R.id.fpd_title)).setText("企业对外投资");
        ((TextView) findViewById(R.id.fpd_text)).setText("暂无信息");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button add = (Button) findViewById(R.id.fpd_btn);
        add.setText("添加对外投资");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FpiaoDaiQyeDuiWaiActivity.this, FpiaoDaiQyDuiWaiAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "shouci");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
