/*
 * Response subtype that carries a MediaListVo list and a PageBean page of ListDetailVo entries,
 * each exposed through a plain getter and setter.
 */
package com.brivetor.common.bean;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.msg.vo.ListDetailVo;
import com.dr.iptv.util.PageBean;

public class MediaListResponse extends Response {
    private MediaListVo list;
    private PageBean<ListDetailVo> pb;

    public MediaListVo getList() {
        return list;
    }

    public void setList(MediaListVo list) {
        this.list = list;
    }

    public PageBean<ListDetailVo> getPb() {
        return pb;
    }

    public void setPb(PageBean<ListDetailVo> pb) {
        this.pb = pb;
    }
}
