/*
 * Carries an order id, a version string and a sign string. The fields are public and also have
 * getters and setters. Nothing in this class builds or checks the sign, so callers fill it in
 * themselves.
 */
package com.brivetor.common.bean.request;

public class OrderSynRequest {
    /**
     * 4A平台返回的订单id
     */
    public String orderId;
    /**
     * 和产品商定的版本签名--《加密说明》
     */
    public String proVersion;
    /**
     * 加密串
     * 根据orderId加密
     */
    public String sign;


    public String getOrderId() {
        return orderId;
    }

    public String getProVersion() {
        return proVersion;
    }

    public String getSign() {
        return sign;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProVersion(String proVersion) {
        this.proVersion = proVersion;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
