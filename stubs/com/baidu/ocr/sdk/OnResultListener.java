/*
 * Stand-in for the Baidu cloud OCR SDK (com.baidu.ocr.sdk.OnResultListener), not the real one.
 * The answer to an OCR request: a result or an OCRError.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
