package com.brivetor.common.bean.request;

/**
 * Third party order check request.
 */
public class BesTVCheckOrderRequest {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
