package app.data.source;

import c.a.C;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

/**
 * EmptyCategoryApi returns null from both list methods, so null is a possible result.
 */
public interface CategoryApi {

    C<PageResponse> getPageData(String pageCode);

    C<NewSongResListResponse> getNewSongList(String code);

    C<MvListResponse> getMvList(String code);

}
