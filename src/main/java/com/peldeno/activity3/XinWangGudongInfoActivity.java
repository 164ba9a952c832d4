package com.peldeno.activity3;

import android.os.Bundle;
import android.widget.ListView;

import com.peldeno.R;
import com.peldeno.entity.GuDongXinxi;

import org.litepal.crud.DataSupport;

/**
 * 法人股东信息 of the XinWang bank signing before it is filled: its screen starts with one blank
 * shareholder row, whose 添加股东 adds the next.
 */
public class XinWangGudongInfoActivity extends XinWangGudongInfoDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GuDongXinxi(System.currentTimeMillis() + "dev", "2", "", "", "", "", "请选择证件登记日期", "请选择证件到期日", "0").save();
        fpList = DataSupport.findAll(GuDongXinxi.class);
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(fpAdapter);
        setListViewHeightBasedOnChildren(lv);
    }
}
