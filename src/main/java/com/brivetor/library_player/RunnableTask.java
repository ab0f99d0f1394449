/*
 * A Runnable carrying one untyped payload that a subclass's run method can read.
 */
package com.brivetor.library_player;

/**
 * 携带一个附加数据的Runnable
 */
public abstract class RunnableTask implements Runnable {
    public Object payload = null;

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
