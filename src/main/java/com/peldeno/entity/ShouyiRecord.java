package com.peldeno.entity;

/** One earnings record: the amount and when it was booked. */
public class ShouyiRecord {
	private String money;
	private String time;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
