package com.peldeno.entity;

import org.litepal.crud.DataSupport;

/** An agreement of a credit use kept on the device: name, url, flag "0" until signed, and the time it must be read for. */
public class XieYiQian2 extends DataSupport {
    private String name;
    private String url;
    private String flag;
    private String read_time;

    public XieYiQian2() {
    }

    public XieYiQian2(String name, String url, String flag, String read_time) {
        this.name = name;
        this.url = url;
        this.flag = flag;
        this.read_time = read_time;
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

    public String getRead_time() {
        return read_time;
    }
}
