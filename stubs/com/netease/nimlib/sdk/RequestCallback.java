/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.RequestCallback), not the real one.
 * The answer to an asynchronous request: success with its result, a failure code, or an exception.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
