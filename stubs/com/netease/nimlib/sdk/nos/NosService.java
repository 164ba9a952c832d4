/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.nos.NosService), not the real one.
 * There is no file store here: upload() answers with the local file: URL of the given file
 * (on the main looper), or fails with ResponseCode.RES_ENONEXIST when the file is not there.
 */
package com.netease.nimlib.sdk.nos;

import android.net.Uri;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.CallbackFuture;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;

public class NosService {

    NosService() {
    }

    public AbortableFuture<String> upload(File file, String mimeType) {
        CallbackFuture<String> future = new CallbackFuture<String>();
        if (file != null && file.isFile()) {
            future.succeed(Uri.fromFile(file.getAbsoluteFile()).toString());
        } else {
            future.fail(ResponseCode.RES_ENONEXIST);
        }
        return future;
    }
}
