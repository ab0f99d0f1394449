/*
 * Stand-in for the YunOS TV AppPaySDK (com.yunos.tv.apppaysdk), written from this project's callers
 * (com.brivetor.lxyy.helper AliTVDelegate and AliOrderCallback): an error of order creation.
 */
package com.yunos.tv.apppaysdk.business.bean;

public class BusinessError {

    public final String errorCode;
    public final String errorMsg;

    public BusinessError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
