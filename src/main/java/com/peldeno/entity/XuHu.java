/*
 * Carries nine text values, including its id, which the constructor sets together and getters and
 * setters then read or replace one by one. It is Serializable, but it has no persistence base
 * class and no toString, so printing it gives only the default class-and-hash form.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class XuHu implements Serializable {

    /**
     * The key here is a String, not an int, so any text, including null, is accepted as the id.
     */
    private String id;

    private String fictitiousAccount;   //开户号

    private String bankType;

    /**
     * The three amount fields are plain strings; no method relates them to each other or checks
     * that they are numbers.
     */
    private String imtAmt;

    private String useAmt;

    private String refuseAmt;

    private String status;

    private String createTime;

    private String useStatus;

    /**
     * Sets all nine fields in parameter order without checks. There is no no-argument constructor,
     * so code that creates one with new must supply every value.
     */
    public XuHu(String id, String fictitiousAccount, String bankType, String imtAmt, String useAmt, String refuseAmt, String status, String createTime, String useStatus) {
        this.id = id;
        this.fictitiousAccount = fictitiousAccount;
        this.bankType = bankType;
        this.imtAmt = imtAmt;
        this.useAmt = useAmt;
        this.refuseAmt = refuseAmt;
        this.status = status;
        this.createTime = createTime;
        this.useStatus = useStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFictitiousAccount() {
        return fictitiousAccount;
    }

    public void setFictitiousAccount(String fictitiousAccount) {
        this.fictitiousAccount = fictitiousAccount;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getImtAmt() {
        return imtAmt;
    }

    public void setImtAmt(String imtAmt) {
        this.imtAmt = imtAmt;
    }

    public String getUseAmt() {
        return useAmt;
    }

    public void setUseAmt(String useAmt) {
        this.useAmt = useAmt;
    }

    public String getRefuseAmt() {
        return refuseAmt;
    }

    public void setRefuseAmt(String refuseAmt) {
        this.refuseAmt = refuseAmt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
