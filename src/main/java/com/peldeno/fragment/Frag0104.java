package com.peldeno.fragment;

/** The quotelist page of bill kind 4: a home-tab page that Fragment01 declares but does not show. */
public class Frag0104 extends Frag0102 {
	@Override
	protected String type() {
		return "4";
	}
}
