/*
 * Stand-in for the YunOS TV AppPaySDK (com.yunos.tv.apppaysdk), written from this project's callers
 * (com.brivetor.lxyy.helper AliTVDelegate and AliOrderCallback): pay status of an order; the callers test only for PAID.
 */
package com.yunos.tv.apppaysdk.business.bean;

public enum OrderPayStatus {
    PAID("PAID");

    public final String orderStatus;

    OrderPayStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
