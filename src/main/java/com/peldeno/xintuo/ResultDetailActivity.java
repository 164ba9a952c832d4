/*
 * Confirms a submitted withdrawal: it shows the amount passed in the "jine" extra, offers a dial
 * shortcut to a fixed number, and on completion closes itself and the withdrawal screen and
 * refreshes the account screen.
 */
package com.peldeno.xintuo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.R;

public class ResultDetailActivity extends Activity {
    private Button btn_wancheng;
    private TextView xianshimoney,dianhua;
    private String money = "";
    private String jine = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultdetail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            Window window = this.getWindow();
            //清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //由窗口绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        dianhua = (TextView)findViewById(R.id.dianhua);
        // setFlags drops every other paint flag, so anti-aliasing is switched back on right after.
        dianhua.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dianhua.getPaint().setAntiAlias(true);//抗锯齿
        btn_wancheng = (Button)findViewById(R.id.btn_wancheng);
        // Besides closing this screen, it closes the withdrawal screen through its static instance
        // field and calls GetInfo and getInfo on the account-management screen's static instance.
        btn_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultDetailActivity.this.finish();
                TIXIANiActivity.tixiaNiActivity.finish();
                ZhangHuGuanLiActivity.zhangHuGuanLiActivity.GetInfo();
                ZhangHuGuanLiActivity.zhangHuGuanLiActivity.getInfo();
            }
        });
        xianshimoney = (TextView)findViewById(R.id.xianshimoney);
        dianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and never places the
                // call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the message keeps its layout text; if the extras lack "jine", string
        // concatenation prints "null" in place of the amount.
        if (bundle!=null){
            jine = bundle.getString("jine");
            xianshimoney.setText("您申请的一笔提现金额为"+jine+"元 已提交成功，请注意查收！");
        }
    }
}
