/*
 * Holds one record of seven text fields plus an int id as a LitePal model. Extending DataSupport
 * lets the library map each field to a column of this class's own table, and Serializable lets a
 * whole record be serialized as one object. The seven-argument constructor fills every field
 * except id, which stays 0 until setId assigns it or LitePal saves the row. toString writes all
 * eight fields on one line.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Bank extends DataSupport implements Serializable{
    /**
     * Row identifier for LitePal; it is 0, the Java default, for a record that has not been saved
     * or given an id.
     */
    private int id;
    private String kid;
    private String kainame;
    private String banknumber;
    private String kaibank;
    private String kaizhihang;
    private String xuanze;
    private String flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getKainame() {
        return kainame;
    }

    public void setKainame(String kainame) {
        this.kainame = kainame;
    }

    public String getBanknumber() {
        return banknumber;
    }

    public void setBanknumber(String banknumber) {
        this.banknumber = banknumber;
    }

    public String getKaibank() {
        return kaibank;
    }

    public void setKaibank(String kaibank) {
        this.kaibank = kaibank;
    }

    public String getKaizhihang() {
        return kaizhihang;
    }

    public void setKaizhihang(String kaizhihang) {
        this.kaizhihang = kaizhihang;
    }

    public String getXuanze() {
        return xuanze;
    }

    public void setXuanze(String xuanze) {
        this.xuanze = xuanze;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Assigns the seven fields as given, with no checks, so null arguments stay null; id keeps its
     * default.
     */
    public Bank(String kid, String kainame, String banknumber, String kaibank, String kaizhihang, String xuanze, String flag) {
        this.kid = kid;
        this.kainame = kainame;
        this.banknumber = banknumber;
        this.kaibank = kaibank;
        this.kaizhihang = kaizhihang;
        this.xuanze = xuanze;
        this.flag = flag;
    }

    /**
     * Quotes each string field, so a null kainame prints as kainame='null' and an empty one as
     * kainame=''.
     */
    @Override
    public String toString() {
        return "Bank{" +
                "id=" + id +
                ", kid='" + kid + '\'' +
                ", kainame='" + kainame + '\'' +
                ", banknumber='" + banknumber + '\'' +
                ", kaibank='" + kaibank + '\'' +
                ", kaizhihang='" + kaizhihang + '\'' +
                ", xuanze='" + xuanze + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
