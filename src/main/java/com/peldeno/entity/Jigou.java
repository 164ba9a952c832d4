/*
 * Plain holder for one institution row. Every field is a String set and read through getters and
 * setters with no parsing, so prices and rank stay as text.
 */
package com.peldeno.entity;

/** A quoting institution as the quote lists show it: name, city, rank and its prices for state-owned, city and rural banks' bills. */
public class Jigou {
	/**
	 * quote_id identifies the quote and is separate from the institution name that is shown.
	 */
	private String quote_id;
	private String institution_name;
	private String city_name;
	/**
	 * rank is text, so ordering by it as a number needs parsing; compared as strings, "10" sorts
	 * before "2".
	 */
	private String rank;
	/**
	 * country, countryside and city hold the three bank-type prices. The city field is a price,
	 * distinct from city_name, which is the institution's location.
	 */
	private String country;
	private String countryside;
	private String city;

	public String getQuote_id() {
		return quote_id;
	}

	public void setQuote_id(String quote_id) {
		this.quote_id = quote_id;
	}

	public String getInstitution_name() {
		return institution_name;
	}

	public void setInstitution_name(String institution_name) {
		this.institution_name = institution_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryside() {
		return countryside;
	}

	public void setCountryside(String countryside) {
		this.countryside = countryside;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
