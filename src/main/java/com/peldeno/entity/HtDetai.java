/*
 * Carries six string fields and two string lists. They are filled either by the no-argument
 * constructor followed by setters, or by the eight-argument constructor. There is no toString,
 * equals or hashCode here, so printing or comparing instances falls back to Object's
 * identity-based versions. Being Serializable, both lists are serialized along with the strings.
 */
package com.peldeno.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HtDetai implements Serializable {

    private String htname;
    private String htnumber;
    private String mainame;
    private String money;
    private String youxiaodate;
    private String qianshudate;
    private ArrayList<String> suoluelist;
    private ArrayList<String> zhenshilist;

    /**
     * Leaves every field null, including both lists. A caller that reads getSuoluelist or
     * getZhenshilist before setting them gets null rather than an empty list.
     */
    public HtDetai() {
    }

    public String getHtname() {
        return htname;
    }

    public void setHtname(String htname) {
        this.htname = htname;
    }

    public String getHtnumber() {
        return htnumber;
    }

    public void setHtnumber(String htnumber) {
        this.htnumber = htnumber;
    }

    public String getMainame() {
        return mainame;
    }

    public void setMainame(String mainame) {
        this.mainame = mainame;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getYouxiaodate() {
        return youxiaodate;
    }

    public void setYouxiaodate(String youxiaodate) {
        this.youxiaodate = youxiaodate;
    }

    public String getQianshudate() {
        return qianshudate;
    }

    public void setQianshudate(String qianshudate) {
        this.qianshudate = qianshudate;
    }

    /**
     * Returns the stored reference; the setter and constructor both keep whatever list they
     * receive without copying it.
     */
    public ArrayList<String> getSuoluelist() {
        return suoluelist;
    }

    public void setSuoluelist(ArrayList<String> suoluelist) {
        this.suoluelist = suoluelist;
    }

    public ArrayList<String> getZhenshilist() {
        return zhenshilist;
    }

    public void setZhenshilist(ArrayList<String> zhenshilist) {
        this.zhenshilist = zhenshilist;
    }

    /**
     * Assigns its eight parameters in declaration order, htname first and zhenshilist last.
     */
    public HtDetai(String htname, String htnumber, String mainame, String money, String youxiaodate, String qianshudate, ArrayList<String> suoluelist, ArrayList<String> zhenshilist) {
        this.htname = htname;
        this.htnumber = htnumber;
        this.mainame = mainame;
        this.money = money;
        this.youxiaodate = youxiaodate;
        this.qianshudate = qianshudate;
        this.suoluelist = suoluelist;
        this.zhenshilist = zhenshilist;
    }
}
