/*
 * Holds one record of five text fields (two amounts, add time, order number, status) behind
 * getters and setters with no conversion or checks. BaoZJ03 declares the same five fields and
 * methods as a separate type, so data moving between the two must be copied field by field.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class BaoZJ04 implements Serializable{

    private String draft_amount;
    private String frozen_amount;
    private String add_time;
    private String order_num;
    private String status;


    /**
     * Leaves every field null so the object can be filled through setters afterwards.
     */
    public BaoZJ04() {
        }

    /**
     * Stores the five values in declaration order, unchecked.
     */
    public BaoZJ04(String draft_amount, String frozen_amount, String add_time, String order_num, String status) {

        this.draft_amount = draft_amount;
        this.frozen_amount = frozen_amount;
        this.add_time = add_time;
        this.order_num = order_num;
        this.status = status;
    }

    public String getDraft_amount() {
        return draft_amount;
    }

    public void setDraft_amount(String draft_amount) {
        this.draft_amount = draft_amount;
    }

    public String getFrozen_amount() {
        return frozen_amount;
    }

    public void setFrozen_amount(String frozen_amount) {
        this.frozen_amount = frozen_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
