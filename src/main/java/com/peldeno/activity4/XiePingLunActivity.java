/*
 * Fills the editor from the "neirong" extra and keeps a live character count under it through a
 * TextWatcher. On 确定 it writes the text straight into views of the company form through the static
 * QiYeXinxiActivity.qiYeXinxiActivity, rather than returning a result. That form instance must
 * still be assigned when this screen is confirmed.
 */
package com.peldeno.activity4;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;
import com.peldeno.activity4.YZ_ShenQingKaiTong.QiYeXinxiActivity;
import com.peldeno.view.MyToast;

/**
 * 经营范围: edits the business scope the company form passes as "neirong"; 确定 puts it back into
 * that form (QiYeXinxiActivity) and marks it filled in.
 */
public class XiePingLunActivity extends Activity {
    private EditText id_editor_detail;
    private TextView id_editor_detail_font_count;
    private MyToast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiepinglun);
        myToast = new MyToast(this);
        id_editor_detail = (EditText) findViewById(R.id.id_editor_detail);
        id_editor_detail_font_count = (TextView) findViewById(R.id.id_editor_detail_font_count);
        id_editor_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText from the extra below, because the
                // watcher is added first; 12 characters show as "12字".
                id_editor_detail_font_count.setText(s.length() + "字");
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("neirong") != null) {
            id_editor_detail.setText(bundle.getString("neirong"));
        }
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_fa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String neirong = id_editor_detail.getText().toString();
                // Only fully empty text is refused; whitespace-only text passes and is written
                // back to the form.
                if (neirong.equals("")) {
                    myToast.show("请填写经营范围", Toast.LENGTH_SHORT);
                } else {
                    QiYeXinxiActivity.qiYeXinxiActivity.tv_jingyingfanweineirong.setText(neirong);
                    // The summary row only shows 已填写, while the full text goes into
                    // tv_jingyingfanweineirong above.
                    QiYeXinxiActivity.qiYeXinxiActivity.tv_jingyingfanwei.setText("已填写");
                    finish();
                }
            }
        });
    }
}
