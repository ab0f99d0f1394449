/*
 * Preference key strings for player settings such as background play, codec resolution handling,
 * OpenSL ES, pixel format and view choice. Both background-play fields hold the same string, so
 * either one reads the same preference.
 */
package com.brivetor.library_player.config;

public class PrefKeys {

    public static String PREF_BACKGROUND_PLAY_ALIAS =           "pref_key_enable_background_play";
    public  static String PREF_BACKGROUND_PLAY =                "pref_key_enable_background_play";
    public static String PREF_MEDIA_CODEC_RESOLUTION_CHANGE =   "pref_key_media_codec_handle_resolution_change";
    public static String PREF_USING_OPENSL_ES =                 "pref_key_using_opensl_es";
    public static String PREF_PIXEL_FORMAT =                    "pref_key_pixel_format";
    public static String PREF_ENABLE_NO_VIEW =                  "pref_key_enable_no_view";
    public static String PREF_ENABLE_SURFACE_VIEW =             "pref_key_enable_surface_view";


}
