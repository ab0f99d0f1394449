/*
 * Adds a picture quality value and a tag id to the fields inherited from ResListRequest, each with
 * a getter and setter. px stays 0 until set.
 */
package com.brivetor.common.bean.request;

import com.dr.iptv.msg.req.search.ResListRequest;

/**
 * 4A平台的资源列表接口
 */

public class NewResListRequest extends ResListRequest {
    /**
     * 画质 2048  1024-720P 512 -480P   256-普清 默认128
     */
    private int px;
    /**
     * 标签id
     */
    private String tagId;

    public int getPx() {
        return px;
    }

    public String getTagId() {
        return tagId;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
