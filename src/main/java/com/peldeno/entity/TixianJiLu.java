/*
 * Holds four String values for one withdrawal entry (an id, a time, a balance and an amount),
 * created empty or in one call and read through getters.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 我的提现
 */

public class TixianJiLu implements Serializable {
    //流水id
    private String id;
    //提现时间
    private String create_time;
    //余额
    private String yuebalance;
    //金额
    private String tixianamount_format;

    public TixianJiLu() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getYuebalance() {
        return yuebalance;
    }

    public void setYuebalance(String yuebalance) {
        this.yuebalance = yuebalance;
    }

    public String getTixianamount_format() {
        return tixianamount_format;
    }

    public void setTixianamount_format(String tixianamount_format) {
        this.tixianamount_format = tixianamount_format;
    }

    /**
     * Arguments follow field order, and both money values are kept as the exact text given, so any
     * formatting must happen before this call.
     */
    public  TixianJiLu(String id, String create_time, String yuebalance, String tixianamount_format) {
        this.id = id;
        this.create_time = create_time;
        this.yuebalance = yuebalance;
        this.tixianamount_format = tixianamount_format;
    }
}
