package com.peldeno.view;

import org.json.JSONException;

import java.util.ArrayList;

/** The same JSON array splitting as json.JsonHelper, which some screens reach under this name. */
public class JsonHelper extends com.peldeno.json.JsonHelper {

	public static ArrayList<String> jsonStringToArrayList(String json, String key) throws JSONException {
		return jsonStringToLists(json, key);
	}
}
