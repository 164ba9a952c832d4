/*
 * Persists one record of eight text fields plus an int id as a LitePal model: extending
 * DataSupport maps the fields to a table for this class, and Serializable lets the object be
 * serialized whole. BoFangF and BoFangZ declare identical fields, getters, setters, constructor
 * and toString, yet each class is stored in its own table, so a change to one class does not carry
 * over to the others.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class BoFang extends DataSupport implements Serializable {
    /**
     * Row id; stays 0 until setId assigns it or LitePal saves the record.
     */
    private int id;
    private String xuhao;
    private String musicid;
    private String title;
    private String boci;
    private String shijian;
    private String shichang;
    private String downurl;
    private String picurl;


    public String getXuhao() {
        return xuhao;
    }

    public void setXuhao(String xuhao) {
        this.xuhao = xuhao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMusicid() {
        return musicid;
    }

    public void setMusicid(String musicid) {
        this.musicid = musicid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBoci() {
        return boci;
    }

    public void setBoci(String boci) {
        this.boci = boci;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getShichang() {
        return shichang;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * Sets every field except id, with no checks, so nulls are kept as given.
     */
    public BoFang(String xuhao, String musicid, String title, String boci, String shijian, String shichang, String downurl, String picurl) {
        this.xuhao = xuhao;
        this.musicid = musicid;
        this.title = title;
        this.boci = boci;
        this.shijian = shijian;
        this.shichang = shichang;
        this.downurl = downurl;
        this.picurl = picurl;
    }

    /**
     * Quotes each string field, so a null title prints as title='null'.
     */
    @Override
    public String toString() {
        return "BoFang{" +
                "id=" + id +
                ", xuhao='" + xuhao + '\'' +
                ", musicid='" + musicid + '\'' +
                ", title='" + title + '\'' +
                ", boci='" + boci + '\'' +
                ", shijian='" + shijian + '\'' +
                ", shichang='" + shichang + '\'' +
                ", downurl='" + downurl + '\'' +
                ", picurl='" + picurl + '\'' +
                '}';
    }
}
