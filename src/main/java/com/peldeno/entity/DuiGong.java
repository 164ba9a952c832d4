/*
 * Immutable view of one company account: the constructor sets all eight fields once and only
 * getters follow, so changing an account means building a new object. Serializable lets a whole
 * account be written into a Bundle or Intent extra.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 对公账户 (a company's bank account as the account list shows it)
 */
public class DuiGong implements Serializable {
    private String id;
    private String bankName;
    private String bankNumber;
    private String clearingNumber;//大额行号
    private String addTime;
    /**
     * status is a string code, so compare it as text, such as "1", not as a number.
     */
    private String status;//0待验证 1验证成功 2验证失败 3验证锁定
    private String bankLogo;
    private String isDelete;//1允许删除

    /**
     * Arguments go to fields one-to-one in this order, and all are Strings. Swapping two of them,
     * such as bankNumber and clearingNumber, still compiles.
     */
    public DuiGong(String id, String bankName, String bankNumber, String clearingNumber, String addTime, String status, String bankLogo, String isDelete) {
        this.id = id;
        this.bankName = bankName;
        this.bankNumber = bankNumber;
        this.clearingNumber = clearingNumber;
        this.addTime = addTime;
        this.status = status;
        this.bankLogo = bankLogo;
        this.isDelete = isDelete;
    }

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getClearingNumber() {
        return clearingNumber;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getStatus() {
        return status;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getIsDelete() {
        return isDelete;
    }
}
