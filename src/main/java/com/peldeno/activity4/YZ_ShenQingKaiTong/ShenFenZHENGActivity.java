package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldeno.R;

/**
 * 身份证: shows the front ("zhengmpath") and back ("fanmpath") pictures of the ID card that its
 * caller passes.
 */
public class ShenFenZHENGActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenfenzheng);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            show(bundle.getString("zhengmpath"), (ImageView) findViewById(R.id.iv_zhengmian));
            show(bundle.getString("fanmpath"), (ImageView) findViewById(R.id.iv_fanmian));
        }
    }

    private void show(String path, ImageView view) {
        if (path != null && !path.equals("")) {
            ImageLoader.getInstance().displayImage(path, view);
        }
    }
}
