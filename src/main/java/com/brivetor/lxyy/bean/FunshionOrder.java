/*
 * Plain data holder that Gson fills from order JSON for the Funshion payment flow in
 * PayWithFengXing.
 */
package com.brivetor.lxyy.bean;

public class FunshionOrder {
    public String appOrderCode;
    public String orderType;
    public String payMoney;
    public Integer commodityCount;
    public String commodityId;
    public String serverName;
    public String serverId;
    public String commodityName;
}
