/*
 * Stand-in for the fastjson library (com.alibaba.fastjson.JSON), not the real one.
 * Only JSON.parse(String), which UploadjindbgActivity calls on a WebView script result, written on
 * Android's org.json: it reads one JSON value and returns it as a String, Number, Boolean, null,
 * or an org.json object/array.
 */
package com.alibaba.fastjson;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSON {

    public static Object parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            throw new IllegalArgumentException("not JSON: " + text, e);
        }
    }
}
