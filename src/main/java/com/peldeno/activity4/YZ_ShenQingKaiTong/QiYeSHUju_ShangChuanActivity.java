package com.peldeno.activity4.YZ_ShenQingKaiTong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.peldeno.DemoApplication;
import com.peldeno.R;
import com.peldeno.activity4.YZ_ShouXinGuanLi.gl_Upload_ListActivity;
import com.peldeno.activity4.YzForm;

import java.util.HashMap;
import java.util.Map;

/**
 * 相关证件上传 as 企业数据 opens it while the files are not yet accepted: the file list of 授信管理
 * (gl_Upload_ListActivity) with an upload button for each file; a picture chosen for it is sent
 * beside the path that lists the files (company/uploadCompanyInfoFile) and the list reloads.
 */
public class QiYeSHUju_ShangChuanActivity extends gl_Upload_ListActivity {
    private static final String[] FILES = {"financialStatements", "taxReturnUrl"};
    private static final String[] LABELS = {"上传财务报表", "上传纳税申报表"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup box = (ViewGroup) findViewById(R.id.lists2).getParent();
        for (int i = 0; i < FILES.length; i++) {
            final int requestCode = i + 1;
            Button upload = new Button(this);
            upload.setText(LABELS[i]);
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YzForm.pick(QiYeSHUju_ShangChuanActivity.this, requestCode);
                }
            });
            box.addView(upload);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("enterpriseId", ((DemoApplication) getApplication()).youzengqiyeid);
            params.put("fileType", FILES[requestCode - 1]);
            YzForm.upload(this, "http://supplychain.example:7078/zb/app/company/uploadCompanyInfoFile",
                    data.getStringArrayListExtra("select_result").get(0), params, new YzForm.Done() {
                @Override
                public void done(String data) {
                    getI2o();
                }
            });
        }
    }
}
