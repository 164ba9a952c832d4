package com.peldeno.entity;

/** A company on the hot-search list: its name and page. */
public class HotMen {
	private String company_name;
	private String company_url;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_url() {
		return company_url;
	}

	public void setCompany_url(String company_url) {
		this.company_url = company_url;
	}
}
