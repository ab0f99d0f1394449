/*
 * Handles the highlights page reply: the first layout element's value goes to the adapter and
 * becomes the id for a follow-up tag list request on the owner, titled by the element's
 * description or a default string.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.text.TextUtils;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.lxyy.R;

import okhttp3.Call;

class HighlightsCallback extends CachedPageCallback<PageResponse> {
    final HomeGridFragment owner;
    final String key;

    HighlightsCallback(HomeGridFragment owner, Class tClass, String eleId) {
        super(tClass);
        this.owner = owner;
        this.key = eleId;
    }

    @Override
    public void onSuccess(PageResponse data) {
        // A missing or empty page is treated like a failure and the cached copy is tried; because
        // loadFromCache runs once per callback, a cached reply that is also empty stops there.
        if (data.getPage() == null || data.getPage().getLayrecs() == null || data.getPage().getLayrecs().isEmpty()) {
            super.loadFromCache(key);
            return;
        }
        ElementVo elementVo = data.getPage().getLayrecs().get(0);
        String recValue = elementVo.getEleValue();
        owner.adapter.setRecordValue(recValue);

        String tag = elementVo.getImgDesA();
        if (TextUtils.isEmpty(tag)) {
            tag = owner.getResources().getString(R.string.highlights);
        }
        // Cached before the tag list request so the reply is stored even if that request fails.
        super.saveToCache(data, key);
        owner.loadTagList(recValue, tag);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.loadFromCache(key);
    }
}
