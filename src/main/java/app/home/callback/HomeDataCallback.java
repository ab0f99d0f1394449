/*
 * Receives home screen results: page responses for each loading stage, album data, tag video
 * items, merged extra data and the new-song list. Failures from every stage share onDataFail, and
 * its page id tells them apart.
 */
package app.home.callback;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.HomeMoreDataMergeResponse;

import app.model.VideoItem;

import java.util.List;

public interface HomeDataCallback {
    void onFirstPageDataSuccess(PageResponse response);
    void onSecondPageDataSuccess(PageResponse response);
    void onThirdPageDataSuccess(PageResponse response);
    void onAlbumDataSuccess(PageResponse response);
    void onTagsDataSuccess(List<VideoItem> videoItems);
    void onMoreDataSuccess(HomeMoreDataMergeResponse response);
    /**
     * Callers in this package pass 0 as the page id.
     */
    void onDataFail(int pageId, String errorMessage);
    void updateNewSongData( NewSongResListResponse data);
}
