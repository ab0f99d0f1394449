package com.brivetor.lib_member.bean;

/**
 * Order passed to the pay channels.
 */
public class PayOrder {
    public String tradeId;
    public String appCode;
    public String productName;
    public String productSubname;
    public String productType;
    public String amount;
    public String imgUrl;
    public String count;
    public String specialType;
    public String spec;
    public String name;
    public Integer quantity;
    public String price;
    public String notifyUrl;
    public CustomData customData;
    public String appId;
    public String custOrderId;
    public String orderDesc;
    public String orderNo;
    public String productId;
    public String buyer;
    public String callback_url;

    public static class CustomData {
        public String orderId;
    }
}
