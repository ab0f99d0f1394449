/*
 * Adapts an HTTP ResponseCallback for PageResponse to a PageResultCallback. A response carrying
 * the success code goes to onSuccess; anything else goes to onFailed with the server text, or a
 * fixed message when nothing was parsed. The raw body string is passed to the listener after the
 * superclass has handled it.
 */
package com.brivetor.libmain.lxyyhome.trend;

import app.data.source.PageResultCallback;
import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Response;

final class PageResponseCallback extends ResponseCallback<PageResponse> {
    final PageResultCallback listener;

    /**
     * The caller passes PageResponse.class, which is handed to the ResponseCallback superclass.
     */
    PageResponseCallback(Class pageResponseClass, PageResultCallback listener) {
        super(pageResponseClass);
        this.listener = listener;
    }

    @Override
    public void onSuccess(PageResponse pageResponse) {
        if (pageResponse != null && pageResponse.getCode() == ConstantCode.code_success) {
            listener.onSuccess(pageResponse);
        } else {
            // A null response means the body could not be parsed, so a fixed message is used.
            // Otherwise the server's text is passed on.
            listener.onFailed(pageResponse == null ? "数据转换失败" : pageResponse.getText());
        }
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        listener.onRawResponse(response);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) {
        return super.parseNetworkResponse(response, id);
    }
}
