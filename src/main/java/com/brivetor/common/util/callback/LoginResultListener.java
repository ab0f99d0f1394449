/*
 * Registration points for four login callbacks: init, result, data and key/value pair listeners.
 */
package com.brivetor.common.util.callback;

public interface LoginResultListener {

    void setLoginInitListener(LoginInitListener listener);

    void setResultListener(ResultListener listener);

    void setDataListener(DataListener listener);

    void setPairListener(PairListener listener);
}
