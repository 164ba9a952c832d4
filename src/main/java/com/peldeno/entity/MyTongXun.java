package com.peldeno.entity;

import org.litepal.crud.DataSupport;

/**
 * A phone contact cached for the SMS invitation list (LitePal record): name, phone number and
 * flag "1" when the user ticked it for sending, "0" otherwise.
 */
public class MyTongXun extends DataSupport {
    private int id;
    private String name;
    private String tel;
    private String flag;

    public MyTongXun() {
    }

    public MyTongXun(String name, String tel, String flag) {
        this.name = name;
        this.tel = tel;
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getFlag() {
        return flag;
    }
}
