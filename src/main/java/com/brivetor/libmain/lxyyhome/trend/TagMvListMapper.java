/*
 * Works as a flatMap step. When the page's last layout element has type "tag", ignoring case, it
 * prepares a tag MV request. Otherwise it returns an empty Observable, so downstream gets no item
 * and simply completes.
 */
package com.brivetor.libmain.lxyyhome.trend;

import app.util.SpUtil;

import io.reactivex.functions.Function;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.libmain.entity.response.MvListResponse;

import java.util.List;

/**
 * 页面最后一个元素为 tag 时，按该 tag 请求 MV 列表
 */
class TagMvListMapper implements Function<PageResponse, io.reactivex.Observable<MvListResponse>> {
    final LxyyPresenter presenter;
    final String pageId;


    TagMvListMapper(LxyyPresenter presenter, String pageId) {
        this.presenter = presenter;
        this.pageId = pageId;
    }


    @Override
    public io.reactivex.Observable<MvListResponse> apply(PageResponse response) {
        if (null != response) {
            List<ElementVo> layrecs = response.getPage().getLayrecs();

            if (null != layrecs && layrecs.size() > 0) {
                // Only the last element is checked, so a tag element earlier in the list is
                // ignored.
                int lastIndexTag = layrecs.size() - 1;
                if (layrecs.get(lastIndexTag).getEleType().equalsIgnoreCase("tag")) {
                    // The view is notified with the tag's value and description before the request
                    // is built.
                    presenter.view.onEmpty(layrecs.get(lastIndexTag).getEleValue(), layrecs.get(lastIndexTag).getImgDesA());
                    presenter.tagId = layrecs.get(lastIndexTag).getEleValue();
                    // The tag id is saved per page. For example, pageId "home" stores it under
                    // "home_tag_id".
                    SpUtil.putString(presenter.context, pageId + "_tag_id", presenter.tagId);
                    // The request is built from the tag id together with 1, 8 and null.
                    return presenter.requester.requestTagMvList(presenter.buildTagRequest(presenter.tagId, 1, 8,null));
                }
            }
        }

        return io.reactivex.Observable.empty();
    }
}
