package com.peldeno.entity;

/** One entry of a bank picker: the id the backend wants and the bank name shown. */
public class BankL {
	private String id;
	private String bank_name;

	public BankL(String id, String bank_name) {
		this.id = id;
		this.bank_name = bank_name;
	}

	public String getId() {
		return id;
	}

	public String getBank_name() {
		return bank_name;
	}
}
