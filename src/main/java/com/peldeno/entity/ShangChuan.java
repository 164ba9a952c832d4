package com.peldeno.entity;

import java.io.Serializable;

/** An uploaded document: its name, a title line and the file's URL. */
public class ShangChuan implements Serializable {
	private String name;
	private String title;
	private String value;

	public ShangChuan(String name, String title, String value) {
		this.name = name;
		this.title = title;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
}
