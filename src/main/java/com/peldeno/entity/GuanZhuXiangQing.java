/*
 * Holds ten text fields for one listed item: id, type, title, picture, content, totalepisode,
 * is_recommend, is_vip, is_end and a listener count. It can be created empty and filled by
 * setters, or built at once by the full constructor. Every accessor is a plain read or write.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class GuanZhuXiangQing  implements Serializable{

	private String id;
	private String type;
	private String title;
	private String pic;
	private String content;
	/**
	 * Counts and flags here are strings. Nothing parses totalepisode or checks the is_ fields, so
	 * any numeric or boolean comparison is left to the code that reads them.
	 */
	private String totalepisode;
	private String is_recommend;
	private String is_vip;
	private String is_end;
	private String listennum;//收听人数
	/**
	 * Leaves every field null.
	 */
	public GuanZhuXiangQing() {

	}

	/**
	 * Parameters match field order. All ten are Strings, so a shifted argument compiles unnoticed.
	 */
	public GuanZhuXiangQing(String id, String type, String title, String pic, String content, String totalepisode, String is_recommend, String is_vip, String is_end, String listennum) {

		this.id = id;
		this.type = type;
		this.title = title;
		this.pic = pic;
		this.content = content;
		this.totalepisode = totalepisode;
		this.is_recommend = is_recommend;
		this.is_vip = is_vip;
		this.is_end = is_end;
		this.listennum = listennum;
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
	public String getTotalepisode() {
		return totalepisode;
	}
	public void setTotalepisode(String totalepisode) {
		this.totalepisode = totalepisode;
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
	public String getIs_end() {
		return is_end;
	}
	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}
	public String getListennum() {
		return listennum;
	}
	public void setListennum(String listennum) {
		this.listennum = listennum;
	}
}
