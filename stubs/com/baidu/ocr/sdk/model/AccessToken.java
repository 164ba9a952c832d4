/*
 * Stand-in for the Baidu cloud OCR SDK (com.baidu.ocr.sdk.model.AccessToken), not the real one.
 * The access token of the OCR service. The stand-in never obtains one (see OCR).
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
