/*
 * Home page data entry points. loadPageFrom fetches a page by code through PageProcess into a
 * PageResultCallback. The three request methods each wrap an HTTP JSON post in an Observable built
 * with Observable.create. Because the emitter class issues the post inside subscribe, no request
 * is sent until someone subscribes, and each subscription sends its own request.
 */
package app.data.source;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.process.PageProcess;

import app.util.Logger;

/**
 * Home page data source
 */
public class HomePageDataSource implements ContentApi {
    private static final String TAG = "HomePageDataSource";

    @Override
    public void loadPageFrom(Context context, String homeCode, PageResultCallback<PageResponse> callback) {
        Logger.logMessage(TAG, "reqPageData: value = " + homeCode);
        // A null or empty code returns without calling the callback, so callers get no success or
        // failure for it.
        if (TextUtils.isEmpty(homeCode)) {
            return;
        }
        PageProcess process = new PageProcess(context);
        process.get(homeCode, new HomePageCallback(this, PageResponse.class, callback), false);
    }

    @Override
    public Observable<PageResponse> requestPage(PageRequest request) {
        // The request object is captured now and posted unchanged on every subscription.
        return Observable.create(new PageRequestEmitter(this, request));
    }

    @Override
    public Observable<MvListResponse> requestTagMvList(TagResListRequest request) {
        return Observable.create(new TagListEmitter(this, request));
    }

    @Override
    public Observable<NewSongResListResponse> requestNewSongList(NewSongResListRequest request) {
        return Observable.create(new NewSongListEmitter(this, request));
    }
}
