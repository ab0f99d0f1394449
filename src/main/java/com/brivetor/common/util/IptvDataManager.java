/*
 * A lazily created singleton that holds one HistoryPresenter and one ResDataRepository. init
 * starts a merge through the presenter with a MergeCallback, and requestData forwards a typed
 * request and its callback to the same presenter.
 */
package com.brivetor.common.util;

import android.content.Context;

import app.history.repository.HistoryPresenter;
import app.history.repository.ResDataRepository;

import com.dr.iptv.msg.res.base.Response;

import tv.prisazo.cn.libfocuslayout.mvp.DataCallback;

public class IptvDataManager {

    private static IptvDataManager instance;

    private HistoryPresenter client;
    private ResDataRepository requestHelper;

    private IptvDataManager() {
        this.client = new HistoryPresenter();
        this.requestHelper = new ResDataRepository();
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized IptvDataManager getInstance() {
        if (instance == null) {
            instance = new IptvDataManager();
        }
        return instance;
    }

    public void init(Context context) {
        client.merge(context, new MergeCallback(this));
    }

    public void requestData(Context context, String type, DataCallback<Response> callback) {
        client.request(context, type, callback);
    }

}
