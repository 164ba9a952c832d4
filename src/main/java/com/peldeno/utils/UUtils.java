package com.peldeno.utils;

public class UUtils {
    public static  String IsNoKong(String trim, String title) {
        String iii="1";
        if(trim.toString().equals("")){
           iii=title+"不能为空！";
        }
        return iii;
    }
}
