package com.peldeno.xintuo;

import com.peldeno.activity3.GuoAn_YinHangXinXiAddActivity;
import com.peldeno.activity3.ShengshiXinDeActivity;

/**
 * Province and city picker of the bank account form: the same picker, but the form is named by
 * the extra "activity" and gets the province and city ids it sends as province_id and city_id.
 */
public class ShengshiActivity extends ShengshiXinDeActivity {

    @Override
    protected void xuanze() {
        String activity = getIntent().getStringExtra("activity");
        if ("GuoAn_YinHangXinXiAddActivity".equals(activity)) {
            GuoAn_YinHangXinXiAddActivity form = GuoAn_YinHangXinXiAddActivity.xinYuan_addBankInfoActivity;
            form.tv_diqu.setText(shengname + " " + shiname);
            form.shengid = shengid;
            form.shiid = shiid;
        }
    }
}
