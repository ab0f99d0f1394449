package com.brivetor.process.constant;

/**
 * Result codes of the server replies.
 */
public class ConstantCode {

    public static final int code_success = 10000000;

    public static final int code_error_20000001 = 20000001;

    public static final int code_error_20000002 = 20000002;
}
