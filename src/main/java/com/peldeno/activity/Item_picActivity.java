package com.peldeno.activity;

import android.os.Bundle;

/** The pictures in "img_item", opened on the one at index "id". */
public class Item_picActivity extends Item_dynamicpic {

	@Override
	protected int first(Bundle bundle) {
		return bundle.getInt("id");
	}
}
