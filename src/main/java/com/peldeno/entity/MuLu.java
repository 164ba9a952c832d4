/*
 * Holds five string fields, with an all-argument constructor, an empty constructor, setters and a
 * toString that quotes each field.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class MuLu implements Serializable{

    private String id;// 课程章节id
    private String title;// 标题
    private String bofang;// 播放地址
    /**
     * time and shichang are both stored as given text; nothing in this class converts between them
     * or checks their format.
     */
    private String time;// 时间
    private String shichang;// 时长

    /**
     * Parameters follow declaration order: id, title, bofang, time, shichang.
     */
    public MuLu(String id, String title, String bofang, String time, String shichang) {
        this.id = id;
        this.title = title;
        this.bofang = bofang;
        this.time = time;
        this.shichang = shichang;
    }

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

    public String getBofang() {
        return bofang;
    }

    public void setBofang(String bofang) {
        this.bofang = bofang;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShichang() {
        return shichang;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public MuLu() {
    }

    @Override
    public String toString() {
        return "MuLu{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", bofang='" + bofang + '\'' +
                ", time='" + time + '\'' +
                ", shichang='" + shichang + '\'' +
                '}';
    }

}
