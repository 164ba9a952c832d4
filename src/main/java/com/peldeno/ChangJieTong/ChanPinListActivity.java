package com.peldeno.ChangJieTong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peldeno.R;

/**
 * 企业信贷, opened from 微账柜. The code names no path that lists these products, so the screen
 * has only its title and 返回.
 */
public class ChanPinListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanpinlist);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
