/*
 * Holds three String values, s_money, time and staus, with an empty constructor, a three-argument
 * constructor and accessors, and implements Serializable.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class TixianRecord implements Serializable {

    private String s_money;
    private String time;
    /**
     * The field and its accessors are spelled staus, so any code that refers to it by name must
     * use that exact spelling.
     */
    private String staus;

    public String getS_money() {
        return s_money;
    }

    public void setS_money(String s_money) {
        this.s_money = s_money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStaus() {
        return staus;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }

    public TixianRecord() {

    }

    public TixianRecord(String s_money, String time, String staus) {
        this.s_money = s_money;
        this.time = time;
        this.staus = staus;
    }
}
