/*
 * Posts a body as JSON with an md5 signature header and one-second connect, read and write
 * timeouts through OkHttpUtils. A null object sends an empty body, a String goes as is, and
 * anything else is serialised with toJsonString.
 */
package com.brivetor.common.util.net;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.MediaType;

public class ApiRequests extends HttpHelper {


    public static <T> void postJson(String url, T obj, ResponseCallback onResult) {
        String strObj = obj == null ? "" : obj instanceof String ? (String) obj : toJsonString(obj);
        // A null callback is replaced by whatever asCallback returns for null.
        onResult = onResult == null ? (ResponseCallback) asCallback(onResult) : onResult;
        ((PostStringBuilder) OkHttpUtils.postString().url(url)).addHeader("md5", generateSign()).mediaType(MediaType.parse(contentTypeJson)).content(strObj).build().readTimeOut(1000 * 1L)
                .writeTimeOut(1000 * 1L).connTimeOut(1000 * 1L).execute(onResult);
    }
}
