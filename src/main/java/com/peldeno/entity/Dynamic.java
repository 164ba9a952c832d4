/*
 * Data holder for one post, filled through setters and read through getters. All scalar fields are
 * Strings, and pictures holds Icon entries for the post's images.
 */
package com.peldeno.entity;

import java.util.List;

/**
 * One post of the dynamic (circle) list: author, time, distance, content, like and comment counts and its pictures.
 */
public class Dynamic {
	/**
	 * id identifies the post; uid identifies its author.
	 */
	private String id;
	private String uid;
	private String add_time;
	/**
	 * distance is kept as text as set; nothing here computes or formats it.
	 */
	private String distance;
	private String content;
	/**
	 * is_zan and num_zan are text, so a count change means parsing num_zan, adding to it and
	 * storing the result back as a string; for example, "4" becomes "5".
	 */
	private String is_zan;
	private String num_zan;
	private String num_comment;
	/**
	 * The list is held as set and is null until setPictures is called, so check it before
	 * iterating.
	 */
	private List<Icon> pictures;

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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(String is_zan) {
		this.is_zan = is_zan;
	}

	public void setNum_zan(String num_zan) {
		this.num_zan = num_zan;
	}

	public String getNum_comment() {
		return num_comment;
	}

	public void setNum_comment(String num_comment) {
		this.num_comment = num_comment;
	}

	public List<Icon> getPictures() {
		return pictures;
	}

	public void setPictures(List<Icon> pictures) {
		this.pictures = pictures;
	}
}
