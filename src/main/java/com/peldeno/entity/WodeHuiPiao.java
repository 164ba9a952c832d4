/*
 * Holds nine String values for one draft entry: id, type, source, city, two times, amount, status
 * and remaining days. The fields match ShouPiaoJia except that there is no bid_id and draft_status
 * takes the place of count. Instances can be built empty or all at once, are Serializable, and
 * keep each value as unparsed text.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 我的汇票
 */

public class WodeHuiPiao implements Serializable {
    private String draft_id;
    private String type;
    private String draft_from;
    private String city_name;
    private String add_time;
    private String expire_time;
    private String draft_amount;
    /**
     * The status text is independent of expire_time and surplus_days; nothing here updates it when
     * those change.
     */
    private String draft_status;
    private String surplus_days;

    public String getDraft_id() {
        return draft_id;
    }

    public void setDraft_id(String draft_id) {
        this.draft_id = draft_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDraft_from() {
        return draft_from;
    }

    public void setDraft_from(String draft_from) {
        this.draft_from = draft_from;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getDraft_amount() {
        return draft_amount;
    }

    public void setDraft_amount(String draft_amount) {
        this.draft_amount = draft_amount;
    }

    public String getDraft_status() {
        return draft_status;
    }

    public void setDraft_status(String draft_status) {
        this.draft_status = draft_status;
    }

    public String getSurplus_days() {
        return surplus_days;
    }

    public void setSurplus_days(String surplus_days) {
        this.surplus_days = surplus_days;
    }

    /**
     * All nine parameters are Strings assigned by position; draft_status sits between draft_amount
     * and surplus_days, so a call adapted from ShouPiaoJia must drop bid_id and put the status
     * where count was.
     */
    public WodeHuiPiao(String draft_id, String type, String draft_from, String city_name, String add_time, String expire_time, String draft_amount, String draft_status, String surplus_days) {
        this.draft_id = draft_id;
        this.type = type;
        this.draft_from = draft_from;
        this.city_name = city_name;
        this.add_time = add_time;
        this.expire_time = expire_time;
        this.draft_amount = draft_amount;
        this.draft_status = draft_status;
        this.surplus_days = surplus_days;
    }

    /**
     * Leaves every field null.
     */
    public WodeHuiPiao() {

    }
}
