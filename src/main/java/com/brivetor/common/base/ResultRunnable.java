/*
 * Abstract Runnable that holds one result object, which run can set and a caller can read
 * afterwards.
 */
package com.brivetor.common.base;

public abstract class ResultRunnable implements Runnable{
    public Object result = null;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
