/*
 * Relays page responses for PageRepository.loadPageFrom. A parsed response succeeds only when it
 * is non-null and carries ConstantCode.code_success. Any other response sends its text to
 * onFailed, and a null response sends a fixed conversion-failure message instead. The unparsed
 * body is forwarded to onRawResponse as well.
 */
package app.remote.impl;

import app.data.source.PageResultCallback;
import app.net.ResponseCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.constant.ConstantCode;

import okhttp3.Response;

class PageRequestCallback extends ResponseCallback<PageResponse> {

    final PageRepository owner;
    final PageResultCallback<PageResponse> callback;
    PageRequestCallback(PageRepository repository, Class clazz, PageResultCallback<PageResponse> c){
        super(clazz);
        owner = repository;
        callback = c;
    }

    @Override
    public void onSuccess(PageResponse cateResponse) {
        if(cateResponse!=null &&cateResponse.getCode() == ConstantCode.code_success){
            callback.onSuccess(cateResponse);
        }else{
            callback.onFailed(cateResponse!=null?cateResponse.getText():"数据转换失败");
        }
    }


    @Override
    public void onResponse(String response, int id) {
        // The base class handles the body before the raw text goes to onRawResponse.
        super.onResponse(response, id);
        callback.onRawResponse(response);
    }

    @Override
    public String parseNetworkResponse(Response response, int id) {
        return super.parseNetworkResponse(response, id);
    }
}
