/*
 * Holds one quote record as twelve text fields, filled through the constructor or the setters.
 * Unlike most sibling entities it does not implement Serializable, so passing an instance through
 * default Java serialization throws NotSerializableException.
 */
package com.peldeno.entity;

public class QIyebaojia {

    private  String id;//报价id
    private  String company;//企业名称
    /**
     * Rate, amount and bond are plain text, so any arithmetic on them needs parsing first, and no
     * format is enforced here.
     */
    private  String bid_inter;//利率
    private  String bid_amount;//票面金额
    private  String bond;//质押保证金
    private  String bid_time;//报价时间
    private  String star_level;//信用等级星级
    private  String  customer;//银行客户经理
    private  String yunxin_uid;//云信id
    /**
     * Status is free text; this class checks it against no set of allowed codes.
     */
    private  String bid_status;//报价状态
    private  String draft_type;//票据类型
    private  String  user_phone;//客户经理手机号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getYunxin_uid() {
        return yunxin_uid;
    }

    public void setYunxin_uid(String yunxin_uid) {
        this.yunxin_uid = yunxin_uid;
    }

    public String getBid_status() {
        return bid_status;
    }

    public void setBid_status(String bid_status) {
        this.bid_status = bid_status;
    }

    public String getDraft_type() {
        return draft_type;
    }

    public void setDraft_type(String draft_type) {
        this.draft_type = draft_type;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }


    /**
     * Assigns the twelve arguments in declaration order, from id to user_phone. All are Strings,
     * so a swapped pair such as bid_inter and bid_amount compiles and silently stores the rate as
     * the amount.
     */
    public QIyebaojia(String id, String company, String bid_inter, String bid_amount, String bond, String bid_time, String star_level, String customer, String yunxin_uid, String bid_status, String draft_type, String user_phone) {
        this.id = id;
        this.company = company;
        this.bid_inter = bid_inter;
        this.bid_amount = bid_amount;
        this.bond = bond;
        this.bid_time = bid_time;
        this.star_level = star_level;
        this.customer = customer;
        this.yunxin_uid = yunxin_uid;
        this.bid_status = bid_status;
        this.draft_type = draft_type;
        this.user_phone = user_phone;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public QIyebaojia() {
    }
}
