/*
 * Holds a four-field serializable order summary whose field names match the first four of RZgl,
 * without its rate, status or id.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class SXgl implements Serializable {

    private String ordersn;//订单号
    private String create_time;//创建时间
    private String draft_amount;//票据金额
    private String financing_amount;//预申请授信金额

    /**
     * Leaves all four fields null.
     */
    public SXgl() {
    }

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

    /**
     * Arguments follow declaration order. All four are Strings, so swapping draft_amount and
     * financing_amount compiles silently.
     */
    public SXgl(String ordersn, String create_time, String draft_amount, String financing_amount) {
        this.ordersn = ordersn;
        this.create_time = create_time;
        this.draft_amount = draft_amount;
        this.financing_amount = financing_amount;
    }
}
