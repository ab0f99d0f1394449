package com.brivetor.libsearch;

/**
 * The search screen that switches between the recommendation page and the result page.
 */
public interface SearchPanel {

    /**
     * fromSK true shows the results; otherwise the recommendations are shown and b tells whether
     * the query was empty (true) or found nothing (false).
     */
    void setSearchMode(boolean fromSK, boolean resultShown);
}
