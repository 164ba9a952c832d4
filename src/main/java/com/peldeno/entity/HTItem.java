/*
 * Holds one record of twelve string fields and one list of strings. The record is set through the
 * thirteen-argument constructor or the per-field setters, and toString renders it. Every value,
 * including amounts and times, is kept as a String, so nothing here parses, formats or
 * range-checks it; a caller that needs numbers or dates must convert them. As a Serializable type,
 * its strings and the ArrayList take part in Java serialization. There is no no-argument
 * constructor, so code that builds an instance must supply all thirteen values at once, passing
 * null for any it lacks.
 */
package com.peldeno.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HTItem implements Serializable {
    private String number;
    private String invoice_number;
    private String invoice_code;
    private String invoice_check_code;
    private String open_time;
    /**
     * Amounts are kept as text exactly as given, so comparing two of them with String.compareTo
     * orders them character by character: "9" sorts after "10".
     */
    private String invoice_amount;
    private String invoice_image;
    private String buyer_name;
    private String trade_amount;
    private String trade_start_time;
    private String trade_end_time;
    private String trade_sign_time;

    /**
     * The constructor and setter store the caller's list reference without copying it. Later
     * changes made to that list from either side therefore show up in this object.
     */
    private ArrayList<String> slist;


    /**
     * Parameters are assigned in declaration order. Since twelve of them are Strings, swapping two
     * arguments at a call site still compiles and silently stores each value in the other's field.
     */
    public HTItem(String number, String invoice_number, String invoice_code, String invoice_check_code, String open_time, String invoice_amount, String invoice_image, String buyer_name, String trade_amount, String trade_start_time, String trade_end_time, String trade_sign_time, ArrayList<String> slist) {
        this.number = number;
        this.invoice_number = invoice_number;
        this.invoice_code = invoice_code;
        this.invoice_check_code = invoice_check_code;
        this.open_time = open_time;
        this.invoice_amount = invoice_amount;
        this.invoice_image = invoice_image;
        this.buyer_name = buyer_name;
        this.trade_amount = trade_amount;
        this.trade_start_time = trade_start_time;
        this.trade_end_time = trade_end_time;
        this.trade_sign_time = trade_sign_time;
        this.slist = slist;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getInvoice_code() {
        return invoice_code;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    public String getInvoice_check_code() {
        return invoice_check_code;
    }

    public void setInvoice_check_code(String invoice_check_code) {
        this.invoice_check_code = invoice_check_code;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getInvoice_image() {
        return invoice_image;
    }

    public void setInvoice_image(String invoice_image) {
        this.invoice_image = invoice_image;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }

    public String getTrade_start_time() {
        return trade_start_time;
    }

    public void setTrade_start_time(String trade_start_time) {
        this.trade_start_time = trade_start_time;
    }

    public String getTrade_end_time() {
        return trade_end_time;
    }

    public void setTrade_end_time(String trade_end_time) {
        this.trade_end_time = trade_end_time;
    }

    public String getTrade_sign_time() {
        return trade_sign_time;
    }

    public void setTrade_sign_time(String trade_sign_time) {
        this.trade_sign_time = trade_sign_time;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * item's contents.
     */
    public ArrayList<String> getSlist() {
        return slist;
    }

    public void setSlist(ArrayList<String> slist) {
        this.slist = slist;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null field prints as 'null' and an
        // empty one as ''. The list is printed unquoted through ArrayList's own toString, for
        // example [a, b].
        return "HTItem{" +
                "number='" + number + '\'' +
                ", invoice_number='" + invoice_number + '\'' +
                ", invoice_code='" + invoice_code + '\'' +
                ", invoice_check_code='" + invoice_check_code + '\'' +
                ", open_time='" + open_time + '\'' +
                ", invoice_amount='" + invoice_amount + '\'' +
                ", invoice_image='" + invoice_image + '\'' +
                ", buyer_name='" + buyer_name + '\'' +
                ", trade_amount='" + trade_amount + '\'' +
                ", trade_start_time='" + trade_start_time + '\'' +
                ", trade_end_time='" + trade_end_time + '\'' +
                ", trade_sign_time='" + trade_sign_time + '\'' +
                ", slist=" + slist +
                '}';
    }
}
