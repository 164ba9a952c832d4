/*
 * Part of the stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not the real one.
 * The AbortableFuture the stand-in services return: once the answer is known and a callback is
 * set, the answer is posted to the callback on the main looper, unless abort() came first.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class CallbackFuture<T> implements AbortableFuture<T> {

    private RequestCallback<T> callback;
    private boolean answered;
    private boolean posted;
    private boolean aborted;
    private boolean delivered;
    private int code;
    private T result;
    private Throwable exception;

    public synchronized void succeed(T value) {
        answer(ResponseCode.RES_SUCCESS, value, null);
    }

    public synchronized void fail(int failureCode) {
        answer(failureCode, null, null);
    }

    public synchronized void fail(Throwable error) {
        answer(ResponseCode.RES_EXCEPTION, null, error);
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        postIfReady();
    }

    @Override
    public synchronized boolean abort() {
        if (aborted || delivered) {
            return false;
        }
        aborted = true;
        return true;
    }

    private void answer(int code, T result, Throwable exception) {
        if (answered) {
            return;
        }
        answered = true;
        this.code = code;
        this.result = result;
        this.exception = exception;
        postIfReady();
    }

    private void postIfReady() {
        if (!answered || callback == null || posted) {
            return;
        }
        posted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        RequestCallback<T> target;
        synchronized (this) {
            if (aborted) {
                return;
            }
            target = callback;
            delivered = true;
        }
        if (exception != null) {
            target.onException(exception);
        } else if (code == ResponseCode.RES_SUCCESS) {
            target.onSuccess(result);
        } else {
            target.onFailed(code);
        }
    }
}
