/*
 * Holds public string constants whose values equal their own field names, so each can be
 * referenced without retyping the text.
 */
package com.peldeno.sixyun.nim.demo.uikit.impl.cache;

public class UIKitLogTag {

    public static final String CONTACT = "CONTACT";

    public static final String FRIEND_CACHE = "FRIEND_CACHE";

    public static final String ROBOT_CACHE = "ROBOT_CACHE";

    public static final String TEAM_CACHE = "TEAM_CACHE";

    public static final String USER_CACHE = "USER_CACHE";
}
