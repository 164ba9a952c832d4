/*
 * Displays six string extras from the launching Intent (company_name111, start_date, putout_amt,
 * loan_int_rate, loan_begin_date and loan_end_date) in read-only text views. The views are filled
 * once in onCreate, and btn_back closes the screen.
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

public class EQ_FpiaoDaiChuZhangActivity extends Activity {
    TextView qiyename,cz_riqi,cz_money,dklilv,qishidate,daoqidate;
    private Button btn_back,btn_baocun;
    DemoApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_eq_fpiaochuzhang);

        app =(DemoApplication)getApplication();

        // From API 23 the status bar is drawn transparent over the content; earlier versions use
        // the translucent status and navigation flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        qiyename = (TextView)findViewById(R.id.qiyename);
        cz_riqi = (TextView)findViewById(R.id.cz_riqi);
        cz_money = (TextView)findViewById(R.id.cz_money);
        dklilv = (TextView)findViewById(R.id.dklilv);
        qishidate = (TextView)findViewById(R.id.qishidate);
        daoqidate = (TextView)findViewById(R.id.daoqidate);

        btn_back = (Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_baocun = (Button)findViewById(R.id.btn_baocun);
        // With no extras at all, the six views keep whatever text the layout gives them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String putout_amt = bundle.getString("putout_amt");
            String loan_begin_date = bundle.getString("loan_begin_date");
            // The extra keys must match, character for character, the ones the launching screen
            // puts; getString returns null for any key that is missing.
            String company_name111 = bundle.getString("company_name111");
            String loan_end_date = bundle.getString("loan_end_date");
            String loan_int_rate = bundle.getString("loan_int_rate");
            String start_date = bundle.getString("start_date");

            // cz_riqi shows start_date while qishidate shows loan_begin_date, so keep this pairing
            // when renaming either extra or view.
            qiyename.setText(company_name111);
            cz_riqi.setText(start_date);
            cz_money.setText(putout_amt);
            dklilv.setText(loan_int_rate);
            qishidate.setText(loan_begin_date);
            daoqidate.setText(loan_end_date);

        }
    }
}
