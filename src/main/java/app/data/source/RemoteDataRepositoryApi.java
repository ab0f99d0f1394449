package app.data.source;

import c.a.l_2;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

public interface RemoteDataRepositoryApi {

  l_2<PageResponse> requestPage(PageRequest pageRequest);

  l_2<MvListResponse> requestTagList(TagResListRequest request);

  /**
   * RemoteDataRepository returns null here, while the other two methods return composed streams.
   */
  l_2<NewSongResListResponse> requestNewSongList(NewSongResListRequest request);

}
