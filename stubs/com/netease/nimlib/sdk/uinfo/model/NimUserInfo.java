/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.uinfo.model.NimUserInfo), not the real
 * one. A user's IM profile: account, nickname and avatar URL.
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {

    String getAccount();

    String getName();

    String getAvatar();
}
