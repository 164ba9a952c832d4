/*
 * Serializable holder for one payment row, so a whole row can be written into a Bundle or Intent
 * extra. Its fields are read and written only through plain getters and setters.
 */
package com.peldeno.entity;

import java.io.Serializable;

/** One deposit payment row of the bond list: order number, time, amount and pay status. */
public class BaoZJ01 implements Serializable {
	/**
	 * id identifies the row; out_trade_no is the order number and is kept separately.
	 */
	private String id;
	private String out_trade_no;
	private String create_time;
	/**
	 * The amount stays a String, so any arithmetic needs parsing first.
	 */
	private String money;
	private String pay_status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}
}
