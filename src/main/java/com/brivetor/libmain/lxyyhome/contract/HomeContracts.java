/*
 * Declares the home screen contracts: a view callback, a data source that offers each request
 * either as a Flowable or with a callback, and generic callbacks for one, two and three values.
 */
package com.brivetor.libmain.lxyyhome.contract;

import io.reactivex.Flowable;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.homedata.HomeLayerCache;
import com.brivetor.libmain.lxyyhome.homedata.HomeSectionInfo;

public class HomeContracts {

    public interface ViewCallback {

        void onAction(HomeLayerCache cache);

        boolean isActive();

    }


    /**
     * The Flowable methods emit their result to subscribers. The request methods hand their result
     * to the given callback instead.
     */
    public interface HomeDataSource {

        Flowable<PageResponse> getPageDataObservable(String code);

        Flowable<ResListResponse> getFavoriteDataObservable(int cur, int pageSize);

        void requestPage(String code, Callback<PageResponse> callback);

        void requestFavorite(int cur, int pageSize, Callback<ResListResponse> callback);

        void requestMvList(String code, int page, int pageSize, PairCallback<MvListResponse, HomeSectionInfo> callback);

    }


    public interface TripleCallback<T, T1, T2> {

        void onSuccess(T data, T1 data1, T2 data2);

        void onFail(T data, T1 data1, T2 data2);

    }


    /**
     * onFail takes the same arguments as onSuccess, so a failure can still carry context, such as
     * the section info that the tag list request passes along with a null response.
     */
    public interface PairCallback<T, T1> {

        void onSuccess(T data, T1 data1);

        void onFail(T data, T1 data1);

    }

    public interface Callback<T> {

        void onSuccess(T data);

        void onFail(T data);

    }
}
