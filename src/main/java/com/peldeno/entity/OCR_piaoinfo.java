/*
 * Holds eleven string fields, with an empty constructor, setters and an eleven-argument
 * constructor. It is not Serializable and has no toString. Its fields, constructor parameters and
 * parameter order match Piaoinfoocr exactly, so converting between the two is a field-by-field
 * copy. The time is split across time_d, time_y_m and time_h_i, and nothing here joins or checks
 * those parts.
 */
package com.peldeno.entity;

public class OCR_piaoinfo {

    private String id;
    private String accept_name;
    private String amount;
    /**
     * expire_time and the time parts are plain text. Ordering them with String.compareTo matches
     * date order only when every value uses the same zero-padded layout.
     */
    private String expire_time;
    private String location;
    /**
     * Stored as whatever string is given, with no restriction to particular values.
     */
    private String is_sale;
    private String time_d;
    private String time_y_m;
    private String time_h_i;
    private String time_week;
    private String draft_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccept_name() {
        return accept_name;
    }

    public void setAccept_name(String accept_name) {
        this.accept_name = accept_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(String is_sale) {
        this.is_sale = is_sale;
    }

    public String getTime_d() {
        return time_d;
    }

    public void setTime_d(String time_d) {
        this.time_d = time_d;
    }

    public String getTime_y_m() {
        return time_y_m;
    }

    public void setTime_y_m(String time_y_m) {
        this.time_y_m = time_y_m;
    }

    public String getTime_h_i() {
        return time_h_i;
    }

    public void setTime_h_i(String time_h_i) {
        this.time_h_i = time_h_i;
    }

    public String getTime_week() {
        return time_week;
    }

    public void setTime_week(String time_week) {
        this.time_week = time_week;
    }

    public String getDraft_type() {
        return draft_type;
    }

    public void setDraft_type(String draft_type) {
        this.draft_type = draft_type;
    }

    public OCR_piaoinfo() {
    }

    /**
     * Assigns the eleven parameters in declaration order, id first and draft_type last; this is
     * the same order as Piaoinfoocr's constructor.
     */
    public OCR_piaoinfo(String id, String accept_name, String amount, String expire_time, String location, String is_sale, String time_d, String time_y_m, String time_h_i, String time_week, String draft_type) {
        this.id = id;
        this.accept_name = accept_name;
        this.amount = amount;
        this.expire_time = expire_time;
        this.location = location;
        this.is_sale = is_sale;
        this.time_d = time_d;
        this.time_y_m = time_y_m;
        this.time_h_i = time_h_i;
        this.time_week = time_week;
        this.draft_type = draft_type;
    }

}
