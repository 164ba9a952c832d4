package com.peldeno.entity;

import org.litepal.crud.DataSupport;

/** A company the user looked up, kept in the local search history: its name and page. */
public class CunHistory extends DataSupport {
	private String name;
	private String url;

	public CunHistory() {
	}

	public CunHistory(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
