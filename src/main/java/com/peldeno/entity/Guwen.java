/*
 * Plain holder for one consultant's nine text fields, read and written through getters and setters
 * with no checks or derived values.
 */
package com.peldeno.entity;

/**
 * One consultant (adviser) of the consultant list.
 */
public class Guwen {
	private String id;
	private String nickname;
	private String avatar;
	/**
	 * phone is stored as set, without any format check.
	 */
	private String phone;
	/**
	 * type is a text code; this class does not interpret its values.
	 */
	private String type;
	/**
	 * rate, servicenum and experience are Strings, so sorting or comparing them as numbers needs
	 * parsing first. Compared as text, "10" sorts before "9".
	 */
	private String rate;
	private String servicenum;
	private String experience;
	private String introduce;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getServicenum() {
		return servicenum;
	}

	public void setServicenum(String servicenum) {
		this.servicenum = servicenum;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
