/*
 * Wraps the IM auth service's login so that a successful login records the account in a static
 * field that getAccount reads. Failures and exceptions pass straight to the caller's callback.
 */
package com.peldeno.sixyun.nim.demo.uikit.api;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** The IM kit's entry points that the app uses. */
public class NimUIKit {
	private static String account;

	/** Logs in to IM; on success the kit keeps the account. */
	public static AbortableFuture<LoginInfo> login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
		AbortableFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(loginInfo);
		future.setCallback(new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				// Stored before the caller's onSuccess runs, so getAccount already returns the new
				// account inside that callback. It stays null until some login succeeds.
				account = param.getAccount();
				callback.onSuccess(param);
			}

			@Override
			public void onFailed(int code) {
				callback.onFailed(code);
			}

			@Override
			public void onException(Throwable exception) {
				callback.onException(exception);
			}
		});
		return future;
	}

	public static String getAccount() {
		return account;
	}
}
