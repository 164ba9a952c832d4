package com.peldeno.entity;

import org.litepal.crud.DataSupport;

/** A word the user searched lessons for, kept in the local search history. */
public class CunHistory2 extends DataSupport {
	private String name;
	private String url;

	public CunHistory2(String name, String url) {
		this.name = name;
		this.url = url;
	}
}
