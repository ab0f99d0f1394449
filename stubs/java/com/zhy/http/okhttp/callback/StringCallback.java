/*
 * Stand-in for the okhttputils HTTP client (com.zhy.http.okhttp): callback that receives the
 * response body as a string, written from this project's callers (their overrides of
 * parseNetworkResponse declare no checked exception, so none is declared here).
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) {
        try {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
