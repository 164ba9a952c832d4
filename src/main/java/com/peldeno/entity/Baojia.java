/*
 * Carries one quote row as ten string fields: institution name and city, bid time, rank, interest
 * and amount, a bid id, and three status values. Every field has a getter and setter with no
 * conversion, so rank and the amounts stay text and need parsing by the caller for any numeric
 * use.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class Baojia implements Serializable {
    private String institution_name;
    private String city;
    private String bid_time;
    private String rank;
    private String bid_inter;
    private String bid_amount;
    private String bid_id;
    /**
     * The deal, bond and password statuses are independent strings; nothing here ties their values
     * together or limits them to a fixed set.
     */
    private String deal_status;
    private String bond_status;
    private String password_status;

    public String getBond_status() {
        return bond_status;
    }

    public void setBond_status(String bond_status) {
        this.bond_status = bond_status;
    }

    public String getPassword_status() {
        return password_status;
    }

    public void setPassword_status(String password_status) {
        this.password_status = password_status;
    }

    public String getBid_id() {
        return bid_id;
    }

    public void setBid_id(String bid_id) {
        this.bid_id = bid_id;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public void setDeal_status(String deal_status) {
        this.deal_status = deal_status;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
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

    /**
     * Leaves all ten fields null for the setters to fill.
     */
    public Baojia() {

    }

    /**
     * The parameter order differs from the getter order above but matches field declaration order:
     * name, city, time, rank, interest, amount, id, then the three statuses. Swapping two of them
     * compiles silently, since all are strings.
     */
    public Baojia(String institution_name, String city, String bid_time, String rank, String bid_inter, String bid_amount,String bid_id,String deal_status,String bond_status,String password_status) {
        this.institution_name = institution_name;
        this.city = city;
        this.bid_time = bid_time;
        this.rank = rank;
        this.bid_inter = bid_inter;
        this.bid_amount = bid_amount;
        this.bid_id = bid_id;
        this.deal_status = deal_status;
        this.bond_status = bond_status;
        this.password_status = password_status;

    }

}
