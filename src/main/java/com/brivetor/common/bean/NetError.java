package com.brivetor.common.bean;

/**
 * Error for an empty reply.
 */
public class NetError extends Exception {
    private int code;

    public NetError(String message, int code) {
        super(message);
        this.code = code;
    }
}
