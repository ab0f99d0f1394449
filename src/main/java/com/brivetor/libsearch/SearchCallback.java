package com.brivetor.libsearch;

/**
 * Observer of the search keyboard. Each observer overrides the calls it handles.
 */
public interface SearchCallback {

    /**
     * The text of the search box changed; query is the whole text.
     */
    default void onQueryChanged(String query) {
    }

    /**
     * A keyword to keep in the search history.
     */
    default void addHistory(String keyword) {
    }
}
