package com.peldeno.fapiaodai;

import com.peldeno.entity.XieYiQian2;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The agreements of a credit use (invoice loan) to sign: the credit application's list
 * (QianShuXieYiListActivity) over the agreements the caller stored as XieYiQian2.
 */
public class EQ_QianShuXieYiListActivity extends QianShuXieYiListActivity {

    @Override
    protected Class<?> table() {
        return XieYiQian2.class;
    }

    @Override
    protected void load(List<String> names, List<String> urls) {
        for (XieYiQian2 x : DataSupport.findAll(XieYiQian2.class)) {
            names.add(x.getName());
            urls.add(x.getUrl());
        }
    }
}
