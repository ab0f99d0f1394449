/*
 * Single-argument result callback whose error path reuses the success type.
 */
package com.brivetor.videoplay.karaok.callback;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(T msg);
}
