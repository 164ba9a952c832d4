package com.peldeno.activity3;

import android.content.Intent;
import android.os.Bundle;

/**
 * Second level of the industry classification: the sub-industries of the one chosen on the first
 * level; a tapped one opens the third level, HangYeFenLei3Activity.
 */
public class HangYeFenLei2Activity extends HangYeFenLei1Activity {
    public static HangYeFenLei2Activity hangYeFenLei2Activity;

    @Override
    protected void jilu() {
        hangYeFenLei2Activity = this;
    }

    @Override
    protected String shangji() {
        return getIntent().getStringExtra("xinhengid");
    }

    @Override
    protected void xuanze(String name, String id) {
        Intent intent = new Intent(this, HangYeFenLei3Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cityid", id);
        bundle.putString("xinhengname", getIntent().getStringExtra("xinhengname"));
        bundle.putString("cityname", name);
        bundle.putString("activi", activi);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
