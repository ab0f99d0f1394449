/*
 * Contract for the reactive remote requests: page data, tag MV list and new-song list, each taking
 * a request object and returning a Flowable of the typed response.
 */
package app.data.source;

import io.reactivex.Flowable;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

public interface RemoteDataRepositoryApi {

  Flowable<PageResponse> requestPage(PageRequest pageRequest);

  Flowable<MvListResponse> requestTagList(TagResListRequest request);

  Flowable<NewSongResListResponse> requestNewSongList(NewSongResListRequest request);

}
