/*
 * Stand-in for the Baidu cloud OCR SDK (com.baidu.ocr.sdk.OCR), not the real one.
 * The cloud OCR service is not available here: initAccessToken answers onError with an OCRError
 * saying so.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("The cloud OCR service is not available here"));
    }
}
