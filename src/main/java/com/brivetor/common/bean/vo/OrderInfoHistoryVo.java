package com.brivetor.common.bean.vo;

/**
 * Order of the order history.
 */
public class OrderInfoHistoryVo {
    public String payTime;
    public String proName;
    public int price;
    private String payTypeStr;
    private String orderStatusStr;
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public String getOrderStatusStr() {
        return orderStatusStr;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }
}
