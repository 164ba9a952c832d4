package com.peldeno.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Splits a JSON array into its elements as text: the array under key in a JSON object, or with a
 * null key the JSON text itself as an array. Objects come back as their JSON text, strings as
 * themselves.
 */
public class JsonHelper {

	public static String[] jsonStringToArray(String json, String key) throws JSONException {
		JSONArray array = toArray(json, key);
		String[] items = new String[array.length()];
		for (int i = 0; i < array.length(); i++) {
			items[i] = array.get(i).toString();
		}
		return items;
	}

	public static ArrayList<String> jsonStringToLists(String json, String key) throws JSONException {
		JSONArray array = toArray(json, key);
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.get(i).toString());
		}
		return items;
	}

	private static JSONArray toArray(String json, String key) throws JSONException {
		if (key == null) {
			return new JSONArray(json);
		}
		return new JSONObject(json).getJSONArray(key);
	}
}
