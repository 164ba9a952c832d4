/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.ResponseCode), not the real one.
 * The result codes the stand-in services answer with.
 */
package com.netease.nimlib.sdk;

public class ResponseCode {

    public static final int RES_SUCCESS = 200;

    /** The object asked for (e.g. a file to upload) does not exist. */
    public static final int RES_ENONEXIST = 404;

    public static final int RES_EXCEPTION = 1000;
}
