/*
 * Mutable wrapper around one PageBean; the small-video list loader posts one on the event bus
 * after each loaded page.
 */
package com.brivetor.videoplay.model;

import com.dr.iptv.util.PageBean;

public class PageHolder<T> {
    private PageBean<T> page;

    public PageHolder(PageBean<T> page) {
        this.page = page;
    }

    public PageBean<T> getPage() {
        return page;
    }

    public void setPage(PageBean<T> page) {
        this.page = page;
    }
}
