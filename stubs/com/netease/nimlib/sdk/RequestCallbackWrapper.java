/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.RequestCallbackWrapper), not the real one.
 * Folds the three RequestCallback answers into one onResult(code, result, exception):
 * success gives ResponseCode.RES_SUCCESS, a failure its code, an exception RES_EXCEPTION.
 */
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}
