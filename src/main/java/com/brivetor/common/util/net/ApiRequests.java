package com.brivetor.common.util.net;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import b.c.a.a.a.h;
import b.c.a.a.e_2;

import e.J;

public class ApiRequests extends HttpHelper {


    /**
     * Null sends an empty body, a String is sent as is, and any other object is serialized to JSON
     * first.
     */
    public static <T> void postJson(String url, T obj, ResponseCallback onResult) {
        String strObj = obj == null ? "" : obj instanceof String ? (String) obj : toJsonString(obj);
        onResult = onResult == null ? (ResponseCallback) toJsonString(onResult) : onResult;
        ((h) e_2.j().a(url)).b("md5", generateSign()).a(J.a(contentTypeJson)).b(strObj).a().a(1000 * 1L)
                .b(1000 * 1L).c(1000 * 1L).b(onResult);
    }
}
