/*
 * Holds eleven String values describing a draft (id, type, source, amount, expiry, days) and a bid
 * on it (bid_inter, amount, time, count, status), set all at once through the constructor or one
 * by one through setters. Unlike most sibling entity classes it does not implement Serializable,
 * so it cannot be passed through Java serialization.
 */
package com.peldeno.entity;

/**
 * 收到报价
 */
public class Shoudaobaojia {

    private String draft_id;
    private String draft_type;
    private String draft_from;
    private String draft_amount;
    private String expire_time;
    /**
     * The day count is plain text and is not computed from expire_time, so the two can disagree
     * unless the caller keeps them in step.
     */
    private String days;
    private String bid_inter;
    /**
     * Stored separately from draft_amount; no relation between the two amounts is enforced here.
     */
    private String bid_amount;
    private String bid_time;
    private String bid_count;
    private String bid_status;

    public String getDraft_id() {
        return draft_id;
    }

    public void setDraft_id(String draft_id) {
        this.draft_id = draft_id;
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

    public String getBid_count() {
        return bid_count;
    }

    public void setBid_count(String bid_count) {
        this.bid_count = bid_count;
    }

    public String getBid_status() {
        return bid_status;
    }

    public void setBid_status(String bid_status) {
        this.bid_status = bid_status;
    }

    /**
     * Eleven String parameters are assigned by position, so a misordered call compiles and
     * silently stores values in the wrong fields.
     */
    public Shoudaobaojia(String draft_id, String draft_type, String draft_from, String draft_amount, String expire_time, String days, String bid_inter, String bid_amount, String bid_time, String bid_count, String bid_status) {
        this.draft_id = draft_id;
        this.draft_type = draft_type;
        this.draft_from = draft_from;
        this.draft_amount = draft_amount;
        this.expire_time = expire_time;
        this.days = days;
        this.bid_inter = bid_inter;
        this.bid_amount = bid_amount;
        this.bid_time = bid_time;
        this.bid_count = bid_count;
        this.bid_status = bid_status;
    }


    /**
     * Leaves all eleven fields null until the setters run.
     */
    public Shoudaobaojia() {

    }
}
