package com.peldeno.entity;

/**
 * One row of the deposit (bond) record list: amount, payment type and time.
 */
public class BaozjinRecord {
	private String money;
	private String pay_type;
	private String time;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
