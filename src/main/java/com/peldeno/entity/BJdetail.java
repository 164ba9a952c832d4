/*
 * Plain data holder for one detail line, filled and read through getters and setters with no
 * checks. Every field is a String, so the highlight flag and the four values stay as text.
 */
package com.peldeno.entity;

/** One line of a quote's detail: its code, title, highlight flag and up to four values. */
public class BJdetail {
	private String code;
	private String title;
	/**
	 * Kept as a String, not a boolean; whoever reads it decides what its values mean.
	 */
	private String is_light;
	/**
	 * one through four hold the values in column order; any that are never set stay null.
	 */
	private String one;
	private String two;
	private String three;
	private String four;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIs_light() {
		return is_light;
	}

	public void setIs_light(String is_light) {
		this.is_light = is_light;
	}

	public String getOne() {
		return one;
	}

	public void setOne(String one) {
		this.one = one;
	}

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public String getThree() {
		return three;
	}

	public void setThree(String three) {
		this.three = three;
	}

	public String getFour() {
		return four;
	}

	public void setFour(String four) {
		this.four = four;
	}
}
