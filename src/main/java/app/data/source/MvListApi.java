/*
 * Declares the MV data source contract: loading MV lists by tag and loading detail pages, each
 * reporting to a caller-supplied callback.
 */
package app.data.source;

import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.brivetor.libmain.entity.request.TagListRequest;
import com.brivetor.libmain.entity.response.MvListResponse;

/**
 * Main entry point for accessing Mv.
 *
 * Api是实现分层思想，上层通过api与底层相互通信
 */
public interface MvListApi {
    /**
     * Tag-list results go to onMvListLoaded and detail results to onMvDetailLoaded; failures use
     * onFailed with a message.
     */
    interface MvListResultCallback{
        void onMvListLoaded(MvListResponse mvListResponse);
        void onMvDetailLoaded(MvListResponse mvListResponse);
        void onFailed(String msg);
    }

    /**
     * 按标签获取MV列表
     */
    void loadTagMvList(TagResListRequest request,MvListResultCallback callback);

    /**
     * 列表View更多内容
     */
    void loadMvDetail(TagListRequest request,MvListResultCallback callback);

    void clear();
}
