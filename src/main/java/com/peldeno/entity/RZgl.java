/*
 * Holds one order summary as seven text fields, set through the seven-argument constructor or the
 * setters and serializable as a whole.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class RZgl implements Serializable {


    /**
     * Declared before the fields; it leaves every field null.
     */
    public RZgl() {
    }

    private  String ordersn;//订单号
    private  String create_time;//创建时间
    private  String draft_amount;//票据金额
    private  String financing_amount;//预申请融资金额
    private  String financing_inter;//融资利率
    /**
     * The codes run from 0 to 7 but are held as text. This class has no check and no transition
     * rule between them, so any string can be set.
     */
    private  String status;//状态0未提交，1已提交，待审核，2审核通过，待付款，3已否决，4，订单关闭，代付款，5完成支付，待确认，6完成支付，已到账，7.已付款，待融资
    /**
     * rid comes last in the constructor while ordersn comes first. Both are Strings, so the two
     * identifiers are easy to swap at call sites without a compile error.
     */
    private  String rid;//订单id

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDraft_amount() {
        return draft_amount;
    }

    public void setDraft_amount(String draft_amount) {
        this.draft_amount = draft_amount;
    }

    public String getFinancing_amount() {
        return financing_amount;
    }

    public void setFinancing_amount(String financing_amount) {
        this.financing_amount = financing_amount;
    }

    public String getFinancing_inter() {
        return financing_inter;
    }

    public void setFinancing_inter(String financing_inter) {
        this.financing_inter = financing_inter;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * Assigns in declaration order: ordersn, create_time, draft_amount, financing_amount,
     * financing_inter, status, rid.
     */
    public RZgl(String ordersn, String create_time, String draft_amount, String financing_amount, String financing_inter, String status, String rid) {
        this.ordersn = ordersn;
        this.create_time = create_time;
        this.draft_amount = draft_amount;
        this.financing_amount = financing_amount;
        this.financing_inter = financing_inter;
        this.status = status;
        this.rid = rid;
    }
}
