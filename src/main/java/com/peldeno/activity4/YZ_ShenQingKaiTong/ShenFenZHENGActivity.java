/*
 * onCreate shows both passed pictures and records the caller name from "activi". If editing is
 * allowed, pickOn ties request code 1 to the front image and 2 to the back. onActivityResult
 * uploads the picked picture with YzForm.uploadPicked. Its callback uses the same code to pick the
 * side, shows the returned address there, writes it into the matching path view of the caller
 * named by "activi", and calls that caller's shuaxin().
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_ShenQingKaiHuActivity;
import com.peldeno.activity4.YzForm;

/**
 * 身份证: shows the front ("zhengmpath") and back ("fanmpath") pictures of the ID card that its
 * caller passes. Unless "isNoEdit" is "1", tapping a side picks a picture and uploads it; its
 * address goes back to the screen named by "activi", whose shuaxin() shows the upload state.
 */
public class ShenFenZHENGActivity extends Activity {
    /**
     * Matched against two screen names in the upload callback; any other name updates only this
     * screen's image.
     */
    private String activi = "";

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
            activi = bundle.getString("activi");
            // A missing "isNoEdit" counts as editable; only "1" blocks picking.
            if (!"1".equals(bundle.getString("isNoEdit"))) {
                pickOn(R.id.iv_zhengmian, 1);
                pickOn(R.id.iv_fanmian, 2);
            }
        }
    }

    /**
     * The request code is the side marker that onActivityResult reads back to know which image was
     * picked.
     */
    private void pickOn(int id, final int requestCode) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YzForm.pick(ShenFenZHENGActivity.this, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            YzForm.uploadPicked(this, data, new YzForm.Done() {
                @Override
                public void done(String path) {
                    // Any code other than 1 counts as the back side, e.g. 2 from iv_fanmian.
                    boolean front = requestCode == 1;
                    show(path, (ImageView) findViewById(front ? R.id.iv_zhengmian : R.id.iv_fanmian));
                    if (activi.equals("ShiKongRenXinxiActivity")) {
                        // Each caller is reached through its static instance field, which must be
                        // set by the time the upload finishes.
                        ShiKongRenXinxiActivity s = ShiKongRenXinxiActivity.shiKongRenXinxiActivity;
                        (front ? s.zhengmianpath : s.fanmianpath).setText(path);
                        s.shuaxin();
                    } else if (activi.equals("gl_ShenQingKaiHuActivity")) {
                        gl_ShenQingKaiHuActivity s = gl_ShenQingKaiHuActivity.shenQingKaiHuActivity;
                        (front ? s.zhengmianpath : s.fanmianpath).setText(path);
                        s.shuaxin();
                    }
                }
            });
        }
    }

    /**
     * A null or empty path leaves the image as the layout has it.
     */
    private void show(String path, ImageView view) {
        if (path != null && !path.equals("")) {
            ImageLoader.getInstance().displayImage(path, view);
        }
    }
}
