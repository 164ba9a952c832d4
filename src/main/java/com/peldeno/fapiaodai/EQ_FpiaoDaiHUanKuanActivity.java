/*
 * Displays a record sent in the launching Intent's extras. onCreate sets the keyboard mode, layout
 * and system bar style, binds the views and makes the back button finish the screen. It then fills
 * the views: six strings go straight into text views, a numeric type code is turned into a label,
 * and an image string is handed to Glide. Nothing is kept after onCreate apart from the bound
 * views and the application reference.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldeno.DemoApplication;
import com.peldeno.R;

public class EQ_FpiaoDaiHUanKuanActivity extends Activity {
    private Button btn_back;
    private TextView khuname;
    private TextView huanktype;
    private TextView huankdate;
    private TextView huankzonge;
    private TextView huankbenj;
    private TextView huanklixi;
    private TextView huankfxi;
    private ImageView iv_img;
    private Button btn_baocun;
    DemoApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window resizes instead of panning if the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_eq_fpiaohuank);
        app = (DemoApplication) getApplication();
        // API 23 and above get a transparent status bar with content drawn under it. Below that,
        // translucent status and navigation flags are used, so content also runs behind the
        // navigation bar.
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

        // These ids must exist in activity_eq_fpiaohuank, or the calls that use the views throw.
        iv_img = (ImageView) findViewById(R.id.iv_img);
        khuname = (TextView) findViewById(R.id.khuname);
        huanktype = (TextView) findViewById(R.id.huanktype);
        huankdate = (TextView) findViewById(R.id.huankdate);
        huankzonge = (TextView) findViewById(R.id.huankzonge);
        huankbenj = (TextView) findViewById(R.id.huankbenj);
        huanklixi = (TextView) findViewById(R.id.huanklixi);
        huankfxi = (TextView) findViewById(R.id.huankfxi);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the activity returns to the screen that launched it.
                EQ_FpiaoDaiHUanKuanActivity.this.finish();
            }
        });
        btn_baocun = (Button) findViewById(R.id.btn_baocun);

        // With no extras at all, the views keep their layout text and no image is loaded.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String repay_date = bundle.getString("repay_date");
            String amount123 = bundle.getString("amount123");
            String clearance_certificate = bundle.getString("clearance_certificate");
            String punish = bundle.getString("punish");
            String company_name123 = bundle.getString("company_name123");
            String corpus = bundle.getString("corpus");
            String repay_type = bundle.getString("repay_type");
            String accrual = bundle.getString("accrual");
            khuname.setText(company_name123);
            // Codes "0" to "3" each map to one label; for example "2" shows 自动还款. Any other code
            // leaves huanktype unchanged. equals is called on the value itself, so repay_type must
            // be present in the extras.
            if (repay_type.equals("0")) {
                huanktype.setText("自动批扣");
            } else if (repay_type.equals("1")) {
                huanktype.setText("主动还款");
            } else if (repay_type.equals("2")) {
                huanktype.setText("自动还款");
            } else if (repay_type.equals("3")) {
                huanktype.setText("代偿还款");
            }
            // Unlike the type code, these four values are shown exactly as sent, with no
            // formatting.
            huankdate.setText(repay_date);
            huankzonge.setText(amount123);
            huankbenj.setText(corpus);
            huanklixi.setText(accrual);
            huankfxi.setText(punish);
            // The image is requested only for a non-empty string, and equals here also needs the
            // key present. Glide loads it asynchronously and ties the request to this activity's
            // lifecycle. centerCrop fills iv_img's bounds while keeping the aspect ratio, cropping
            // any overflow. The string goes to load unchanged, so it must be a source Glide can
            // resolve, such as a URL or file path.
            if (!clearance_certificate.equals("")) {
                RequestOptions options11 = new RequestOptions().centerCrop();
                Glide.with(this).load(clearance_certificate).apply(options11).into(iv_img);
            }
        }
    }

}
