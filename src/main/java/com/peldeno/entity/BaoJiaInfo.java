/*
 * Carries one bid record as nine string fields, each read and written through a plain getter and
 * setter with no parsing or validation. Amounts, rates and times therefore stay in whatever text
 * form they arrive in. An instance is built either with the nine-argument constructor or with the
 * empty constructor followed by setters, and Serializable lets the whole object be serialized.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class BaoJiaInfo implements Serializable{

    /**
     bid	保证金订单号
    per_wan	竞标利率
    z_uid	企业ID
    bid_inter	利息金额
    bid_amount	出票金额
    bid_status	保证金状态
     */
    private String bid;
    private String per_wan;
    private String z_uid;
    /**
     * Bid time kept as text; the field notes above do not cover it, and its format is not checked
     * here.
     */
    private String bid_time;
    private String bid_inter;
    private String bid_amount;
    private String bid_status;
    /**
     * Company name and deal count are also free text; deal_count is never converted to a number
     * here.
     */
    private String company_name;
    private String deal_count;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getPer_wan() {
        return per_wan;
    }

    public void setPer_wan(String per_wan) {
        this.per_wan = per_wan;
    }

    public String getZ_uid() {
        return z_uid;
    }

    public void setZ_uid(String z_uid) {
        this.z_uid = z_uid;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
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

    public String getBid_status() {
        return bid_status;
    }

    public void setBid_status(String bid_status) {
        this.bid_status = bid_status;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDeal_count() {
        return deal_count;
    }

    public void setDeal_count(String deal_count) {
        this.deal_count = deal_count;
    }

    /**
     * Argument order matches field order; because every parameter is a String, swapping two of
     * them at a call site (bid_inter for bid_amount, for example) still compiles.
     */
    public BaoJiaInfo(String bid, String per_wan, String z_uid, String bid_time, String bid_inter, String bid_amount, String bid_status, String company_name, String deal_count) {

        this.bid = bid;
        this.per_wan = per_wan;
        this.z_uid = z_uid;
        this.bid_time = bid_time;
        this.bid_inter = bid_inter;
        this.bid_amount = bid_amount;
        this.bid_status = bid_status;
        this.company_name = company_name;
        this.deal_count = deal_count;
    }

    /**
     * Leaves all nine fields null so they can be filled through setters.
     */
    public BaoJiaInfo() {


    }
}
