/*
 * Carries a search keyword set at construction, with public total, cursor and pageSize fields left
 * at 0 until assigned.
 */
package com.brivetor.videoplay.karaok.event;

/**
 * 搜索栏要搜索的
 */
public final class SearchEvent {

    public String keyword;
    public int total;
    public int cursor;
    public int pageSize;

    public SearchEvent(String keyword) {
        super();
        this.keyword = keyword;
    }
}
