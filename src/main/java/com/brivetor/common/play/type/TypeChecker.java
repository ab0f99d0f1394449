/*
 * Declares the checks that sort content by its type string, plus helpers that pick a title, a
 * label, a numeric type code and a view type from it. BaseTypeChecker implements it.
 */
package com.brivetor.common.play.type;

import com.brivetor.common.constant.IResType;

public interface TypeChecker extends IResType {

    boolean isRecommend(String contentType);

    boolean isTag(String contentType, int viewType);

    boolean isSearch(String contentType, int viewType, boolean browsable);

    boolean isBrowsable(String contentType, int viewType, boolean isArray);

    boolean isResource(String contentType, int viewType);

    boolean isMedia(String contentType, int viewType);

    boolean isList(String contentType, int viewType);

    boolean isArtist(String contentType, int viewType);

    boolean isAlbum(String contentType, int viewType);

    boolean isHistory(String contentType, String style);

    boolean isCollect(String contentType, String style);

    String pickTitle(String contentType, String title, int viewType);

    String pickLabel(String contentType, int viewType, String label);

    int getTypeCode(String contentType, int viewType, String style);

    /**
     * The third argument is named styleId here but viewType in BaseTypeChecker, which returns it
     * when no rule applies.
     */
    int getViewType(String contentType, String style, int styleId);
}
