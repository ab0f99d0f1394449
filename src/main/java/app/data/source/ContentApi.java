package app.data.source;

import android.content.Context;

import io.reactivex.Observable;

import com.dr.iptv.msg.req.page.PageRequest;
import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.bean.NewSongResListRequest;
import com.brivetor.common.bean.NewSongResListResponse;
import com.brivetor.libmain.entity.response.MvListResponse;

/**
 * Thin facade over the content datasources.
 */
public interface ContentApi {



    /**
     * Return a paged content of given id.
     */
    void loadPageFrom(Context context,String id, PageResultCallback<PageResponse> callback);



    /**
     * 获取自定义页面
     */
    Observable<PageResponse> requestPage(PageRequest pageRequest);


    /**
     * 获取MV列表
     */
    Observable<MvListResponse> requestTagMvList(TagResListRequest request);

    //新歌首发
    Observable<NewSongResListResponse> requestNewSongList(NewSongResListRequest request);
}
