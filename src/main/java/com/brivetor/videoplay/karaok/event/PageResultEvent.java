/*
 * Carries one page of ResVo results as a PageBean; the page is set at construction and can be
 * replaced through setPage.
 */
package com.brivetor.videoplay.karaok.event;

import com.dr.iptv.msg.vo.ResVo;
import com.dr.iptv.util.PageBean;

public final class PageResultEvent {

    private PageBean<ResVo> page;

    public PageResultEvent(PageBean<ResVo> page) {
        super();
        this.page = page;
    }

    public PageBean<ResVo> getPage() {
        return page;
    }

    public void setPage(PageBean<ResVo> page) {
        this.page = page;
    }
}
