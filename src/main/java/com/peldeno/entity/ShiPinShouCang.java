/*
 * Holds one favourite lesson as eleven String fields. As a LitePal DataSupport subclass, its
 * instances can be saved to and read back from the device database, with the fields stored as
 * columns. The constructor fills every field at once in its parameter order. Each field has a
 * plain getter and setter, so nothing is derived or checked here.
 */
package com.peldeno.entity;

import org.litepal.crud.DataSupport;

/** A saved lesson (video or audio course) of the favourites list. */
public class ShiPinShouCang extends DataSupport {
	private String ssid;
	private String type;
	private String title;
	private String pic;
	private String content;
	private String is_end;
	private String totalepisode;
	private String listennum;
	private String is_recommend;
	private String is_vip;
	private String flag;

	/**
	 * Arguments are positional and all Strings, so swapping two of them, such as title and
	 * content, still compiles and is stored unnoticed. No value is parsed or validated, so a count
	 * or a flag arrives exactly as the caller's text.
	 */
	public ShiPinShouCang(String ssid, String type, String title, String pic, String content, String is_end, String totalepisode, String listennum, String is_recommend, String is_vip, String flag) {
		this.ssid = ssid;
		this.type = type;
		this.title = title;
		this.pic = pic;
		this.content = content;
		this.is_end = is_end;
		this.totalepisode = totalepisode;
		this.listennum = listennum;
		this.is_recommend = is_recommend;
		this.is_vip = is_vip;
		this.flag = flag;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
