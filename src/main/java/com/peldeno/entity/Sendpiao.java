/*
 * Holds one quote row as eight text fields, filled by the constructor or the setters. It does not
 * implement Serializable, so default Java serialization of an instance throws
 * NotSerializableException.
 */
package com.peldeno.entity;

/**
 * 我发出的票 实体
 *
 */
public class Sendpiao {
    private String bid_id;//1报价id
    private String draft_type;//2介质
    private String draft_from;//3出票人
    private String days;//4交易天数
    /**
     * Rate and amount are unparsed text, so any math on them needs explicit conversion, and
     * malformed input passes through untouched.
     */
    private String bid_inter;//5出价利率
    private  String bid_amount;//6票面金额
    private String bid_time;//7报价
    /**
     * Status is text and none of the listed codes is enforced, so comparisons must be on strings
     * such as "5".
     */
    private String bid_status;//8状态 1，选中未付保证金。2，未选中 3，报价中4，风控审核中,5，风控通过待签合同，6风控通过待付款，7，完成支付，待融资8.风控审核中9,风控拒绝,10，订单关闭

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public String getDraft_type() {
        return draft_type;
    }

    public void setDraft_type(String draft_type) {
        this.draft_type = draft_type;
    }

    public String getDraft_from() {
        return draft_from;
    }

    public void setDraft_from(String draft_from) {
        this.draft_from = draft_from;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getBid_inter() {
        return bid_inter;
    }

    public void setBid_inter(String bid_inter) {
        this.bid_inter = bid_inter;
    }

    public String getBid_amount() {
        return bid_amount;
    }

    public void setBid_amount(String bid_amount) {
        this.bid_amount = bid_amount;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public String getBid_status() {
        return bid_status;
    }

    public void setBid_status(String bid_status) {
        this.bid_status = bid_status;
    }

    /**
     * Parameters follow declaration order, with bid_id first and bid_status last. All are Strings,
     * so swapped arguments still compile.
     */
    public Sendpiao(String bid_id, String draft_type, String draft_from, String days, String bid_inter, String bid_amount, String bid_time, String bid_status) {
        this.bid_id = bid_id;
        this.draft_type = draft_type;
        this.draft_from = draft_from;
        this.days = days;
        this.bid_inter = bid_inter;
        this.bid_amount = bid_amount;
        this.bid_time = bid_time;
        this.bid_status = bid_status;
    }

    /**
     * Leaves every field null.
     */
    public Sendpiao() {

    }
}
