/*
 * Holds six text fields describing one quote record, with a getter and setter for each. Nothing is
 * parsed or checked. The only way to create an instance is the constructor that takes all six
 * fields.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class DayBaoJia implements Serializable {
    /**
     * Every field is a plain String, so any value is stored exactly as given, including null or
     * empty text.
     */
    private String quote_id;
    private String companym_name;
    private String draft_type; //汇票类型
    private String country;//国家
    private String province_name;//省
    private String city_name;//市

    public String getQuote_id() {
        return quote_id;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public String getCompanym_name() {
        return companym_name;
    }

    public void setCompanym_name(String companym_name) {
        this.companym_name = companym_name;
    }

    public String getDraft_type() {
        return draft_type;
    }

    public void setDraft_type(String draft_type) {
        this.draft_type = draft_type;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Parameters follow field declaration order. All six are Strings, so a swapped argument still
     * compiles, and callers must match this order exactly.
     */
    public DayBaoJia(String quote_id, String companym_name, String draft_type, String country, String province_name, String city_name) {

        this.quote_id = quote_id;
        this.companym_name = companym_name;
        this.draft_type = draft_type;
        this.country = country;
        this.province_name = province_name;
        this.city_name = city_name;
    }
}
