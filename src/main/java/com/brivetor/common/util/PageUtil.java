package com.brivetor.common.util;

import com.dr.iptv.util.PageBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetor.common.bean.ResVoAll;

/**
 * Turns a page of list items (ListDetailVo, ResVo) into a page of ResVoAll for the menu detail
 * pages.
 */
public class PageUtil {

    /**
     * Copies the page through Gson, so page numbers and every field the item types share by name
     * (code, name, artist, image, flag...) are kept. A null page gives null.
     */
    public static PageBean<ResVoAll> convertPage(PageBean<?> page) {
        if (page == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(page), new TypeToken<PageBean<ResVoAll>>() {
        }.getType());
    }
}
