/*
 * Adapts the network ResponseCallback for category pages to a PageResultCallback. A response that
 * is missing or carries a non-success code becomes onFailed, and a good one becomes onSuccess.
 * Every raw response string is also handed to onRawResponse.
 */
package app.data.source;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Response;

class CategoryPageCallback extends ResponseCallback<PageResponse> {
    final CategoryDataSource dataSource;
    final PageResultCallback callback;

    CategoryPageCallback(CategoryDataSource dataSource, Class responseClass, PageResultCallback callback) {
        super(responseClass);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PageResponse pageRes) {
        // A null response or any code other than ConstantCode.code_success counts as failure. The
        // server's text is passed when a response exists, otherwise a fixed message.
        if (pageRes == null || pageRes.getCode() != ConstantCode.code_success) {
            callback.onFailed(pageRes != null ? pageRes.getText() : "数据转换失败");
        } else {
            callback.onSuccess(pageRes);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // Runs after the base class has handled the response, so the raw string reaches the caller
        // after that handling.
        callback.onRawResponse(response);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) {
        return super.parseNetworkResponse(response, id);
    }
}
