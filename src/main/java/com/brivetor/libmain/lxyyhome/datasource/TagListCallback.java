/*
 * Handles the tag list response of an mv list request and reports it through the PairCallback held
 * by the TagPageCallback that posted it. Every outcome carries a HomeSectionInfo naming the page
 * code, tag id and image description, so the caller can tell which section a result or failure
 * belongs to. Entries are cached by tag id, not by page code.
 */
package com.brivetor.libmain.lxyyhome.datasource;

import com.brivetor.libmain.entity.response.MvListResponse;
import com.brivetor.libmain.lxyyhome.homedata.HomeSectionInfo;
import com.brivetor.libmain.lxyyhome.fragment.CachedPageCallback;

import okhttp3.Call;

class TagListCallback extends CachedPageCallback<MvListResponse> {

    final TagPageCallback owner;
    final String tagId;
    final String imageDesc;

    TagListCallback(TagPageCallback owner, Class clazz, String tagId, String imageDesc) {
        super(clazz);
        this.owner = owner;
        this.tagId = tagId;
        this.imageDesc = imageDesc;
    }

    @Override
    public void onSuccess(MvListResponse response) {
        HomeSectionInfo homeSectionInfo = new HomeSectionInfo();
        homeSectionInfo.setCode(owner.code);
        homeSectionInfo.setTagId(tagId);
        homeSectionInfo.setImageDesc(imageDesc);

        // Success needs both isSuccess and a non-empty data list. If either check fails, onFail is
        // called with a null response but with the filled-in section info.
        if (response.isSuccess()) {
            if (response.getPb().getDataList() != null
                    && response.getPb().getDataList().size() > 0) {
                owner.callback.onSuccess(response, homeSectionInfo);
                if (owner.owner.autoRefresh) {
                    super.saveToCache(response, cacheDir + tagId);
                }
            } else {
                owner.callback.onFail(null, homeSectionInfo);
            }
        } else {
            owner.callback.onFail(null, homeSectionInfo);
        }
    }

    /**
     * The caller is told of the failure; with auto refresh the cached copy is then requested.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        // The section info is built the same way as in onSuccess, so the failure still names its
        // section.
        HomeSectionInfo homeSectionInfo = new HomeSectionInfo();
        homeSectionInfo.setCode(owner.code);
        homeSectionInfo.setTagId(tagId);
        homeSectionInfo.setImageDesc(imageDesc);
        owner.callback.onFail(null, homeSectionInfo);
        if (owner.owner.autoRefresh) {
            super.loadFromCache(cacheDir + tagId);
        }
    }

}
