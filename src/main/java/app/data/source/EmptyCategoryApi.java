package app.data.source;

import c.a.C;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

/**
 * getPageData returns a source that never emits. The two list methods return null, so callers must
 * check before use.
 */
public class EmptyCategoryApi implements CategoryApi {

    @Override
    public C<PageResponse> getPageData(String pageCode) {
        return C.a(new CategoryPageSubscriber(this));
    }

    @Override
    public C<NewSongResListResponse> getNewSongList(String pageCode) {
        return null;
    }

    @Override
    public C<MvListResponse> getMvList(String pageCode) {
        return null;
    }
}
