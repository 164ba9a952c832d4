/*
 * Holds six string fields, filled through either the empty constructor with setters or the
 * six-argument constructor, and printable via toString. totalnum and listennum are Strings, so any
 * arithmetic on them needs parsing first. Integer.parseInt throws NumberFormatException on empty
 * or non-digit text such as "" or "1.5".
 */
package com.peldeno.entity;

import java.io.Serializable;

public class Ketang implements Serializable{
    private String id;
    private String title;
    private String content;
    private String totalnum;
    private String pic;
    private String listennum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Assigns parameters in declaration order: id, title, content, totalnum, pic, listennum.
     */
    public Ketang(String id, String title, String content, String totalnum, String pic, String listennum) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.totalnum = totalnum;
        this.pic = pic;
        this.listennum = listennum;
    }

    public Ketang() {
    }

    @Override
    public String toString() {
        // Includes content in full and quoted, so a long content string produces an equally long
        // line wherever the object is logged.
        return "Ketang{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", totalnum='" + totalnum + '\'' +
                ", pic='" + pic + '\'' +
                ", listennum='" + listennum + '\'' +
                '}';
    }
}
