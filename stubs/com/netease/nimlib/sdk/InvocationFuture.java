/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.InvocationFuture), not the real one.
 * The pending answer of a service call; the callback receives it on the main thread.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
