/*
 * Declares three reactive lookups keyed by a code string: page data, a new-song list and an MV
 * list, each returned as an Observable.
 */
package app.data.source;

import io.reactivex.Observable;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

public interface CategoryApi {

    Observable<PageResponse> getPageData(String pageCode);

    Observable<NewSongResListResponse> getNewSongList(String code);

    Observable<MvListResponse> getMvList(String code);

}
