/*
 * Holds one listed draft's details as eleven text fields, filled either all at once by the full
 * constructor or one by one through the setters, and read back through the matching getters. The
 * class itself does no parsing, checking or formatting.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 票源信息实体
 *
 */
public class Piaoyuan  implements Serializable{
    /**
     * Every field is a String, so default Java serialization covers the whole object. No
     * serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
     * retyping a field makes copies serialized before that change unreadable.
     */
    private String draft_id;//票号
    private String  type;//介质
    private String draft_from;//出票方
    private String trade_city;
    private String expire_time;//失效时间
    private String add_time;//上线时间
    /**
     * Amounts, times and counts are kept as text, so comparing or summing them needs explicit
     * parsing first. An empty or malformed value passes through unchanged.
     */
    private String draft_amount;//票面金额
    private String draft_status;//状态
    private  String  days;
    private  String  num;
    private  String bid_id;


    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDraft_id() {
        return draft_id;
    }

    public void setDraft_id(String draft_id) {
        this.draft_id = draft_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDraft_from() {
        return draft_from;
    }

    public void setDraft_from(String draft_from) {
        this.draft_from = draft_from;
    }

    public String getTrade_city() {
        return trade_city;
    }

    public void setTrade_city(String trade_city) {
        this.trade_city = trade_city;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDraft_amount() {
        return draft_amount;
    }

    public void setDraft_amount(String draft_amount) {
        this.draft_amount = draft_amount;
    }

    public String getDraft_status() {
        return draft_status;
    }

    public void setDraft_status(String draft_status) {
        this.draft_status = draft_status;
    }

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public Piaoyuan() {

    }
    /**
     * Arguments are assigned in field declaration order, from draft_id to bid_id. All eleven are
     * Strings, so swapping two of them still compiles and only shows up as wrong data.
     */
    public Piaoyuan(String draft_id, String type, String draft_from, String trade_city, String expire_time, String add_time, String draft_amount, String draft_status, String days, String num, String bid_id) {
        this.draft_id = draft_id;
        this.type = type;
        this.draft_from = draft_from;
        this.trade_city = trade_city;
        this.expire_time = expire_time;
        this.add_time = add_time;
        this.draft_amount = draft_amount;
        this.draft_status = draft_status;
        this.days = days;
        this.num = num;
        this.bid_id = bid_id;
    }
}
