package com.peldeno.activity3;

/**
 * 法人股东信息 of the XinWang bank signing: the PingAn step's screen (the legal person, the
 * beneficiary with its ID type, the shareholders) on xw-bank/manager and xw-bank/save-manager;
 * the signing state "sta" 1 and 2 (under review) keep it read-only, 0 and 3 let it be changed.
 */
public class XinWangGudongInfoDetailActivity extends PingAnGudongInfoDetailActivity {

    public XinWangGudongInfoDetailActivity() {
        bank = "xw-bank";
    }
}
