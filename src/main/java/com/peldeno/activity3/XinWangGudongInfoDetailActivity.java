package com.peldeno.activity3;

import android.os.Bundle;
import android.view.View;

/**
 * The filled legal person and beneficiary section: loads it from xw-bank/manager; the signing
 * state "sta" 1 and 2 (under review) keep it read-only, 0 and 3 let it be changed and sent again.
 */
public class XinWangGudongInfoDetailActivity extends XinWangGudongInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sta = getIntent().getStringExtra("sta");
        if ("1".equals(sta) || "2".equals(sta)) {
            city_qianfa.setEnabled(false);
            shouyiname.setEnabled(false);
            shouyishenfenhao.setEnabled(false);
            baocunzi.setVisibility(View.GONE);
            btn_tijiaos.setVisibility(View.GONE);
        }
        post("xw-bank/manager");
    }
}
