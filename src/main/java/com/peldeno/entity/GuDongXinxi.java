/*
 * Stores one shareholder entry as a LitePal model. Extending DataSupport lets an instance be saved
 * to and loaded from a local table with LitePal's persistence methods. The constructor sets the
 * nine text fields, while the int id is left to the persistence layer or setId. toString prints
 * all ten values.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GuDongXinxi extends DataSupport implements Serializable{

	/**
	 * LitePal treats a field named id as the table's auto-increment key and fills it after a save.
	 * The constructor never sets it, so a new instance reads 0 until it is saved or set.
	 */
	private int id;
	private String gid;
	private String gdtype;
	private String gdname;
	private String gdshenfenhao;
	private String cityid;
	private String cityname;
	private String dengjidate;
	/**
	 * Registration date and expiry stay unparsed text.
	 */
	private String daoqiri;
	private String is_long;//是否为长期有效
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getGdtype() {
		return gdtype;
	}
	public void setGdtype(String gdtype) {
		this.gdtype = gdtype;
	}
	public String getGdname() {
		return gdname;
	}
	public void setGdname(String gdname) {
		this.gdname = gdname;
	}

	public String getGdshenfenhao() {
		return gdshenfenhao;
	}

	public void setGdshenfenhao(String gdshenfenhao) {
		this.gdshenfenhao = gdshenfenhao;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getDengjidate() {
		return dengjidate;
	}
	public void setDengjidate(String dengjidate) {
		this.dengjidate = dengjidate;
	}
	public String getDaoqiri() {
		return daoqiri;
	}
	public void setDaoqiri(String daoqiri) {
		this.daoqiri = daoqiri;
	}
	public String getIs_long() {
		return is_long;
	}

	public void setIs_long(String is_long) {
		this.is_long = is_long;
	}

	/**
	 * Takes every field except id, in declaration order. All parameters are Strings, so a
	 * misplaced argument compiles without complaint.
	 */
	public GuDongXinxi(String gid, String gdtype, String gdname, String gdshenfenhao,
                       String cityid, String cityname, String dengjidate, String daoqiri, String is_long) {

		this.gid = gid;
		this.gdtype = gdtype;
		this.gdname = gdname;
		this.gdshenfenhao = gdshenfenhao;
		this.cityid = cityid;
		this.cityname = cityname;
		this.dengjidate = dengjidate;
		this.daoqiri = daoqiri;
		this.is_long = is_long;
	}

	@Override
	public String toString() {
		// A null prints as 'null' inside quotes, which cannot be told apart from that literal
		// text.
		return "GuDongXinxi{" +
				"id=" + id +
				", gid='" + gid + '\'' +
				", gdtype='" + gdtype + '\'' +
				", gdname='" + gdname + '\'' +
				", gdshenfenhao='" + gdshenfenhao + '\'' +
				", cityid='" + cityid + '\'' +
				", cityname='" + cityname + '\'' +
				", dengjidate='" + dengjidate + '\'' +
				", daoqiri='" + daoqiri + '\'' +
				", is_long='" + is_long + '\'' +
				'}';
	}
}
