package com.brivetor.common.bean.response;

import com.dr.iptv.msg.res.base.Response;

/**
 * All fields are public with no accessors; each optional one stays null when absent.
 */
public class CancelContinueResponse extends Response {
 public String productId;
 public String productName;//可选 产品名称 手机端
 /**
  * tag is a String, so compare it with "1" or "0", not the numbers.
  */
 public String tag;//可选 标识：取消续订成功后，是否立即恢复  1：立即恢复;0：下个扣费周期恢复 手机端
 public String originalOrderNo;//可选 原订单号 手机端
 public String orderNo;//可选 业务流水号 手机端
 public String buyer;//可选 付费手机号 手机端
 public String callbackUrl; //可选 取消续订成功后，前台跳转的页面

 
}
