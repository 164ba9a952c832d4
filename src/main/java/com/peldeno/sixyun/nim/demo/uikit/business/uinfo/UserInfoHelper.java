package com.peldeno.sixyun.nim.demo.uikit.business.uinfo;

/**
 * The name to show for an IM account. The IM stand-in keeps no user profiles, so the account
 * itself is the name; an empty account shows as empty.
 */
public class UserInfoHelper {

	public static String getUserName(String account) {
		return account == null ? "" : account;
	}
}
