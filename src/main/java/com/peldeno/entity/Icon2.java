package com.peldeno.entity;

/**
 * One picture of a forum post, by its full URL.
 */
public class Icon2 {
	private String urls;

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}
}
