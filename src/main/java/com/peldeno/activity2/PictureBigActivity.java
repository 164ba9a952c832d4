/*
 * Hands the inherited Item_dynamicpic viewer a one-item list holding the "urlpic" extra, starting
 * at index 0.
 */
package com.peldeno.activity2;

import android.os.Bundle;

import com.peldeno.activity.Item_dynamicpic;

import java.util.ArrayList;

/** One picture, the address in "urlpic", shown large. */
public class PictureBigActivity extends Item_dynamicpic {

	@Override
	protected ArrayList<String> pictures(Bundle bundle) {
		ArrayList<String> pictures = new ArrayList<String>();
		pictures.add(bundle.getString("urlpic"));
		return pictures;
	}

	@Override
	protected int first(Bundle bundle) {
		return 0;
	}
}
