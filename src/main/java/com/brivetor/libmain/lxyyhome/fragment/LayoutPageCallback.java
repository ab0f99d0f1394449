/*
 * Inserts the layout page's elements into the owner's adapter at position 6, caches the raw reply,
 * and uses the cached copy when the request fails.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;

import java.util.List;

import okhttp3.Call;

class LayoutPageCallback extends CachedPageCallback<PageResponse> {
    final HomeGridFragment owner;
    final String key;

    LayoutPageCallback(HomeGridFragment owner, Class tClass, String eleId) {
        super(tClass);
        this.owner = owner;
        this.key = eleId;
    }

    @Override
    public void onSuccess(PageResponse data) {
        if (data.getPage() != null) {
            List<ElementVo> elementVos = data.getPage().getLayrecs();
            // Position 6 is fixed, whatever the other callbacks have already added.
            owner.adapter.addItems(6, elementVos);
            super.saveToCache(data, key);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.loadFromCache(key);
    }
}
