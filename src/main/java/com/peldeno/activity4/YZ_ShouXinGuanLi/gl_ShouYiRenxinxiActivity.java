package com.peldeno.activity4.YZ_ShouXinGuanLi;

import android.os.Bundle;

import com.peldeno.activity4.YZ_ShenQingKaiTong.ShouYiRenxinxiActivity;

/**
 * 受益所有人信息 once submitted: the same list, without choosing places.
 */
public class gl_ShouYiRenxinxiActivity extends ShouYiRenxinxiActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        editable = false;
        super.onCreate(savedInstanceState);
    }
}
