/*
 * Holds the same eleven string fields as OCR_piaoinfo, in the same order and with the same
 * constructors, here annotated inline. It is not Serializable and has no toString. Every value is
 * stored as given: the rules and codes in the field comments are not enforced or computed by this
 * class.
 */
package com.peldeno.entity;

public class Piaoinfoocr {

    private String id;// ID
    private String accept_name;// 承兑人
    private String amount;// 合计金额/票面金额
    private String expire_time;// 汇票到期日
    private String location;// 承兑人
    /**
     * Nothing here derives this value; the setter and constructor store any string, so a value
     * other than N or Y passes through unchanged.
     */
    private String is_sale;//（被背书人 == ''|| 被背书人 == 背书人 ）N :Y
    private String time_d;// 日
    private String time_y_m;//年月
    private String time_h_i;// 发票选的时间
    private String time_week;//汇票周期
    /**
     * Kept as text, so the 0, 1 and 2 codes must be compared as strings, for example
     * "1".equals(getDraft_type()); the setter accepts any other string too.
     */
    private String draft_type;//汇票种类    0：银行承兑汇票（在线） 1：纸质承兑汇票（邮寄） 2：纸质承兑汇票（自己送）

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

    public Piaoinfoocr() {
    }

    /**
     * Takes the same argument list, in the same order, as OCR_piaoinfo's eleven-argument
     * constructor, so identical arguments build either type.
     */
    public Piaoinfoocr(String id, String accept_name, String amount, String expire_time, String location, String is_sale, String time_d, String time_y_m, String time_h_i, String time_week, String draft_type) {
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
