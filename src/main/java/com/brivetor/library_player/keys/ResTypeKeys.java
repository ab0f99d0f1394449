/*
 * Gives each resource data type a distinct public static tag string, each beginning with "type_".
 * The types are menus, resources, art, media, recommendations, search, collections, history,
 * albums and tags.
 */
package com.brivetor.library_player.keys;

/**
 * 资源的数据类型
 */
public class ResTypeKeys {
    public static String RES_MENU_TYPE = "type_res_menu";
    public static String RES_TYPE = "type_res";
    public static String ART_TYPE = "type_art";
    public static String MEDIA_TYPE = "type_media";
    public static String RECOMMEND_TYPE = "type_recommend";
    public static String SEARCH_TYPE = "type_search";
    public static String COLLECT_TYPE = "type_collect";
    public static String HISTORY_TYPE = "type_history";
    public static String ALBUM_TYPE = "type_album";
    public static String TAG_TYPE = "type_tag";
}
