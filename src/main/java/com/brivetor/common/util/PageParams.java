package com.brivetor.common.util;

import app.clickrecord.Page07Ids;

/**
 * Click-record parameters of the karaoke house page (the sing home's older screen): its page type,
 * the record id of each zone of tiles (0 the two fixed entries, 1 the layer tiles, 3 the
 * page-record tiles), and the values recorded for the two fixed entries, the screens they open.
 */
public class PageParams {

    public static final String PAGE_TYPE = "pageType";
    public static final String FIRST_ENTRY = "SearchPointActivity";
    public static final String SECOND_ENTRY = "ChoosePointSongActivity";

    private static final PageParams instance = new PageParams();

    public static PageParams getInstance() {
        return instance;
    }

    /**
     * PAGE_TYPE gives the sing home's page code; a zone number gives that zone's record id, 0
     * giving "adlxyy07001". Any other key gives null.
     */
    public String getParam(Object key) {
        if (PAGE_TYPE.equals(key)) {
            return "lck";
        }
        return key instanceof Integer ? Page07Ids.getIdAt((Integer) key) : null;
    }
}
