package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldeno.R;

/**
 * 开户许可证: shows the picture of the account-opening permit its caller passes ("zhengmpath").
 */
public class KaiHuXuKezhengActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihuxukezheng);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        String path = bundle == null ? null : bundle.getString("zhengmpath");
        if (path != null && !path.equals("")) {
            ImageLoader.getInstance().displayImage(path, (ImageView) findViewById(R.id.iv_xukezheng));
        }
    }
}
