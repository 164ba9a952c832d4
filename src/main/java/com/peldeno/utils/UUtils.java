/*
 * Returns "1" for non-empty text, otherwise title followed by a not-empty message.
 */
package com.peldeno.utils;

public class UUtils {
    public static  String IsNoKong(String text, String title) {
        String result="1";
        if(text.equals("")){
           result=title+"不能为空！";
        }
        return result;
    }
}
