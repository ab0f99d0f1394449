/*
 * Stand-in for the okhttputils HTTP client (com.zhy.http.okhttp): POST of a string body,
 * written from this project's callers.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected void setMethod(Request.Builder builder) {
        builder.post(RequestBody.create(mediaType != null ? mediaType : TEXT_PLAIN, content != null ? content : ""));
    }
}
