package com.peldeno.fapiaodai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

/**
 * The beneficial owners of the credit application, before the first one is entered. Nothing is entered yet: the button opens FpiaoDaiShouYiAddActivity
 * with flag "shouci", which closes this screen through fpiaoDaiShouYIRenActivity once it has saved.
 */
public class FpiaoDaiShouYIRenActivity extends Activity {
    public static FpiaoDaiShouYIRenActivity fpiaoDaiShouYIRenActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpd_simple);
        fpiaoDaiShouYIRenActivity = this;
        ((TextView) findViewById(R.id.fpd_title)).setText("受益人信息");
        ((TextView) findViewById(R.id.fpd_text)).setText("暂无信息");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button add = (Button) findViewById(R.id.fpd_btn);
        add.setText("添加受益人");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FpiaoDaiShouYIRenActivity.this, FpiaoDaiShouYiAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "shouci");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
