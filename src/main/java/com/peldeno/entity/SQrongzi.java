/*
 * Holds one bill's full details for a financing request as a LitePal record. Extending DataSupport
 * lets an instance be saved to and read back from the local database, and Serializable lets it be
 * passed as one object. Values come in through the 28-argument constructor or the setters, while
 * id is left to LitePal. Every value except id is text, covering acceptor, payee and drawer bank
 * details, bill dates and numbers, image values and fee amounts. Nothing in the class parses,
 * checks or links these values, and toString dumps all of them on one line.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field makes copies serialized before the change unreadable.
 */
public class SQrongzi  extends DataSupport implements  Serializable{

    /**
     * LitePal maps a field named id to the table's primary key and assigns it when the record is
     * saved. The constructor never sets it, so a new instance reads 0 until it is saved.
     */
    private int id;
    private  String acceptorAccountNo;//承兑人银行贷款卡
    private  String acceptorBankNo;//承兑人打款卡号
    private  String acceptorName;//承兑人打款银行
    private  String acceptorOpeningBankName;//承兑人开户行名称
    private  String billDueDateOf;//票据到期日
    /**
     * The bill kind is kept as text, so a check for a paper bill compares against "3", not the int
     * 3; no other value is rejected here.
     */
    private  String billstatus;//票据种类，1，银票，2，商票，3，纸票
    private  String invoiceNo;//票据号码
    /**
     * The numeric amount and its written form are two independent fields. Nothing keeps
     * invoice_amount and invoice_amount_Capital in step, so updating one means updating the other
     * too.
     */
    private  String invoice_amount;//票据金额
    private  String invoice_amount_Capital;//票据大写金额
    /**
     * Stored as a String, not a boolean; no particular values are enforced here.
     */
    private  String isNetAttorn;//是否可转让
    private  String receivablesOrgAccountNo;//收款方打款卡号
    private  String receivablesOrgName;////收款方打款银行
    private  String receivablesOrgOpeningBankName;//收款人开户行名称
    /**
     * Dates are text with no enforced format, so comparing billDueDateOf with theTicketDate needs
     * parsing first. String order matches date order only if both use the same zero-padded,
     * year-first form.
     */
    private  String theTicketDate;//出票日期
    private  String theTicketOrgAccountNo;//出票方打款卡号
    private  String theTicketOrgName;//出票方打款银行
    private  String theTicketOrgOpeningBankName;//出票方开户行名称
    /**
     * title and invoiceNo are separate fields, each set from its own constructor argument, so they
     * can differ unless both are given the same number.
     */
    private  String title;//标题-票据号码
    /**
     * Each image has a full and a compressed field: front_img with compress_img, and back_img with
     * back_compress_img. They are set independently, so changing one leaves the other stale unless
     * both are updated.
     */
    private  String front_img;//票据正面图片
    /**
     * The count is text, so arithmetic on it needs parsing, and an empty or non-numeric value is
     * stored as is.
     */
    private  String recite_count;//票据背面粘连次数
    private  String back_img;//背书图片
    private  String matching;//合同图片
    /**
     * service_amount, get_cost and get_amount are stored, not computed. No relation among them,
     * the rate and the bill amount is enforced here, so changing the rate or amount leaves these
     * three unchanged until they are set again.
     */
    private  String service_amount;//服务费
    private  String financing_inter;//融资利率
    private  String get_cost;//到手费用
    private  String get_amount;//到手金额
    private  String compress_img;//票据正面压缩层图片
    private  String back_compress_img;//背书图片压缩层图片

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAcceptorAccountNo() {
        return acceptorAccountNo;
    }

    public void setAcceptorAccountNo(String acceptorAccountNo) {
        this.acceptorAccountNo = acceptorAccountNo;
    }

    public String getAcceptorBankNo() {
        return acceptorBankNo;
    }

    public void setAcceptorBankNo(String acceptorBankNo) {
        this.acceptorBankNo = acceptorBankNo;
    }

    public String getAcceptorName() {
        return acceptorName;
    }

    public void setAcceptorName(String acceptorName) {
        this.acceptorName = acceptorName;
    }

    public String getAcceptorOpeningBankName() {
        return acceptorOpeningBankName;
    }

    public void setAcceptorOpeningBankName(String acceptorOpeningBankName) {
        this.acceptorOpeningBankName = acceptorOpeningBankName;
    }

    public String getBillDueDateOf() {
        return billDueDateOf;
    }

    public void setBillDueDateOf(String billDueDateOf) {
        this.billDueDateOf = billDueDateOf;
    }

    public String getBillstatus() {
        return billstatus;
    }

    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getInvoice_amount_Capital() {
        return invoice_amount_Capital;
    }

    public void setInvoice_amount_Capital(String invoice_amount_Capital) {
        this.invoice_amount_Capital = invoice_amount_Capital;
    }

    public String getIsNetAttorn() {
        return isNetAttorn;
    }

    public void setIsNetAttorn(String isNetAttorn) {
        this.isNetAttorn = isNetAttorn;
    }

    public String getReceivablesOrgAccountNo() {
        return receivablesOrgAccountNo;
    }

    public void setReceivablesOrgAccountNo(String receivablesOrgAccountNo) {
        this.receivablesOrgAccountNo = receivablesOrgAccountNo;
    }

    public String getReceivablesOrgName() {
        return receivablesOrgName;
    }

    public void setReceivablesOrgName(String receivablesOrgName) {
        this.receivablesOrgName = receivablesOrgName;
    }

    public String getReceivablesOrgOpeningBankName() {
        return receivablesOrgOpeningBankName;
    }

    public void setReceivablesOrgOpeningBankName(String receivablesOrgOpeningBankName) {
        this.receivablesOrgOpeningBankName = receivablesOrgOpeningBankName;
    }

    public String getTheTicketDate() {
        return theTicketDate;
    }

    public void setTheTicketDate(String theTicketDate) {
        this.theTicketDate = theTicketDate;
    }

    public String getTheTicketOrgAccountNo() {
        return theTicketOrgAccountNo;
    }

    public void setTheTicketOrgAccountNo(String theTicketOrgAccountNo) {
        this.theTicketOrgAccountNo = theTicketOrgAccountNo;
    }

    public String getTheTicketOrgName() {
        return theTicketOrgName;
    }

    public void setTheTicketOrgName(String theTicketOrgName) {
        this.theTicketOrgName = theTicketOrgName;
    }

    public String getTheTicketOrgOpeningBankName() {
        return theTicketOrgOpeningBankName;
    }

    public void setTheTicketOrgOpeningBankName(String theTicketOrgOpeningBankName) {
        this.theTicketOrgOpeningBankName = theTicketOrgOpeningBankName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFront_img() {
        return front_img;
    }

    public void setFront_img(String front_img) {
        this.front_img = front_img;
    }

    public String getRecite_count() {
        return recite_count;
    }

    public void setRecite_count(String recite_count) {
        this.recite_count = recite_count;
    }

    public String getBack_img() {
        return back_img;
    }

    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }

    public String getMatching() {
        return matching;
    }

    public void setMatching(String matching) {
        this.matching = matching;
    }

    public String getService_amount() {
        return service_amount;
    }

    public void setService_amount(String service_amount) {
        this.service_amount = service_amount;
    }

    public String getFinancing_inter() {
        return financing_inter;
    }

    public void setFinancing_inter(String financing_inter) {
        this.financing_inter = financing_inter;
    }

    public String getGet_cost() {
        return get_cost;
    }

    public void setGet_cost(String get_cost) {
        this.get_cost = get_cost;
    }

    public String getGet_amount() {
        return get_amount;
    }

    public void setGet_amount(String get_amount) {
        this.get_amount = get_amount;
    }

    public String getCompress_img() {
        return compress_img;
    }

    public void setCompress_img(String compress_img) {
        this.compress_img = compress_img;
    }

    public String getBack_compress_img() {
        return back_compress_img;
    }

    public void setBack_compress_img(String back_compress_img) {
        this.back_compress_img = back_compress_img;
    }

    /**
     * Takes 28 Strings in declaration order, from acceptorAccountNo to back_compress_img, and
     * leaves id alone. Because every parameter has the same type, a shifted or swapped argument
     * still compiles and only shows up as wrong data, for example a bank name stored where the
     * account number belongs.
     */
    public SQrongzi(String acceptorAccountNo, String acceptorBankNo, String acceptorName, String acceptorOpeningBankName, String billDueDateOf, String billstatus, String invoiceNo, String invoice_amount, String invoice_amount_Capital, String isNetAttorn, String receivablesOrgAccountNo, String receivablesOrgName, String receivablesOrgOpeningBankName, String theTicketDate, String theTicketOrgAccountNo, String theTicketOrgName, String theTicketOrgOpeningBankName, String title, String front_img, String recite_count, String back_img, String matching, String service_amount, String financing_inter, String get_cost, String get_amount, String compress_img, String back_compress_img) {
        this.acceptorAccountNo = acceptorAccountNo;
        this.acceptorBankNo = acceptorBankNo;
        this.acceptorName = acceptorName;
        this.acceptorOpeningBankName = acceptorOpeningBankName;
        this.billDueDateOf = billDueDateOf;
        this.billstatus = billstatus;
        this.invoiceNo = invoiceNo;
        this.invoice_amount = invoice_amount;
        this.invoice_amount_Capital = invoice_amount_Capital;
        this.isNetAttorn = isNetAttorn;
        this.receivablesOrgAccountNo = receivablesOrgAccountNo;
        this.receivablesOrgName = receivablesOrgName;
        this.receivablesOrgOpeningBankName = receivablesOrgOpeningBankName;
        this.theTicketDate = theTicketDate;
        this.theTicketOrgAccountNo = theTicketOrgAccountNo;
        this.theTicketOrgName = theTicketOrgName;
        this.theTicketOrgOpeningBankName = theTicketOrgOpeningBankName;
        this.title = title;
        this.front_img = front_img;
        this.recite_count = recite_count;
        this.back_img = back_img;
        this.matching = matching;
        this.service_amount = service_amount;
        this.financing_inter = financing_inter;
        this.get_cost = get_cost;
        this.get_amount = get_amount;
        this.compress_img = compress_img;
        this.back_compress_img = back_compress_img;
    }

    @Override
    public String toString() {
        // Prints id without quotes, then each of the 28 text fields in quotes in declaration
        // order. An unset field prints as 'null', so a fresh instance starts SQrongzi{id=0,
        // acceptorAccountNo='null', ...}. The output includes account numbers, so it matters where
        // this string is written.
        return "SQrongzi{" +
                "id=" + id +
                ", acceptorAccountNo='" + acceptorAccountNo + '\'' +
                ", acceptorBankNo='" + acceptorBankNo + '\'' +
                ", acceptorName='" + acceptorName + '\'' +
                ", acceptorOpeningBankName='" + acceptorOpeningBankName + '\'' +
                ", billDueDateOf='" + billDueDateOf + '\'' +
                ", billstatus='" + billstatus + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", invoice_amount='" + invoice_amount + '\'' +
                ", invoice_amount_Capital='" + invoice_amount_Capital + '\'' +
                ", isNetAttorn='" + isNetAttorn + '\'' +
                ", receivablesOrgAccountNo='" + receivablesOrgAccountNo + '\'' +
                ", receivablesOrgName='" + receivablesOrgName + '\'' +
                ", receivablesOrgOpeningBankName='" + receivablesOrgOpeningBankName + '\'' +
                ", theTicketDate='" + theTicketDate + '\'' +
                ", theTicketOrgAccountNo='" + theTicketOrgAccountNo + '\'' +
                ", theTicketOrgName='" + theTicketOrgName + '\'' +
                ", theTicketOrgOpeningBankName='" + theTicketOrgOpeningBankName + '\'' +
                ", title='" + title + '\'' +
                ", front_img='" + front_img + '\'' +
                ", recite_count='" + recite_count + '\'' +
                ", back_img='" + back_img + '\'' +
                ", matching='" + matching + '\'' +
                ", service_amount='" + service_amount + '\'' +
                ", financing_inter='" + financing_inter + '\'' +
                ", get_cost='" + get_cost + '\'' +
                ", get_amount='" + get_amount + '\'' +
                ", compress_img='" + compress_img + '\'' +
                ", back_compress_img='" + back_compress_img + '\'' +
                '}';
    }
}
