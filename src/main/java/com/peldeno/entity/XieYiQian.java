package com.peldeno.entity;

import org.litepal.crud.DataSupport;

/** An agreement of the credit application kept on the device: its name, its url, and flag "0" until it is signed. */
public class XieYiQian extends DataSupport {
    private String name;
    private String url;
    private String flag;

    public XieYiQian() {
    }

    public XieYiQian(String name, String url, String flag) {
        this.name = name;
        this.url = url;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFlag() {
        return flag;
    }
}
