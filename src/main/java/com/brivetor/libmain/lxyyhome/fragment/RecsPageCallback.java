/*
 * Appends the top page's layout elements to the owner's adapter at its current section count,
 * caches the raw reply, and uses the cached copy when the request fails.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;

import java.util.List;

import okhttp3.Call;

class RecsPageCallback extends CachedPageCallback<PageResponse> {

    final HomeGridFragment owner;
    final String key;

    RecsPageCallback(HomeGridFragment owner, Class tClass, String eleId) {
        super(tClass);
        this.owner = owner;
        this.key = eleId;
    }

    @Override
    public void onSuccess(PageResponse data) {
        if (data.getPage() != null) {
            List<ElementVo> elementVos = data.getPage().getLayrecs();
            // The insert position is read when the reply arrives, so it depends on what the other
            // page callbacks have added first.
            owner.adapter.addItems(owner.adapter.getSectionCount(), elementVos);
            super.saveToCache(data, key);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.loadFromCache(key);
    }
}
