/*
 * Holds one credit-usage entry as strings: its source, order number, creation time and three
 * credit amounts. It can be created empty and filled through setters, or filled at once by the
 * six-argument constructor.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class Edus implements Serializable {
    private String source;
    private String orderNo;
    /**
     * The creation time stays as raw text, with no format enforced.
     */
    private String createTime;
    /**
     * The three credit values are independent strings. Nothing here parses them or keeps them
     * consistent with one another.
     */
    private String surplusCredit;
    private String beforeCredit;
    private String useCredit;
    /**
     * Leaves every field null, so a reader must set or null-check each value before use.
     */
    public Edus(){

    }
    public Edus(String source, String orderNo, String createTime, String surplusCredit, String beforeCredit, String useCredit) {

        this.source = source;
        this.orderNo = orderNo;
        this.createTime = createTime;
        this.surplusCredit = surplusCredit;
        this.beforeCredit = beforeCredit;
        this.useCredit = useCredit;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSurplusCredit() {
        return surplusCredit;
    }

    public void setSurplusCredit(String surplusCredit) {
        this.surplusCredit = surplusCredit;
    }

    public String getBeforeCredit() {
        return beforeCredit;
    }

    public void setBeforeCredit(String beforeCredit) {
        this.beforeCredit = beforeCredit;
    }

    public String getUseCredit() {
        return useCredit;
    }

    public void setUseCredit(String useCredit) {
        this.useCredit = useCredit;
    }


}
