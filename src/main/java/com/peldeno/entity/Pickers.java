package com.peldeno.entity;

/** One entry of a PickerScrollView: the text shown and the id behind it. */
public class Pickers {
	private String showConetnt;
	private String showId;

	public Pickers(String showConetnt, String showId) {
		this.showConetnt = showConetnt;
		this.showId = showId;
	}

	public String getShowConetnt() {
		return showConetnt;
	}

	public String getShowId() {
		return showId;
	}
}
