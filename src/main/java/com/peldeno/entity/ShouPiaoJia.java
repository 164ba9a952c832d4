/*
 * Holds one record of ten String values (ids, type, source, city, two times, an amount, a count
 * and remaining days), filled through the ten-argument constructor or the setters and read back
 * through matching getters. No field is parsed or checked, so amounts, times and day counts keep
 * whatever text they were given, and null is accepted for each one. The class implements
 * Serializable without declaring a serialVersionUID, so the runtime derives one from the class
 * shape; adding, removing or retyping a field makes earlier serialized instances unreadable.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class ShouPiaoJia implements Serializable {
    private String draft_id;
    private String bid_id;
    private String type;
    private String draft_from;
    private String city_name;
    private String add_time;
    private String expire_time;
    private String draft_amount;
    private String count;
    private String surplus_days;


    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSurplus_days() {
        return surplus_days;
    }

    public void setSurplus_days(String surplus_days) {
        this.surplus_days = surplus_days;
    }

    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public ShouPiaoJia() {

    }

    /**
     * Arguments are assigned purely by position and all ten are Strings, so swapping two of them,
     * for example passing bid_id first, still compiles and silently stores each value in the
     * other's field.
     */
    public ShouPiaoJia(String draft_id, String bid_id, String type, String draft_from, String city_name, String add_time, String expire_time, String draft_amount, String count, String surplus_days) {
        this.draft_id = draft_id;
        this.bid_id = bid_id;
        this.type = type;
        this.draft_from = draft_from;
        this.city_name = city_name;
        this.add_time = add_time;
        this.expire_time = expire_time;
        this.draft_amount = draft_amount;
        this.count = count;
        this.surplus_days = surplus_days;
    }

}
