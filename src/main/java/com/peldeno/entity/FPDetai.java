/*
 * Holds eight text fields for one invoice line: a number, two image-URL values, invoice number,
 * code, check code, opening time and amount. The all-field constructor is the only way to create
 * one. toString renders every field in declaration order.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class FPDetai implements Serializable {
    private String number;
    private String invoice_img_url;
    /**
     * This is a single String, not an array or list. The class never splits or parses it, so any
     * multi-value format inside is defined by the code that sets it.
     */
    private String invoice_img_url_arr;
    private String invoice_number;
    private String invoice_code;
    private String invoice_check_code;
    private String ticket_opening_time;
    /**
     * Amount and opening time are kept as raw text; no numeric or date check is made.
     */
    private String invoice_amount;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getInvoice_img_url() {
        return invoice_img_url;
    }

    public void setInvoice_img_url(String invoice_img_url) {
        this.invoice_img_url = invoice_img_url;
    }

    public String getInvoice_img_url_arr() {
        return invoice_img_url_arr;
    }

    public void setInvoice_img_url_arr(String invoice_img_url_arr) {
        this.invoice_img_url_arr = invoice_img_url_arr;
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

    public String getTicket_opening_time() {
        return ticket_opening_time;
    }

    public void setTicket_opening_time(String ticket_opening_time) {
        this.ticket_opening_time = ticket_opening_time;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    /**
     * The parameter list wraps across two lines but still follows field order exactly. All eight
     * parameters are Strings, so misordered arguments compile without warning.
     */
    public FPDetai(String number, String invoice_img_url, String invoice_img_url_arr
                    , String invoice_number, String invoice_code, String invoice_check_code, String ticket_opening_time, String invoice_amount) {

        this.number = number;
        this.invoice_img_url = invoice_img_url;
        this.invoice_img_url_arr = invoice_img_url_arr;
        this.invoice_number = invoice_number;
        this.invoice_code = invoice_code;
        this.invoice_check_code = invoice_check_code;
        this.ticket_opening_time = ticket_opening_time;
        this.invoice_amount = invoice_amount;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes. A null field prints as 'null', which looks the
        // same as the literal text null. Nothing is escaped, so quotes inside a value can make the
        // output ambiguous.
        return "FPDetai{" +
                "number='" + number + '\'' +
                ", invoice_img_url='" + invoice_img_url + '\'' +
                ", invoice_img_url_arr='" + invoice_img_url_arr + '\'' +
                ", invoice_number='" + invoice_number + '\'' +
                ", invoice_code='" + invoice_code + '\'' +
                ", invoice_check_code='" + invoice_check_code + '\'' +
                ", ticket_opening_time='" + ticket_opening_time + '\'' +
                ", invoice_amount='" + invoice_amount + '\'' +
                '}';
    }
}
