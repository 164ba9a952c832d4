/*
 * A plain holder for one institution's answer to an inquiry: seven String fields, each with a
 * getter and setter, and nothing derived. It has only the default constructor, so it is filled
 * field by field through the setters.
 */
package com.peldeno.entity;

/** An institution that answered an inquiry: its name, city, date, bill type and quoted rate. */
public class Xunjiajigou {
	private String company_id;
	private String company_name;
	private String city_name;
	private String created_at;
	private String draft_type;
	/**
	 * inter and wan are kept as received text; nothing here relates, converts or checks them.
	 */
	private String inter;
	private String wan;

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getDraft_type() {
		return draft_type;
	}

	public void setDraft_type(String draft_type) {
		this.draft_type = draft_type;
	}

	public String getInter() {
		return inter;
	}

	public void setInter(String inter) {
		this.inter = inter;
	}

	public String getWan() {
		return wan;
	}

	public void setWan(String wan) {
		this.wan = wan;
	}
}
