/*
 * Stand-in for the YunOS TV AppPaySDK (com.yunos.tv.apppaysdk), written from this project's callers
 * (com.brivetor.lxyy.helper AliTVDelegate and AliOrderCallback): result of AppPaySDK.createOrder.
 */
package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;

public interface CreateOrderCallBack {

    void createOrderSuccess(String orderNo);

    void createOrderFailed(BusinessError error);

    void orderPayStatus(OrderPayStatus status);

    void requestFailure(String errorMsg, Exception e);
}
