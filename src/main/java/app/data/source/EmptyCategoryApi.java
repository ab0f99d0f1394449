/*
 * A CategoryApi that returns no data. getPageData gives an Observable that never emits, while
 * getNewSongList and getMvList return null rather than an Observable, so callers of those two must
 * handle null.
 */
package app.data.source;

import io.reactivex.Observable;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

public class EmptyCategoryApi implements CategoryApi {

    @Override
    public Observable<PageResponse> getPageData(String pageCode) {
        return Observable.create(new CategoryPageSubscriber(this));
    }

    @Override
    public Observable<NewSongResListResponse> getNewSongList(String pageCode) {
        return null;
    }

    @Override
    public Observable<MvListResponse> getMvList(String pageCode) {
        return null;
    }
}
