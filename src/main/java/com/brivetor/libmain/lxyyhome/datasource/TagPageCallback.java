/*
 * Second step of requestMvList: takes the page fetched for the mv list and turns its first layout
 * element into a tag list request. The tag id and image description come from that element. The
 * request carries the page, pageSize and musicType, and a new TagListCallback carries the response
 * on to the caller's PairCallback.
 */
package com.brivetor.libmain.lxyyhome.datasource;

import android.text.TextUtils;

import com.dr.iptv.msg.req.tag.TagResListRequest;
import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.contract.HomeContracts;
import com.brivetor.process.constant.ConstantArg;

import app.net.HttpHelper;
import app.util.Logger;

class TagPageCallback implements HomeContracts.Callback<PageResponse> {

    final HomeDataSourceImpl owner;
    final int page;
    final int pageSize;
    final String code;
    final HomeContracts.PairCallback callback;

    TagPageCallback(HomeDataSourceImpl owner, int page, int pageSize, String code, HomeContracts.PairCallback callback) {
        this.owner = owner;
        this.page = page;
        this.pageSize = pageSize;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void onFail(PageResponse data) {
        // A page failure is only logged here; the PairCallback is not called on this path.
        Logger.debug(owner.tag, "onFail: ");
    }

    @Override
    public void onSuccess(PageResponse data) {
        // When reached through requestPage, getPage() needs no null check, because
        // PageResultCallback calls onSuccess only when a page and a page id are present.
        String tagId = null;
        String imageDesc = null;
        // only a first layout element of type "tag" leads to a tag list request
        if (data.getPage().getLayrecs().size() > 0) {
            ElementVo element = (ElementVo) data.getPage().getLayrecs().get(0);
            if (null != element) {
                if ("tag".equals(element.getEleType())) {
                    tagId = element.getEleValue();
                    imageDesc = element.getImgDesA();
                }
            }
        }
        // With no tag element, or with an empty tag value, no request is sent and the PairCallback
        // is not called.
        if (TextUtils.isEmpty(tagId)) {
            return;
        }
        TagResListRequest request = new TagResListRequest();
        // page and pageSize pass through unchanged from requestMvList.
        request.setCur(page);
        request.setPageSize(pageSize);
        request.setMusicType(ConstantCommon.musicType);
        request.setTagId(tagId);

        Logger.debug(owner.tag, "get_tag_list: request = ");
        HttpHelper.postJson(ConstantArg.getInstant()
                        .get_tag_list(""),
                request, new TagListCallback(this, MvListResponse.class, tagId, imageDesc));
    }
}
