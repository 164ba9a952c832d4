/*
 * Groups five string fields, with an empty constructor for setter-based filling, a five-argument
 * constructor and a toString that lists every field. Because bank_number and clearing_number are
 * Strings, leading zeros in them are kept exactly as given; a numeric type would drop them.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class KaiBank implements Serializable{

    private String bank_number;
    private String account_bank;
    private String bank_branch;
    private String clearing_number;
    private String bank_id;

    public KaiBank() {
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public String getClearing_number() {
        return clearing_number;
    }

    public void setClearing_number(String clearing_number) {
        this.clearing_number = clearing_number;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    /**
     * Parameters are assigned in declaration order, bank_number first and bank_id last.
     */
    public KaiBank(String bank_number, String account_bank, String bank_branch, String clearing_number, String bank_id) {
        this.bank_number = bank_number;
        this.account_bank = account_bank;
        this.bank_branch = bank_branch;
        this.clearing_number = clearing_number;
        this.bank_id = bank_id;
    }

    @Override
    public String toString() {
        // Prints all five fields in full, each quoted, with null shown as 'null'.
        return "KaiBank{" +
                "bank_number='" + bank_number + '\'' +
                ", account_bank='" + account_bank + '\'' +
                ", bank_branch='" + bank_branch + '\'' +
                ", clearing_number='" + clearing_number + '\'' +
                ", bank_id='" + bank_id + '\'' +
                '}';
    }
}
