/*
 * Response with a product's sales entries, the lowest price as a String, and lowSales as a float.
 */
package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.lib_member.bean.SalesInfoVo;

import java.util.List;

public class ProductSalesInfoGetResponse extends Response {

    /**
     * Only lowPrice and lowSales have getters, and no field has a setter here.
     */
    private List<SalesInfoVo> salesInfos;
    private String lowPrice;//最低价
    private float lowSales;
    
    public String getLowPrice() {
        return lowPrice;
    }
    public float getLowSales() {
        return lowSales;
    }
}
