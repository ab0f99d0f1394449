/*
 * Two-argument result callback whose error path reuses both success types.
 */
package com.brivetor.videoplay.karaok.callback;

public interface BiCallback<T, T2> {
    void onSuccess(T t1, T2 t2);

    void onError(T msg1, T2 msg2);
}
