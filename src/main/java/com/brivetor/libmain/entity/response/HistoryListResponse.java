/*
 * Holds a response whose payload is a page of history entries, carried in a PageBean and read or
 * replaced through its getter and setter.
 */
package com.brivetor.libmain.entity.response;

import com.dr.iptv.msg.res.base.Response;
import com.dr.iptv.util.PageBean;
import com.brivetor.libmain.entity.request.HistoryResVo;

public class HistoryListResponse extends Response {
    /**
     * Page of entries; stays null until setPb is called.
     */
    private PageBean<HistoryResVo> pb;

    public HistoryListResponse(String resId, int resultCode, String funName) {
        super(resId, resultCode, funName);
    }

    public HistoryListResponse(int resultCode, String funName) {
        super(resultCode, funName);
    }

    public HistoryListResponse() {
    }

    public PageBean<HistoryResVo> getPb() {
        return pb;
    }

    public void setPb(PageBean<HistoryResVo> pb) {
        this.pb = pb;
    }

}
