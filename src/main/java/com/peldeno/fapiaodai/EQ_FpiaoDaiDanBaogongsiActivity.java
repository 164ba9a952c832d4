/*
 * Shows six strings passed in the launching Intent's extras as read-only text. All the work
 * happens once in onCreate. It sets the keyboard mode and layout, then styles the system bars by
 * API level. It then binds the text views, makes the back button close the screen, and finally
 * copies each extra into its view.
 */
package com.peldeno.fapiaodai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.peldeno.DemoApplication;
import com.peldeno.R;

public class EQ_FpiaoDaiDanBaogongsiActivity extends Activity {
    private Button btn_back;
    private TextView danbaoname;
    private TextView danbaofei;
    private TextView zhanghumingc;
    private TextView yhquancheng;
    private TextView yhzh;
    private TextView daehh;
    private Button btn_baocun;
    DemoApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, and makes the window resize rather
        // than pan when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_eq_fpiaodbgs);
        app = (DemoApplication) getApplication();
        // From API 23 the status bar is made fully transparent, with content laid out beneath it.
        // Older devices use the translucent flags for both the status and navigation bars, so
        // there content also extends behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);


        } else {
            //23 sdk以下，透明状态栏和导航栏

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        // Each id must exist in activity_eq_fpiaodbgs. Otherwise findViewById returns null and the
        // setText calls below throw.
        danbaoname = (TextView) findViewById(R.id.danbaoname);
        danbaofei = (TextView) findViewById(R.id.danbaofei);
        zhanghumingc = (TextView) findViewById(R.id.zhanghumingc);
        yhquancheng = (TextView) findViewById(R.id.yhquancheng);
        yhzh = (TextView) findViewById(R.id.yhzh);
        daehh = (TextView) findViewById(R.id.daehh);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing returns the user to whichever screen started this one.
                EQ_FpiaoDaiDanBaogongsiActivity.this.finish();
            }
        });
        btn_baocun = (Button) findViewById(R.id.btn_baocun);


        // getExtras is null when the Intent carries no extras, and then every view keeps its
        // layout text. A missing key makes getString return null for that field only.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String bank_branch = bundle.getString("bank_branch");
            String bank_number111 = bundle.getString("bank_number111");
            String guarantee_name = bundle.getString("guarantee_name");
            String company_name = bundle.getString("company_name");
            String guarantee_amount = bundle.getString("guarantee_amount");
            String clearing_number = bundle.getString("clearing_number");
            danbaoname.setText(guarantee_name);
            danbaofei.setText(guarantee_amount);
            zhanghumingc.setText(company_name);
            yhquancheng.setText(bank_branch);
            yhzh.setText(bank_number111);
            daehh.setText(clearing_number);


        }
    }
}
