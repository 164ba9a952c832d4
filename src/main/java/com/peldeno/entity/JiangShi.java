/*
 * Data holder for one lecturer, filled field by field through setters with no checks; every field
 * is a String.
 */
package com.peldeno.entity;

/** A lecturer of the bill classroom, as the classroom index lists them. */
public class JiangShi {
	/**
	 * id identifies the lecturer; pic holds its picture reference as a string.
	 */
	private String id;
	private String name;
	private String content;
	private String pic;
	private String times;
	/**
	 * bill_class_count is a count kept as text, so it needs parsing before any arithmetic.
	 */
	private String bill_class_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public void setBill_class_count(String bill_class_count) {
		this.bill_class_count = bill_class_count;
	}
}
