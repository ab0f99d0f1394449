/*
 * Loads pages through PageProcess GET requests. loadPage passes no context and uses PageCallback,
 * while loadPageFrom passes the given context and uses PageRequestCallback. loadConfiguredPage
 * calls loadPageFrom with the base URL from the constructor.
 */
package app.remote.impl;

import android.content.Context;
import android.text.TextUtils;

import app.data.source.PageApi;
import app.data.source.PageResultCallback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.process.PageProcess;

public class PageRepository implements PageApi {

    private String baseUrl;

    public PageRepository(){

    }
    /**
     * With the no-argument constructor, baseUrl stays null, so this returns without any callback.
     */
    public void loadConfiguredPage(Context context, PageResultCallback<PageResponse> callback){
        loadPageFrom(context, baseUrl, callback);
    }



    public PageRepository(String baseUrl){
        this.baseUrl = baseUrl;
    }
    @Override
    public void loadPage(String url, PageResultCallback<PageResponse> callback) {
        // An empty or null url ends the call with no request, and the callback is never invoked.
        if (TextUtils.isEmpty(url)){
            return;
        }
        new PageProcess(null).get(url,new PageCallback(this,PageResponse.class,callback),false);
    }

    @Override
    public void loadPageFrom(Context context, String url, PageResultCallback<PageResponse> callback) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        new PageProcess(context).get(url, new PageRequestCallback(this, PageResponse.class, callback), false);


    }
}
