/*
 * Plain holder for one operator's five text fields, set and read through getters and setters with
 * no checks.
 */
package com.peldeno.entity;

/** An operator (caozuoyuan) of the company account: id, number, name, phone and mail. */
public class Caozy {
	/**
	 * cid is the record id and cznumber is a separate operator number; both are strings.
	 */
	private String cid;
	private String cznumber;
	private String caoname;
	/**
	 * Phone and mail are stored as given; nothing here checks their format.
	 */
	private String phone;
	private String mail;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCznumber() {
		return cznumber;
	}

	public void setCznumber(String cznumber) {
		this.cznumber = cznumber;
	}

	public String getCaoname() {
		return caoname;
	}

	public void setCaoname(String caoname) {
		this.caoname = caoname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
