package com.peldeno.entity;

/** One episode of a lesson: its id, the lesson's id and the media address. */
public class ZiShiPin {
	private String id;
	private String cid;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
