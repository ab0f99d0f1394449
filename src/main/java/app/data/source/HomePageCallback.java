/*
 * Adapts the network ResponseCallback for home pages to a PageResultCallback. Success needs a
 * non-null response whose code equals ConstantCode.code_success. Every other outcome goes to
 * onFailed, and each raw response string is also passed on.
 */
package app.data.source;

import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Response;

class HomePageCallback extends ResponseCallback<PageResponse> {
    final HomePageDataSource dataSource;
    final PageResultCallback callback;

    HomePageCallback(HomePageDataSource dataSource, Class responseClass, PageResultCallback callback) {
        super(responseClass);
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(PageResponse pageRes) {
        // A missing response gets a fixed failure message. A response with a bad code passes its
        // own text to onFailed.
        if (pageRes == null || pageRes.getCode() != ConstantCode.code_success) {
            callback.onFailed(pageRes != null ? pageRes.getText() : "数据转换失败");
        } else {
            callback.onSuccess(pageRes);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // Runs after the base class has handled the response, so the raw string is delivered after
        // that handling.
        callback.onRawResponse(response);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) {
        return super.parseNetworkResponse(response, id);
    }

}
