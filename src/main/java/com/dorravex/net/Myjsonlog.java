/*
 * Sends a log record over HTTP to the fixed KAN address. MyLog wraps a response body and URL into
 * a parameter map through Codelist and hands it to RequestTaskss, whose listener ignores both
 * result and error.
 */
package com.dorravex.net;

import LorriLor.RequestListener;

import android.content.Context;

import java.util.HashMap;

/**
 * 日志类
 */
public class Myjsonlog {
    public static String KAN = "http://192.168.0.110:8000/log";
    static RequestListener elistener = new RequestListener() {
        @Override
        public void responseResult(String result) {

        }

        @Override
        public void responseException(String error) {

        }
    };

    public static HashMap<String, String> Codelist(String object, String mURL) {
        HashMap<String, String> lmap = new HashMap<String, String>();
        lmap.put("client", "聚结婚-android——dev2");
        // Timestamp, method, params and statusCode go out empty; only client, url and responseBody
        // carry data.
        lmap.put("timeStamp", "");
        lmap.put("method","");
        lmap.put("url", mURL);
        lmap.put("params", "");
        lmap.put("statusCode", "");
        lmap.put("responseBody", object);
        return lmap;
    }
    public static void MyLog(Context cont, String object, String urlstring){
        new RequestTaskss(cont, Codelist(object,urlstring), elistener, false,null).execute(KAN);
    }
}
