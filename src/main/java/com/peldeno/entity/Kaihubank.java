/*
 * Pairs two strings with an empty constructor and a two-argument one. Unlike KaiBank it does not
 * implement Serializable, so ObjectOutputStream.writeObject on an instance throws
 * NotSerializableException.
 */
package com.peldeno.entity;

public class Kaihubank {
    //开户行的名字
    private String name;

    //责任人的卡号
    private String bank_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public Kaihubank(String name, String bank_num) {
        this.name = name;
        this.bank_num = bank_num;
    }

    public Kaihubank() {
    }
}
