/*
 * Error callback; its void result cannot mark errors handled.
 */
package com.brivetor.media.listener;

public interface PlayErrorListener extends PlayListener{
    <T>void onError(T iMediaPlayer,int what,int extra);
}
