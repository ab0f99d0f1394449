/*
 * Maps section short titles to page indexes 0 to 6 in one shared mutable map. The lookup falls
 * back to 3 for any title it doesn't know.
 */
package com.brivetor.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 各地方拿不到标识PageId
 */

public class PageId {

    /**
     * An unknown title returns 3, the same value mapped to 精选推荐. HashMap.containsKey accepts null,
     * so a null title also returns 3.
     */
    public static int getPageId(String shortTitle) {
        if (pageId.containsKey(shortTitle)) {
            return pageId.get(shortTitle);
        }
        return 3;
    }

    /**
     * Anonymous HashMap subclass filled in its instance initializer. It is public, static and
     * mutable, so removals through remove or through the map returned by getPageId affect every
     * caller.
     */
    public static final Map<String, Integer> pageId = new HashMap<String, Integer>() {
        {
            put("随心享",0);
            put("乐唱K",1);
            put("HIFI电台",2);
            put("精选推荐",3);
            put("潮流速递",4);
            put("童乐园",5);
            put("岁月留声",6);
        }
    };

    /**
     * Removes by key, so the argument, named cityCode, must equal one of the title keys to have
     * any effect; an absent key changes nothing.
     */
    public static void remove(String cityCode) {
        pageId.remove(cityCode);

    }

    public static Map<String, Integer> getPageId() {
        return pageId;
    }
}
