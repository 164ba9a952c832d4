/*
 * Holds eleven text values and can be created either empty or with all values at once, then read
 * or replaced field by field. No method checks, parses or links the values, and the class has
 * neither a toString nor the Serializable marker.
 */
package com.peldeno.entity;

public class Zhudongbaojia {

    private String id;   //汇票id

    private String draft_type;  // 汇票类型

    private String draft_from;    // 汇票所在市区

    private String draft_amount; // 票面金额

    private String expire_time;  // 汇票到期时间

    /**
     * A day count stored as text. It is not computed from expire_time or any other field, so
     * keeping them consistent is up to the caller.
     */
    private String days;  // 计息天数

    private String bid_inter; // 报价利息

    private String bid_amount;  // 报价金额

    /**
     * Dates and times here are plain strings with no set format. Comparing them as text orders
     * them correctly only if callers keep one fixed-width format.
     */
    private String bid_time; // 截止时间

    private String style;  // 竞价方式

    private String bid_status;  // 截止状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDraft_amount() {
        return draft_amount;
    }

    public void setDraft_amount(String draft_amount) {
        this.draft_amount = draft_amount;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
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

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getBid_status() {
        return bid_status;
    }

    public void setBid_status(String bid_status) {
        this.bid_status = bid_status;
    }

    /**
     * Parameter order matches field declaration order. With eleven String parameters, a swapped
     * argument still compiles and is stored in the wrong field.
     */
    public Zhudongbaojia(String id, String draft_type, String draft_from, String draft_amount, String expire_time, String days, String bid_inter, String bid_amount, String bid_time, String style, String bid_status) {
        this.id = id;
        this.draft_type = draft_type;
        this.draft_from = draft_from;
        this.draft_amount = draft_amount;
        this.expire_time = expire_time;
        this.days = days;
        this.bid_inter = bid_inter;
        this.bid_amount = bid_amount;
        this.bid_time = bid_time;
        this.style = style;
        this.bid_status = bid_status;
    }

    /**
     * Leaves all fields null until setters run.
     */
    public Zhudongbaojia() {
    }
}
