/*
 * Classifies content type strings into kinds such as list, album, artist, tag, history, collect,
 * recommend and resource, each check comparing against a fixed literal or a ResTypeKeys constant.
 * The view type, style and browsable arguments play no part in these checks. getTypeCode,
 * getViewType, pickTitle and pickLabel combine the checks, so the order of their branches decides
 * which kind wins.
 */
package com.brivetor.common.play.type;

import com.brivetor.library_player.keys.ResTypeKeys;

public class BaseTypeChecker implements TypeChecker {
    @Override
    public boolean isSearch(String contentType, int viewType, boolean browsable) {
        return "search".equals(contentType);
    }

    @Override
    public boolean isBrowsable(String contentType, int viewType, boolean isArray) {
        // Parsed as search OR (isArray AND (list OR album)), so "search" is browsable even with
        // isArray false, while "album" with isArray false is not.
        return isSearch(contentType, viewType, isArray)
                || isArray && ((this.isList(contentType, viewType) || isAlbum(contentType, viewType)));
    }

    @Override
    public boolean isResource(String contentType, int viewType) {
        // getTypeCode maps a type that matches only this check to 0.
        return "res".equals(contentType) || "res".equals(contentType) || ResTypeKeys.RES_TYPE.equals(contentType);
    }

    @Override
    public boolean isMedia(String contentType, int viewType) {
        // Neither getTypeCode nor getViewType consults this, so a type matched only here gets -1
        // from getTypeCode.
        return "media".equals(contentType) || ResTypeKeys.MEDIA_TYPE.equals(contentType);
    }

    @Override
    public boolean isTag(String contentType, int viewType) {
        return "tag".equals(contentType) || ResTypeKeys.TAG_TYPE.equals(contentType);
    }

    @Override
    public boolean isList(String contentType, int viewType) {
        // Three literals plus the menu constant all count as a list; getTypeCode gives such types
        // 100 and getViewType gives 4.
        return "plist".equals(contentType) || "vlist".equals(contentType) || "menu".equals(contentType) || ResTypeKeys.RES_MENU_TYPE.equals(contentType);
    }

    @Override
    public boolean isRecommend(String contentType) {
        return "recommend".equals(contentType) || ResTypeKeys.RECOMMEND_TYPE.equals(contentType);
    }

    @Override
    public boolean isArtist(String contentType, int viewType) {
        return "art".equals(contentType) || ResTypeKeys.ART_TYPE.equals(contentType);
    }

    @Override
    public boolean isAlbum(String contentType, int viewType) {
        return "album".equals(contentType) || ResTypeKeys.ALBUM_TYPE.equals(contentType);
    }

    @Override
    public boolean isHistory(String contentType, String style) {
        return "history".equals(contentType) || ResTypeKeys.HISTORY_TYPE.equals(contentType);
    }

    @Override
    public boolean isCollect(String contentType, String style) {
        return "collect".equals(contentType) || ResTypeKeys.COLLECT_TYPE.equals(contentType);
    }

    /**
     * Only list and album types keep their title; for any other type the title is dropped as null.
     */
    @Override
    public String pickTitle(String contentType, String title, int viewType) {
        if (isList(contentType, viewType)) {
            return title;
        } else if (isAlbum(contentType, viewType)) {
            return title;
        } else {
            return null;
        }
    }

    @Override
    public String pickLabel(String contentType, int viewType, String label) {
        if (isList(contentType, viewType)
                || isArtist(contentType, viewType)
                || isTag(contentType, viewType)
                || isAlbum(contentType, viewType)) {
            return label;
        } else {
            return null;
        }
    }

    @Override
    public int getTypeCode(String contentType, int viewType, String style) {
        // The first match wins, so this order sets the result when a type matches more than one
        // check; a type matching only isResource returns 0, and one matching none returns -1.
        if (isList(contentType, viewType)) {
            return 100;
        } else if (isCollect(contentType, style)) {
            return 101;
        } else if (isHistory(contentType, style)) {
            return 102;
        } else if (isArtist(contentType, viewType)) {
            return 103;
        } else if (isRecommend(contentType)) {
            return 104;
        } else if (isAlbum(contentType, viewType)) {
            return 105;
        } else if (isTag(contentType, viewType)) {
            return 106;
        } else if (isResource(contentType, viewType)) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int getViewType(String contentType, String style, int viewType) {
        // Album, list and tag types are forced to view types 5, 4 and 6; any other type passes its
        // incoming viewType through unchanged.
        if (isAlbum(contentType, viewType)) {
            return 5;
        } else if (isList(contentType, viewType)) {
            return 4;
        } else if (isAlbum(contentType, viewType)) {
            return 5;
        } else if (isTag(contentType, viewType)) {
            return 6;
        } else {
            return viewType;
        }
    }
}
