/*
 * Receives the parsed order-history response and updates OrderHistoryActivity. A success code with
 * at least one order fills the list. An empty result, a non-success code and a network error each
 * put a different message in the activity's tip view.
 */
package com.brivetor.libpersoncenter.order;

import android.view.View;

import app.net.ResponseCallback;

import com.brivetor.common.bean.response.OrderHistoryResponse;
import com.brivetor.process.constant.ConstantCode;

class OrderHistoryCallback extends ResponseCallback<OrderHistoryResponse> {

    final OrderHistoryActivity activity;

    OrderHistoryCallback(OrderHistoryActivity activity, Class<OrderHistoryResponse> responseClass) {
        super(responseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderHistoryResponse orderHistoryResponse) {
        if(orderHistoryResponse.getCode() == ConstantCode.code_success){
            if(orderHistoryResponse.getOrders() != null && orderHistoryResponse.getOrders().size() > 0){
                activity.showOrders(orderHistoryResponse.getOrders());

            }else {
                activity.tipView.setText("该用户没有订购记录");
                activity.tipView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.tipView.setText("请求失败，请联系我们！");
            activity.tipView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onError(Exception e) {
        // The base class handles the error first, then the network message is shown.
        super.onError(e);
        activity.tipView.setText("请求失败，请检查网络！");
        activity.tipView.setVisibility(View.VISIBLE);
    }
}
