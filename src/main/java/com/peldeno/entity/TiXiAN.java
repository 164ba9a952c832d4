/*
 * Carries one cash-out record as eleven Strings that are set once through the constructor and read
 * only through getters, so an instance does not change after it is built. Being Serializable, it
 * can be put into an Intent or Bundle and handed whole to another screen.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 提现记录 (one cash-out of the company's account)
 */
public class TiXiAN implements Serializable {
    private String cashOutAmount;
    private String cashOutLeftAmount;
    private String bankName;
    private String accountNo;
    private String createTime;
    private String status;//0审核中 1处理中 2提现成功 3提现失败
    private String fictitiousAccount;
    private String failMsg;
    private String clearingNumber;
    private String legalName;
    private String legalPhone;

    /**
     * Parameters are positional Strings in field order. The amounts and createTime are kept as the
     * text received, with no parsing or formatting, so callers must convert them before doing
     * arithmetic or comparing them.
     */
    public TiXiAN(String cashOutAmount, String cashOutLeftAmount, String bankName, String accountNo, String createTime, String status,
                  String fictitiousAccount, String failMsg, String clearingNumber, String legalName, String legalPhone) {
        this.cashOutAmount = cashOutAmount;
        this.cashOutLeftAmount = cashOutLeftAmount;
        this.bankName = bankName;
        this.accountNo = accountNo;
        this.createTime = createTime;
        this.status = status;
        this.fictitiousAccount = fictitiousAccount;
        this.failMsg = failMsg;
        this.clearingNumber = clearingNumber;
        this.legalName = legalName;
        this.legalPhone = legalPhone;
    }

    public String getCashOutAmount() {
        return cashOutAmount;
    }

    public String getCashOutLeftAmount() {
        return cashOutLeftAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getFictitiousAccount() {
        return fictitiousAccount;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getClearingNumber() {
        return clearingNumber;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getLegalPhone() {
        return legalPhone;
    }
}
