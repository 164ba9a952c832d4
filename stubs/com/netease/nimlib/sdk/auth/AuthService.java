/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.auth.AuthService), not the real one.
 * There is no IM server here: login() accepts the LoginInfo it is given and answers onSuccess
 * with it (on the main looper); logout() forgets it. Nothing kicks this client out, so
 * getKickedClientType() stays 0.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.CallbackFuture;

public class AuthService {

    private LoginInfo current;
    private int kickedClientType;

    AuthService() {
    }

    public synchronized AbortableFuture<LoginInfo> login(LoginInfo info) {
        CallbackFuture<LoginInfo> future = new CallbackFuture<LoginInfo>();
        current = info;
        future.succeed(info);
        return future;
    }

    public synchronized void logout() {
        current = null;
    }

    public synchronized int getKickedClientType() {
        return kickedClientType;
    }
}
