/*
 * Describes one entry of twelve text values. It can be built empty with the no-argument
 * constructor and filled by setters, or filled at once by the twelve-argument constructor. Each
 * getter returns its field as stored, and each setter replaces it with no check. The class is
 * neither Serializable nor backed by a database class, and it has no toString, so printing it
 * shows only the default class-and-hash form.
 */
package com.peldeno.entity;

public class Xunjiajigouother {

    private String draft_quote_id;  // 报价id

    /**
     * Flags such as this one are stored as text, so the accepted values are whatever callers agree
     * on; nothing here limits them.
     */
    private String selectprice_id;  // 是否圈选

    private String company_id;  // 机构id

    private String company_name;  // 机构名字

    private String authe_status;  // 是否合作

    private String province_name; // 来自哪里

    private String place_name;    // 来自哪个市区

    /**
     * Interest and amount values are text as well, so any arithmetic or numeric comparison needs
     * parsing by the caller.
     */
    private String interest_name; // 报价利息

    private String money_name;  // 报价金额

    private String data_type_info;  // 是否已选择该机构

    private String deduct_money; // 是否能选择

    private String sign;  // 标记

    public String getDraft_quote_id() {
        return draft_quote_id;
    }

    public void setDraft_quote_id(String draft_quote_id) {
        this.draft_quote_id = draft_quote_id;
    }

    public String getSelectprice_id() {
        return selectprice_id;
    }

    public void setSelectprice_id(String selectprice_id) {
        this.selectprice_id = selectprice_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAuthe_status() {
        return authe_status;
    }

    public void setAuthe_status(String authe_status) {
        this.authe_status = authe_status;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getInterest_name() {
        return interest_name;
    }

    public void setInterest_name(String interest_name) {
        this.interest_name = interest_name;
    }

    public String getMoney_name() {
        return money_name;
    }

    public void setMoney_name(String money_name) {
        this.money_name = money_name;
    }

    public String getData_type_info() {
        return data_type_info;
    }

    public void setData_type_info(String data_type_info) {
        this.data_type_info = data_type_info;
    }

    public String getDeduct_money() {
        return deduct_money;
    }

    public void setDeduct_money(String deduct_money) {
        this.deduct_money = deduct_money;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Assigns all twelve fields in declaration order. Every parameter is a String, so a swapped
     * argument still compiles and lands in the wrong field.
     */
    public Xunjiajigouother(String draft_quote_id, String selectprice_id, String company_id, String company_name, String authe_status, String province_name, String place_name, String interest_name, String money_name, String data_type_info, String deduct_money, String sign) {
        this.draft_quote_id = draft_quote_id;
        this.selectprice_id = selectprice_id;
        this.company_id = company_id;
        this.company_name = company_name;
        this.authe_status = authe_status;
        this.province_name = province_name;
        this.place_name = place_name;
        this.interest_name = interest_name;
        this.money_name = money_name;
        this.data_type_info = data_type_info;
        this.deduct_money = deduct_money;
        this.sign = sign;
    }

    /**
     * Leaves every field null, so a caller using it must set each field it later reads, or that
     * getter returns null.
     */
    public Xunjiajigouother() {
    }
}
