/*
 * Holds one account's fields with getters and setters and no other logic.
 */
package com.peldeno.entity;

/**
 * One discount account from /api/v2/bank/list: its id, bank, account number and clearing number.
 */
public class BankLs {
    /**
     * Each field starts non-null, so if a setter is never called, the getter still returns a value
     * that needs no null check.
     */
    private String id = "";
    private String bank_name = "";
    private String bank_number = "";
    private String clearing_number = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getClearing_number() {
        return clearing_number;
    }

    public void setClearing_number(String clearing_number) {
        this.clearing_number = clearing_number;
    }
}
