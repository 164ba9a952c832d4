/*
 * Gathers ten text values and one list of strings, filled only through setters. The class declares
 * no constructor, so it gets Java's default no-argument one, and every field stays null until set.
 * It is Serializable, and its String and ArrayList fields are serializable types. toString renders
 * all eleven fields.
 */
package com.peldeno.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class XunJiaData implements Serializable {
    private String bid;
    private String channel;
    private String interest;
    private String amount;
    private String is_open;
    private String bank_name;
    private String clearing_number;
    private String bank_number;
    private String deal_type;
    private String contract_us;
    /**
     * Declared as the concrete ArrayList, which is Serializable, rather than the List interface.
     */
    private ArrayList<String> rules;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getClearing_number() {
        return clearing_number;
    }

    public void setClearing_number(String clearing_number) {
        this.clearing_number = clearing_number;
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getDeal_type() {
        return deal_type;
    }

    public void setDeal_type(String deal_type) {
        this.deal_type = deal_type;
    }

    public String getContract_us() {
        return contract_us;
    }

    public void setContract_us(String contract_us) {
        this.contract_us = contract_us;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries also
     * changes this object's rules. Returns null if setRules was never called.
     */
    public ArrayList<String> getRules() {
        return rules;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show up here
     * too.
     */
    public void setRules(ArrayList<String> rules) {
        this.rules = rules;
    }

    /**
     * The list prints through its own toString without quotes, e.g. rules=[a, b], or rules=null
     * when unset, while each text field is single-quoted.
     */
    @Override
    public String toString() {
        return "XunJiaData{" +
                "bid='" + bid + '\'' +
                ", channel='" + channel + '\'' +
                ", interest='" + interest + '\'' +
                ", amount='" + amount + '\'' +
                ", is_open='" + is_open + '\'' +
                ", bank_name='" + bank_name + '\'' +
                ", clearing_number='" + clearing_number + '\'' +
                ", bank_number='" + bank_number + '\'' +
                ", deal_type='" + deal_type + '\'' +
                ", contract_us='" + contract_us + '\'' +
                ", rules=" + rules +
                '}';
    }
}
