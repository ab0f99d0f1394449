/*
 * Stand-in for the okhttputils HTTP client (com.zhy.http.okhttp): GET request builder,
 * written from this project's callers.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected void setMethod(Request.Builder builder) {
        builder.get();
    }
}
