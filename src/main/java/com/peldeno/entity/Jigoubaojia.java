/*
 * Immutable row: the constructor fills all seven columns at once and only getters follow, so a
 * changed row has to be built anew.
 */
package com.peldeno.entity;

/**
 * One row of an institution's quote table: the seven columns of the row, in order.
 */
public class Jigoubaojia {
	private String one;
	private String two;
	private String three;
	private String four;
	private String five;
	private String six;
	private String seven;

	/**
	 * Arguments map to columns by position, one through seven. All are Strings, so passing two in
	 * swapped order still compiles and shifts the row's cells.
	 */
	public Jigoubaojia(String one, String two, String three, String four, String five, String six, String seven) {
		this.one = one;
		this.two = two;
		this.three = three;
		this.four = four;
		this.five = five;
		this.six = six;
		this.seven = seven;
	}

	public String getOne() {
		return one;
	}

	public String getTwo() {
		return two;
	}

	public String getThree() {
		return three;
	}

	public String getFour() {
		return four;
	}

	public String getFive() {
		return five;
	}

	public String getSix() {
		return six;
	}

	public String getSeven() {
		return seven;
	}
}
