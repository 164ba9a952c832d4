/*
 * Holds ten string fields, with an empty constructor and a ten-argument one, and no toString. The
 * two flag fields are Strings rather than booleans, so a check must compare text. For example,
 * "1".equals(getIs_vip()) is false for null or for any other string, instead of throwing.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class MianFeiKeTang implements Serializable {
    private String id;// 课堂id
    private String type;// 课程类型
    private String title;// 课程名称
    private String pic;// 课程图片
    private String content;//简介
    private String is_end;// 是否连载中
    private String totalepisode;// 更新集数
    private String listennum;// 当前收听数
    /**
     * Because the value is text, "1" and " 1" are different values; nothing here trims or
     * validates what the setter receives.
     */
    private String is_recommend; // 是否推荐 0：不推荐；1：推荐
    private String is_vip; //是否Vip专享 0：普通；1：Vip专享


    public MianFeiKeTang() {
    }

    /**
     * Ten parameters in declaration order from id to is_vip. All are Strings, so the compiler
     * cannot catch arguments passed in the wrong position.
     */
    public MianFeiKeTang(String id, String type, String title, String pic, String content, String is_end, String totalepisode, String listennum, String is_recommend, String is_vip) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.pic = pic;
        this.content = content;
        this.is_end = is_end;
        this.totalepisode = totalepisode;
        this.listennum = listennum;
        this.is_recommend = is_recommend;
        this.is_vip = is_vip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getTotalepisode() {
        return totalepisode;
    }

    public void setTotalepisode(String totalepisode) {
        this.totalepisode = totalepisode;
    }

    public String getListennum() {
        return listennum;
    }

    public void setListennum(String listennum) {
        this.listennum = listennum;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}
