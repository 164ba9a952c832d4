package com.peldeno.fragment;

/** The quotelist page of bill kind 6: the second page of the home tab, beside Frag0102 (as Frag0203 is on the quote tab). */
public class Frag0103 extends Frag0102 {
	@Override
	protected String type() {
		return "6";
	}
}
