/*
 * Stand-in for the okhttputils HTTP client (com.zhy.http.okhttp): POST of a file as the body,
 * written from this project's callers.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private File file;

    public PostFileBuilder file(File file) {
        this.file = file;
        return this;
    }

    @Override
    protected void setMethod(Request.Builder builder) {
        builder.post(RequestBody.create(OCTET_STREAM, file));
    }
}
