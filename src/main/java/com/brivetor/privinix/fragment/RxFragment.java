/*
 * Fragment that, when its view is created, requests a page by a fixed code through
 * IptvRequestRepository and logs the response code or the error message, then merges two string
 * arrays and logs each item. The page subscription is kept in pageDisposable and disposed in
 * onDestroyView; the merge keeps no handle, since its array sources finish synchronously.
 */
package com.brivetor.privinix.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.base.BaseFragment;
import app.history.repository.ApiService;
import app.history.repository.IptvRequestRepository;
import com.brivetor.libmain.R;
import app.util.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxFragment extends BaseFragment {
    public static String TAG = RxFragment.class.getSimpleName();

    public static Fragment newInstance() {
        return new RxFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rx, null);
        Logger.debug(TAG,"onCreateView: ");
        // Loading starts from onCreateView, so each new view issues a fresh request after the
        // previous one was disposed in onDestroyView.
        loadPage();

        return view;
    }

    ApiService pageService = new IptvRequestRepository();

    private Disposable pageDisposable;

    @Override
    public void onDestroyView() {
        if (pageDisposable != null) {
            pageDisposable.dispose();
            pageDisposable = null;
        }
        super.onDestroyView();
    }

    private void loadPage() {

        // The raw Consumer casts each emission to PageResponse; the second Consumer takes errors,
        // so they are logged instead of reaching RxJava's global error handler.
        pageDisposable = pageService.getPage(buildPageRequest()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                logResponse((PageResponse) o);
            }

            public void logResponse(PageResponse response) {
                Logger.debug(TAG, "accept: " + response.getCode());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                Log.d(TAG, " page onError : " + e.getMessage());
            }
        });

        emitStrings();
    }

    public PageRequest buildPageRequest() {
        PageRequest request = new PageRequest();
        // The same page code is sent with every request.
        request.setCode("ad_lxyy_search");

        return request;
    }

    private void emitStrings() {
        String[] s1 = {"A1", "A2", "A3", "A4"};
        String[] s2 = {"B1", "B2", "B3"};
        // With synchronous array sources, merge drains the first before subscribing to the second,
        // so the log shows A1 to A4, then B1 to B3, then onComplete once.
        Observable.merge(Observable.fromArray(s1), Observable.fromArray(s2)).subscribe(createStringObserver());
    }

    private Observer<String> createStringObserver() {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Logs false: the disposable is still live when it is handed to onSubscribe.
                Log.d(TAG, " onSubscribe : " + d.isDisposed());
            }

            @Override
            public void onNext(String s) {
                logNext(s);
            }

            public void logNext(String s) {
                Logger.debug(TAG, "onNext: " + s);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, " onError : " + e.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d(TAG, " onComplete");
            }
        };
    }
}
