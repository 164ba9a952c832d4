/*
 * onCreate binds the customer-service button to one KeFuDialog2, the back button to finish, and
 * each of five rows through open() to a fixed screen. open() starts that screen with a plain
 * intent carrying no extras.
 */
package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_FuZhaiBiaoActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_LIrunBiaoActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_NaShuishenbaoActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_Upload_List2Activity;
import com.peldeno.view.KeFuDialog2;

/**
 * 申请授信: the parts of a credit application, as its 授信管理 counterpart
 * (gl_ShenQingShouXinActivity) lists them; 其他内容 opens the form that fills them in
 * (QiTaNeiRongActivity), the others show what the backend holds.
 */
public class ShenQingShouXinActivity extends Activity {
    /**
     * Created once in onCreate and shown again on every tap of btn_kefu.
     */
    KeFuDialog2 keFuDialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzgl_shenshouxin);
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
        // Four rows open 授信管理 screens directly; only qita opens a screen from this package.
        open(R.id.nashui, gl_NaShuishenbaoActivity.class);
        open(R.id.fuzhai, gl_FuZhaiBiaoActivity.class);
        open(R.id.lirunbiao, gl_LIrunBiaoActivity.class);
        open(R.id.qita, QiTaNeiRongActivity.class);
        open(R.id.shangchuanwenj, gl_Upload_List2Activity.class);
    }

    /**
     * Each id must be a RelativeLayout in activity_yzgl_shenshouxin for the cast; the intent
     * carries no extras.
     */
    private void open(int id, final Class<?> screen) {
        ((RelativeLayout) findViewById(id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShenQingShouXinActivity.this, screen));
            }
        });
    }
}
