/*
 * Declares order operations whose results arrive through DataCallbacks typed by response.
 * fetchOrder and clearCache take no callback, so any result they produce is not reported through
 * this interface.
 */
package app.history.repository;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.bean.response.BesTVCheckOrderResponse;
import com.brivetor.common.bean.response.CancelContinueResponse;
import com.brivetor.common.bean.response.OrderHistoryResponse;
import com.brivetor.common.bean.response.ProductSalesInfoGetResponse;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

public interface OrderView {
	void deleteOrder(String s, DataCallback<Response> resultcallback);

	void cancelContinue(String s, DataCallback<CancelContinueResponse> resultcallback);

	void submitOrder(DataCallback<Response> resultcallback);

	void getOrderHistory(String s, DataCallback<OrderHistoryResponse> resultcallback);

	void getProductSalesInfo(DataCallback<ProductSalesInfoGetResponse> resultcallback);

	void checkOrder(String s, DataCallback<BesTVCheckOrderResponse> resultcallback);

	void fetchOrder(String s);

	void clearCache();
}
