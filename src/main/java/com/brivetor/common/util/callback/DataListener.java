/*
 * Callback that receives a data code with its payload object.
 */
package com.brivetor.common.util.callback;

public interface DataListener {

    void onData(int dataCode, Object data);

}
