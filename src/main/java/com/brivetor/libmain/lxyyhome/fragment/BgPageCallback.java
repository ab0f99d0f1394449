/*
 * Handles the background page reply for HomeGridFragment: stores the page's background image on
 * the owner, redraws it, appends the page's layout elements to the shared adapter and caches the
 * raw reply, using the cached copy when the request fails.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;

import java.util.List;

import okhttp3.Call;

class BgPageCallback extends CachedPageCallback<PageResponse> {

    final HomeGridFragment owner;
    final String key;

    BgPageCallback(HomeGridFragment owner, Class tClass, String eleId) {
        super(tClass);
        this.owner = owner;
        this.key = eleId;
    }

    @Override
    public void onSuccess(PageResponse data) {
        if (data.getPage() != null) {
            owner.bgImage = data.getPage().getBgImage();
        }
        // Runs even when the page is missing, so the owner redraws whatever bgImage it already
        // held.
        owner.loadBackground(owner.bgImage);

        if (data.getPage() != null) {
            List<ElementVo> elementVos = data.getPage().getLayrecs();
            owner.adapter.addItems(owner.adapter.getColumnCount(), elementVos);
            super.saveToCache(data, key);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.loadFromCache(key);
    }
}
