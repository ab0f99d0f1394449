/*
 * Builds an order-history request for one member and project and posts it through HttpHelper to
 * the product/member/order/get path under the Host_ubp host, handing the result to the caller's
 * callback.
 */
package app.process;

import android.util.Log;

import app.net.HttpHelper;
import app.net.ResponseCallback;

import com.google.gson.Gson;
import com.brivetor.common.bean.request.OrderHistoryRequest;
import com.brivetor.process.constant.Okhttps_host;

public class OrderHistoryProcess {

    /** 订单历史 */
    public void requestOrderHistory(String memberId, String project, ResponseCallback callback) {
        OrderHistoryRequest orderHistoryRequest = new OrderHistoryRequest();
        orderHistoryRequest.setMemberId(memberId);
        orderHistoryRequest.setProject(project);
        boolean withAuth = false;
        String url = Okhttps_host.Host_ubp + "product/member/order/get";
        Log.i("OrderHistoryProcess", "requestOrderHistory: "+new Gson().toJson(orderHistoryRequest)+url);
        // Posts with no Context and withAuth false, the opposite flag from
        // RecommendProcess.requestRecommend.
        HttpHelper.postData(null, url, "", orderHistoryRequest, callback, withAuth);
    }
}
