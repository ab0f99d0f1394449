/*
 * Immutable holder of one search keyword; SearchResultFragment subscribes to it through EventBus.
 */
package com.brivetor.libsearch.model;

public class SearchEvent {
    private final String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword(){
        return keyword;
    }
}
