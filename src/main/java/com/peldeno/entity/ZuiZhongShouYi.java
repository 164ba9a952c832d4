/*
 * Holds nine text values and an int id as a LitePal record, so the library can store it as a row
 * of a local table and load it back; it is also Serializable. The constructor fills every text
 * field, accessors read or replace one field each, and toString renders them all. No value is
 * checked or parsed.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ZuiZhongShouYi extends DataSupport implements Serializable {

    /**
     * Left out of the constructor, so it is 0 until setId runs or LitePal assigns it. zid is a
     * separate text field and is not tied to this key.
     */
    private int id;

    private String zid;

    private String zname;

    private String zshenfenhao;

    private String zphone;

    private String ztongxunid;

    private String ztongxunaddress;

    private String dengjidate;

    private String daoqiri; //到期日

    /**
     * Stored as text, so the values that mark this flag are a convention among callers; nothing
     * here checks them.
     */
    private String is_long; //是否长期有效

    /**
     * Sets the nine text fields in declaration order and leaves id at its default of 0. All
     * parameters are Strings, so a swapped argument still compiles.
     */
    public ZuiZhongShouYi(String zid, String zname, String zshenfenhao, String zphone, String ztongxunid, String ztongxunaddress, String dengjidate, String daoqiri, String is_long) {
        this.zid = zid;
        this.zname = zname;
        this.zshenfenhao = zshenfenhao;
        this.zphone = zphone;
        this.ztongxunid = ztongxunid;
        this.ztongxunaddress = ztongxunaddress;
        this.dengjidate = dengjidate;
        this.daoqiri = daoqiri;
        this.is_long = is_long;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public String getZshenfenhao() {
        return zshenfenhao;
    }

    public void setZshenfenhao(String zshenfenhao) {
        this.zshenfenhao = zshenfenhao;
    }

    public String getZphone() {
        return zphone;
    }

    public void setZphone(String zphone) {
        this.zphone = zphone;
    }

    public String getZtongxunid() {
        return ztongxunid;
    }

    public void setZtongxunid(String ztongxunid) {
        this.ztongxunid = ztongxunid;
    }

    public String getZtongxunaddress() {
        return ztongxunaddress;
    }

    public void setZtongxunaddress(String ztongxunaddress) {
        this.ztongxunaddress = ztongxunaddress;
    }

    public String getDengjidate() {
        return dengjidate;
    }

    public void setDengjidate(String dengjidate) {
        this.dengjidate = dengjidate;
    }

    public String getDaoqiri() {
        return daoqiri;
    }

    public void setDaoqiri(String daoqiri) {
        this.daoqiri = daoqiri;
    }

    public String getIs_long() {
        return is_long;
    }

    public void setIs_long(String is_long) {
        this.is_long = is_long;
    }

    /**
     * id prints unquoted and text fields single-quoted. A null field shows as the word null in
     * quotes, e.g. daoqiri='null'.
     */
    @Override
    public String toString() {
        return "ZuiZhongShouYi{" +
                "id=" + id +
                ", zid='" + zid + '\'' +
                ", zname='" + zname + '\'' +
                ", zshenfenhao='" + zshenfenhao + '\'' +
                ", zphone='" + zphone + '\'' +
                ", ztongxunid='" + ztongxunid + '\'' +
                ", ztongxunaddress='" + ztongxunaddress + '\'' +
                ", dengjidate='" + dengjidate + '\'' +
                ", daoqiri='" + daoqiri + '\'' +
                ", is_long='" + is_long + '\'' +
                '}';
    }
}
