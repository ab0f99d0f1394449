/*
 * Callback delivering one string key with its string value.
 */
package com.brivetor.common.util.callback;

public interface PairListener {

    void onPair(String key, String value);

}
