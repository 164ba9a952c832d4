/*
 * Stores a saved item as a LitePal record. Extending DataSupport lets instances be saved to and
 * loaded from the local database, while Serializable lets them be passed as one object.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 收藏的内容
 */
public class ShouCang extends DataSupport implements Serializable {

    /**
     * LitePal treats a field named id as the record's primary key and fills it on save. The
     * constructor does not set it, so it stays 0 until then.
     */
    private int id;

    private String sid;
    private String title;
    private String content;
    /**
     * Counts such as totalnum and listennum are stored as text, so they sort and compare as
     * strings, where "10" comes before "9".
     */
    private String totalnum;
    private String pic;
    private String listennum;
    private String flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getListennum() {
        return listennum;
    }

    public void setListennum(String listennum) {
        this.listennum = listennum;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Takes the seven text fields in declaration order and leaves id alone.
     */
    public ShouCang(String sid, String title, String content, String totalnum, String pic, String listennum, String flag) {
        this.sid = sid;
        this.title = title;
        this.content = content;
        this.totalnum = totalnum;
        this.pic = pic;
        this.listennum = listennum;
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Prints id unquoted and the other fields quoted. Null fields appear as 'null', and a
        // fresh unsaved item shows id=0.
        return "ShouCang{" +
                "id=" + id +
                ", sid='" + sid + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", totalnum='" + totalnum + '\'' +
                ", pic='" + pic + '\'' +
                ", listennum='" + listennum + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
