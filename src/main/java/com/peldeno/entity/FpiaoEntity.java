/*
 * Holds one invoice result as fourteen text fields, including buyer and market names, amount,
 * date, number, code, image URL, check code, status, a message and two ids. It offers an empty
 * constructor for filling through setters and a full constructor taking every field in declaration
 * order. No method computes or validates anything.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class FpiaoEntity implements Serializable {

    private String msg;
    private String buyName;
    private String invoiceAmount;
    /**
     * Date and amount stay unparsed text.
     */
    private String invoiceDate;
    private String invoiceNum;
    private String invoiceCode;
    private String imgUrl;
    /**
     * This is an ordinary String instance field. Java serialization reads only a static final long
     * with this name, so this value is plain data carried by the constructor and setters and does
     * not set the class's serial version. Renaming or removing it affects only callers of its
     * accessors.
     */
    private String serialVersionUID;
    private String marketName;
    private String invoiceCheckCode;
    /**
     * id and useCreditId are separate strings, and nothing here ties one to the other.
     */
    private String id;
    private String useCreditId;
    private String createDate;
    /**
     * status and msg are free text; this class defines no allowed values and checks none.
     */
    private String status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBuyName() {
        return buyName;
    }

    public void setBuyName(String buyName) {
        this.buyName = buyName;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setSerialVersionUID(String serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getInvoiceCheckCode() {
        return invoiceCheckCode;
    }

    public void setInvoiceCheckCode(String invoiceCheckCode) {
        this.invoiceCheckCode = invoiceCheckCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUseCreditId() {
        return useCreditId;
    }

    public void setUseCreditId(String useCreditId) {
        this.useCreditId = useCreditId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Takes fourteen String parameters in field order, with serialVersionUID eighth. An argument
     * shifted by one position still compiles and silently lands in the wrong field.
     */
    public FpiaoEntity(String msg, String buyName, String invoiceAmount, String invoiceDate, String invoiceNum, String invoiceCode, String imgUrl, String serialVersionUID, String marketName, String invoiceCheckCode, String id, String useCreditId, String createDate, String status) {

        this.msg = msg;
        this.buyName = buyName;
        this.invoiceAmount = invoiceAmount;
        this.invoiceDate = invoiceDate;
        this.invoiceNum = invoiceNum;
        this.invoiceCode = invoiceCode;
        this.imgUrl = imgUrl;
        this.serialVersionUID = serialVersionUID;
        this.marketName = marketName;
        this.invoiceCheckCode = invoiceCheckCode;
        this.id = id;
        this.useCreditId = useCreditId;
        this.createDate = createDate;
        this.status = status;
    }

    /**
     * Leaves all fields null until setters are called.
     */
    public FpiaoEntity() {
    }
}
