/*
 * Holds one record of fourteen text fields plus an int id. The constructor sets the text fields
 * all at once, and matching getters and setters read or change them one at a time. Extending
 * LitePal's DataSupport lets that library store the record in a local database table and load it
 * back. Serializable lets it go through Java serialization. No method checks, parses or links any
 * value: each setter replaces one field, and toString renders the whole record.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class XSQrongzi extends DataSupport implements Serializable {

    /**
     * The constructor does not set this, so it stays 0 until setId runs or LitePal fills it.
     * LitePal treats an int field named id as the table's generated key.
     */
    private int id;

    private String acceptorAccountNo;     //开户号

    private String acceptorName;     //开户人

    private String billDueDateOf;    //到期日

    /**
     * Kept as text, like the other amounts. Nothing here parses it, so a caller doing arithmetic
     * must convert it and handle a malformed or null value itself.
     */
    private String invoice_amount;    //票面金额

    private String receivablesOrgName;     //开户机构

    private String theTicketDate;     //出票日

    private String theTicketOrgName;    //出票人名称

    private String is_transfer;   //是否可拆分

    /**
     * A count stored as a String, so no range check applies: "0", "-1" or an empty string are all
     * kept unchanged.
     */
    private String count;   //最高可拆分份数

    private String front_img;   //正面照

    private String back_img;   //背面照

    private String financing_inter;  //续期利率

    private String financing_cost_amount;   //续期费用

    private String financing_amount;   //续期完成总费用

    /**
     * Assigns every field except id from its argument, in declaration order, with no null or
     * format check. All fourteen parameters share one type, so swapping two of them still compiles
     * and silently stores values in the wrong fields.
     */
    public XSQrongzi(String acceptorAccountNo, String acceptorName, String billDueDateOf, String invoice_amount, String receivablesOrgName, String theTicketDate, String theTicketOrgName, String is_transfer, String count, String front_img, String back_img, String financing_inter, String financing_cost_amount, String financing_amount) {
        this.acceptorAccountNo = acceptorAccountNo;
        this.acceptorName = acceptorName;
        this.billDueDateOf = billDueDateOf;
        this.invoice_amount = invoice_amount;
        this.receivablesOrgName = receivablesOrgName;
        this.theTicketDate = theTicketDate;
        this.theTicketOrgName = theTicketOrgName;
        this.is_transfer = is_transfer;
        this.count = count;
        this.front_img = front_img;
        this.back_img = back_img;
        this.financing_inter = financing_inter;
        this.financing_cost_amount = financing_cost_amount;
        this.financing_amount = financing_amount;
    }

    public int getId() {
        return id;
    }

    /**
     * Replaces the key the object carries; nothing in this class keeps it in step with any stored
     * row.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getAcceptorAccountNo() {
        return acceptorAccountNo;
    }

    public void setAcceptorAccountNo(String acceptorAccountNo) {
        this.acceptorAccountNo = acceptorAccountNo;
    }

    public String getAcceptorName() {
        return acceptorName;
    }

    public void setAcceptorName(String acceptorName) {
        this.acceptorName = acceptorName;
    }

    public String getBillDueDateOf() {
        return billDueDateOf;
    }

    public void setBillDueDateOf(String billDueDateOf) {
        this.billDueDateOf = billDueDateOf;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getReceivablesOrgName() {
        return receivablesOrgName;
    }

    public void setReceivablesOrgName(String receivablesOrgName) {
        this.receivablesOrgName = receivablesOrgName;
    }

    public String getTheTicketDate() {
        return theTicketDate;
    }

    public void setTheTicketDate(String theTicketDate) {
        this.theTicketDate = theTicketDate;
    }

    public String getTheTicketOrgName() {
        return theTicketOrgName;
    }

    public void setTheTicketOrgName(String theTicketOrgName) {
        this.theTicketOrgName = theTicketOrgName;
    }

    public String getIs_transfer() {
        return is_transfer;
    }

    public void setIs_transfer(String is_transfer) {
        this.is_transfer = is_transfer;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFront_img() {
        return front_img;
    }

    public void setFront_img(String front_img) {
        this.front_img = front_img;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public String getFinancing_inter() {
        return financing_inter;
    }

    public void setFinancing_inter(String financing_inter) {
        this.financing_inter = financing_inter;
    }

    public String getFinancing_cost_amount() {
        return financing_cost_amount;
    }

    public void setFinancing_cost_amount(String financing_cost_amount) {
        this.financing_cost_amount = financing_cost_amount;
    }

    public String getFinancing_amount() {
        return financing_amount;
    }

    public void setFinancing_amount(String financing_amount) {
        this.financing_amount = financing_amount;
    }

    /**
     * Lists id unquoted and every text field in single quotes, in declaration order. A null field
     * prints as the word null inside the quotes, e.g. acceptorName='null', so it cannot be told
     * apart from a field that holds that word.
     */
    @Override
    public String toString() {
        return "XSQrongzi{" +
                "id=" + id +
                ", acceptorAccountNo='" + acceptorAccountNo + '\'' +
                ", acceptorName='" + acceptorName + '\'' +
                ", billDueDateOf='" + billDueDateOf + '\'' +
                ", invoice_amount='" + invoice_amount + '\'' +
                ", receivablesOrgName='" + receivablesOrgName + '\'' +
                ", theTicketDate='" + theTicketDate + '\'' +
                ", theTicketOrgName='" + theTicketOrgName + '\'' +
                ", is_transfer='" + is_transfer + '\'' +
                ", count='" + count + '\'' +
                ", front_img='" + front_img + '\'' +
                ", back_img='" + back_img + '\'' +
                ", financing_inter='" + financing_inter + '\'' +
                ", financing_cost_amount='" + financing_cost_amount + '\'' +
                ", financing_amount='" + financing_amount + '\'' +
                '}';
    }
}
