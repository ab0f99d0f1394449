/*
 * Holds public static string fields naming the keys for type, value, resource type, position,
 * progress, circulation and accompany entries.
 */
package com.brivetor.library_player.keys;

public class ExtraKeys {
    public static String TYPE_KEY = "type";
    public static String VALUE_KEY = "value";
    public static String RES_TYPE_KEY = "res_type";
    public static String POSITION_KEY = "position";
    public static String PROGRESS_KEY = "progress";
    public static String CIRCULATION_KEY = "circulation";
    public static String IS_ACCOMPANY_KEY = "is_accompany";

}
