package com.peldeno.entity;

import org.litepal.crud.DataSupport;

/** A chosen bill-list filter kept in LitePal: the text shown, which filter it is (flag "1" to "5") and the id sent to the backend. */
public class Shaivalue extends DataSupport {
	private String value;
	private String flag;
	private String xid;

	public Shaivalue(String value, String flag, String xid) {
		this.value = value;
		this.flag = flag;
		this.xid = xid;
	}

	public String getValue() {
		return value;
	}

	public String getFlag() {
		return flag;
	}

	public String getXid() {
		return xid;
	}
}
