/*
 * Loads pages of a song list from a data source and hands the results to a view held through a
 * weak reference, so the presenter does not keep the view alive. Only one request runs at a time:
 * onItemSelected starts one and sets loading, and onSuccess or onError clears it. ignoreRequest
 * abandons the running request by remembering its code, so that a late callback carrying the same
 * code is dropped once instead of reaching the view.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.util.Log;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.videoplay.karaok.callback.BiCallback;
import com.brivetor.videoplay.karaok.callback.ListContract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SongListPresenter implements ListContract.ItemSelectListener, BiCallback<ResListResponse,String> {

    private String TAG = SongListPresenter.class.getSimpleName();

    WeakReference<ListContract.ListView2> view;
    ListContract.DataSource model;
    int pageSize = 100;
    public int currentPage = 1;
    boolean loading  = false;
    boolean hasMore = false;
    /**
     * Codes of abandoned requests, capped at 20 entries by dropping the oldest first.
     */
    private List<String> requestHistory = new ArrayList<>();

    public SongListPresenter(ListContract.ListView2 view, ListContract.DataSource model) {
        this.view = new WeakReference<>(view);
        this.model = model;
    }

    public boolean hasMore(){
        return hasMore;
    }

    public boolean isViewActive()
    {
        return view!=null && view.get()!=null && view.get().isActive();
    }

    @Override
    public void onItemSelected(String code, int page_index) {
        // While a load is in flight a new selection is dropped, not queued, until the current one
        // ends or is ignored.
        if(loading)
        {
            return;
        }

        model.loadList(code,page_index, pageSize,this);
        currentPage = page_index;
        loading = true;
    }

    @Override
    public void onSuccess(ResListResponse data, String code) {
        if(consumeIgnoredRequest(code))
        {
            return;
        }
        Log.i(TAG, "onSucceed: 请求到数据");
        loading = false;
        // hasMore compares against the page that was requested: with totalPage 3, currentPage 2
        // gives true and currentPage 3 gives false.
        if(data.getPb().getTotalPage()>currentPage)
        {
            hasMore = true;
        }else{
            hasMore = false;
        }
        if(isViewActive())
        {
            view.get().onGetDataSuccess(data.getPb().getDataList());
        }

    }

    public void ignoreRequest(String code)
    {
        // Only has an effect while loading; it frees the presenter for a new request right away.
        if(loading)
        {
            requestHistory.add(code);
            if(requestHistory.size() > 20)
            {
                requestHistory.remove(0);
            }
            loading = false;
            hasMore = false;
        }

    }



    /**
     * Removes only the first matching entry, so a code ignored twice suppresses two callbacks.
     */
    private boolean consumeIgnoredRequest(String code)
    {
        for(int i=0;i<requestHistory.size();i++)
        {
            if(code.equals(requestHistory.get(i)))
            {
                requestHistory.remove(i);
                return true;
            }
        }


        return false;
    }

    @Override
    public void onError(ResListResponse data,String code) {
        if(consumeIgnoredRequest(code))
        {
            return;
        }
        loading = false;
        hasMore = false;
        Log.i(TAG, "onFail: 网络请求失败");
        if(isViewActive())
        {
            view.get().dismissLoading();
        }

    }
}
