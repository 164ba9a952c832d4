/*
 * Data holder for one forum post or reply, filled through setters and read through getters with no
 * checks. Counts and times are Strings, and pictures holds Icon2 entries, each giving one full
 * image URL.
 */
package com.peldeno.entity;

import java.util.List;

/**
 * One forum post or reply: author, title, content, counts and its pictures.
 */
public class Dynamic2 {
	/**
	 * id identifies the post; uid identifies its author.
	 */
	private String id;
	private String uid;
	private String title;
	private String content;
	/**
	 * reply_times, favorite_count and attention_count are counts kept as text, so adding one means
	 * parsing first: "9" becomes 9, then 10, then "10".
	 */
	private String reply_times;
	/**
	 * create_time is stored exactly as set; no parsing or formatting happens here.
	 */
	private String create_time;
	private String favorite_count;
	private String attention_count;
	/**
	 * Held by reference as set, and null until setPictures is called.
	 */
	private List<Icon2> pictures;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply_times() {
		return reply_times;
	}

	public void setReply_times(String reply_times) {
		this.reply_times = reply_times;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFavorite_count() {
		return favorite_count;
	}

	public void setFavorite_count(String favorite_count) {
		this.favorite_count = favorite_count;
	}

	public String getAttention_count() {
		return attention_count;
	}

	public void setAttention_count(String attention_count) {
		this.attention_count = attention_count;
	}

	public List<Icon2> getPictures() {
		return pictures;
	}

	public void setPictures(List<Icon2> pictures) {
		this.pictures = pictures;
	}
}
