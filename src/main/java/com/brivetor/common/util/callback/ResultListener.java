/*
 * Callback receiving a result code with its result message object.
 */
package com.brivetor.common.util.callback;

public interface ResultListener {

    void onResult(int resultCode, Object resultMsg);

}
