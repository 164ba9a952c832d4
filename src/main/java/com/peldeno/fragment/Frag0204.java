package com.peldeno.fragment;

/** The quote-tab counterpart of Frag0104, which Fragment02 declares but does not show. */
public class Frag0204 extends Frag0104 {
}
