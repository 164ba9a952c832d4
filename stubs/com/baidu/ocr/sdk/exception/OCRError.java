/*
 * Stand-in for the Baidu cloud OCR SDK (com.baidu.ocr.sdk.exception.OCRError), not the real one.
 * The error an OCR request answers with.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
