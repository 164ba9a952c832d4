package com.peldeno.activity;

import android.os.Bundle;

import com.peldeno.DemoApplication;

import java.util.ArrayList;

/**
 * A bill's front picture ("front_path") and, when there is one, its back ("back_path"), opened
 * on the one tapped, which the caller keeps in the application object (setOne: 0 front, 1 back).
 */
public class Item_picture extends Item_dynamicpic {

	@Override
	protected ArrayList<String> pictures(Bundle bundle) {
		ArrayList<String> pictures = new ArrayList<String>();
		pictures.add(bundle.getString("front_path"));
		if (bundle.getString("back_path") != null) {
			pictures.add(bundle.getString("back_path"));
		}
		return pictures;
	}

	@Override
	protected int first(Bundle bundle) {
		return ((DemoApplication) getApplication()).getOne();
	}
}
