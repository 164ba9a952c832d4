/*
 * onCreate shows the passed picture and, when editing is allowed, makes the image tappable to
 * start YzForm.pick. A successful pick comes back to onActivityResult, which uploads it through
 * YzForm.uploadPicked. In the upload callback, it shows the returned address here and writes it
 * into the live gl_ShenQingKaiHuActivity held in that class's static field.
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
 * 开户许可证: shows the picture of the account-opening permit its caller passes ("zhengmpath").
 * Unless "isNoEdit" is "1", tapping it picks a picture and uploads it; its address goes back to
 * 申请开户 (xukezhengpath), whose shuaxin() shows the upload state.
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
        // With no extras there is no path; a null or empty path leaves the image as the layout has
        // it.
        String path = bundle == null ? null : bundle.getString("zhengmpath");
        if (path != null && !path.equals("")) {
            ImageLoader.getInstance().displayImage(path, (ImageView) findViewById(R.id.iv_xukezheng));
        }
        // With no extras the image is not tappable at all. With extras, any "isNoEdit" other than
        // "1", a missing one included, allows picking.
        if (bundle != null && !"1".equals(bundle.getString("isNoEdit"))) {
            findViewById(R.id.iv_xukezheng).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request code is not read back; any OK result that carries data is
                    // uploaded.
                    YzForm.pick(KaiHuXuKezhengActivity.this, 1);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            YzForm.uploadPicked(this, data, new YzForm.Done() {
                @Override
                public void done(String path) {
                    ImageLoader.getInstance().displayImage(path, (ImageView) findViewById(R.id.iv_xukezheng));
                    // Reaches the account screen through its static instance, which must already
                    // be set; shuaxin() then refreshes that screen from the new path.
                    gl_ShenQingKaiHuActivity.shenQingKaiHuActivity.xukezhengpath.setText(path);
                    gl_ShenQingKaiHuActivity.shenQingKaiHuActivity.shuaxin();
                }
            });
        }
    }
}
