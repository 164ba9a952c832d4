package com.peldeno.activity3;

/**
 * First filling of the XinWang discount account: the agreement screen with no state yet, so its
 * upload, save and submit stay open.
 */
public class XinWangTieXianActivity extends XinWangTieXianDetailActivity {
}
