package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.os.Bundle;
import android.view.View;

import com.peldeno.R;
import com.peldeno.activity4.YZ_ShenQingKaiTong.QiTaNeiRongActivity;

/**
 * 其他内容 once submitted: the same screen, loaded from the backend, without 提交.
 */
public class gl_QiTaNeiRongActivity extends QiTaNeiRongActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_tijiao).setVisibility(View.GONE);
    }
}
