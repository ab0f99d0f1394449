/*
 * Response that holds order history as a list of OrderInfoHistoryVo, read and written through one
 * getter/setter pair beside the Response status fields.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.bean.vo.OrderInfoHistoryVo;

import java.util.List;

public class OrderHistoryResponse extends Response {

    
    private List<OrderInfoHistoryVo> orders;

    public List<OrderInfoHistoryVo> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderInfoHistoryVo> orders) {
        this.orders = orders;
    }
}
