/*
 * Shows the company name kept on DemoApplication and turns four rows into ways to start the 申请开通,
 * 授信管理, 对公账户 and 提现记录 screens; the screen keeps no fields of its own.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShenQingKaiTong.ShenQingKaiTongActivity;
import com.peldeno.activity4.YZ_ShouXinGuanLi.ShouXinGuanLiActivity;
import com.peldeno.activity4.YZ_XuHuGuanLi.DuiGongListActivity;
import com.peldeno.activity4.YZ_XuHuGuanLi.TiXianRecordActivity;

/**
 * 有增信措施: the company chosen on 微账柜 (its id and name are in DemoApplication's youzeng
 * fields) and the ways into the YZ_ screens: 申请开通, 授信管理, 对公账户, 提现记录.
 */
public class YouZengXinCuoshiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youzengxincuoshi);
        // The name is read once, when the screen is created, so a change made while it is open is
        // not shown until it is created again.
        DemoApplication app = (DemoApplication) getApplication();
        ((TextView) findViewById(R.id.tv_qiyename)).setText(app.youzengqiyename);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        open(R.id.shenqingkaitong, ShenQingKaiTongActivity.class);
        open(R.id.shouxinguanli, ShouXinGuanLiActivity.class);
        open(R.id.duigongzhanghu, DuiGongListActivity.class);
        open(R.id.tixianjilu, TiXianRecordActivity.class);
    }

    /**
     * Each row must be a RelativeLayout, as the cast requires; the started screen gets a plain
     * Intent with no extras.
     */
    private void open(int id, final Class<?> screen) {
        ((RelativeLayout) findViewById(id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YouZengXinCuoshiActivity.this, screen));
            }
        });
    }
}
