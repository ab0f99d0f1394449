/*
 * Fills the tag list section of HomeGridFragment: sets the adapter item text at index 9 to the tag
 * name, inserts the returned resources at the adapter's header count and caches the raw reply
 * under the element id, reading that cache on failure.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ResVo;

import java.util.List;

import okhttp3.Call;

class TagListCallback extends CachedPageCallback<ResListResponse> {
    final String tagName;
    final String key;
    final HomeGridFragment owner;

    TagListCallback(HomeGridFragment owner, Class tClass, String tag, String key) {
        super(tClass);
        this.owner = owner;
        this.tagName = tag;
        this.key = key;
    }

    @Override
    public void onSuccess(ResListResponse data) {
        List<ResVo> resVos = data.getPb().getDataList();
        owner.adapter.updateItemText(9, tagName);
        owner.adapter.addItems(owner.adapter.getHeaderCount(), resVos);
        super.saveToCache(data, key);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.loadFromCache(key);
    }
}
