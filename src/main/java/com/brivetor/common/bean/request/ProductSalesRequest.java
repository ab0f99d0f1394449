/*
 * Public query fields for a product sales lookup: area, member, product code, project, province
 * and stream number. There are no accessors, and the object can be passed wherever a PageRequest2
 * is expected.
 */
package com.brivetor.common.bean.request;

import tv.prisazo.cn.libfocuslayout.mvp.PageRequest2;

public class ProductSalesRequest implements PageRequest2 {
    /**
     * 用地区编码
     */
    public String areas;
    /**
     * 会员id
     */
    public String memberId;
    /**
     * 唯一编码，根据分设的id或编码
     */
    public String productCode;
    /**
     * 接入项目组编码
     */
    public String project;
    /**
     * 用省份编码
     */
    public String province;
    /**
     * 流水号
     */
    public  String streamNo;

    @Override
    public void updateNextPage(int page) {
    }
}
