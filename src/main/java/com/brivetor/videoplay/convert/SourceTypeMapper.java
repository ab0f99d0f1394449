/*
 * Maps an element's type and value strings to a ResTypeKeys constant for switching playlists, and
 * returns null when the type matches none of the known strings.
 */
package com.brivetor.videoplay.convert;

import android.text.TextUtils;

import com.brivetor.library_player.keys.ResTypeKeys;

public class SourceTypeMapper {

    public static String mapType(String eleType, String eleVal) {
        String type = null;
        // For plist elements the value picks the history or collect list, and any other value,
        // null included, falls back to the menu type.
        if (TextUtils.equals(eleType, "plist")) {
            if (TextUtils.equals(eleVal, "history")) {
                type = ResTypeKeys.HISTORY_TYPE;
            } else if (TextUtils.equals(eleVal, "collect")) {
                type = ResTypeKeys.COLLECT_TYPE;
            } else {
                type = ResTypeKeys.RES_MENU_TYPE;
            }
        } else if (TextUtils.equals(eleType, "album")) {
            type = ResTypeKeys.ALBUM_TYPE;
        } else if (TextUtils.equals(eleType, "res")) {
            type = ResTypeKeys.RES_TYPE;
        } else if (TextUtils.equals(eleType, "tag")) {
            type = ResTypeKeys.TAG_TYPE;
        } else if (TextUtils.equals(eleType, "art")) {
            type = ResTypeKeys.ART_TYPE;
        } else if (TextUtils.equals(eleType, ResTypeKeys.MEDIA_TYPE)) {
            type = ResTypeKeys.MEDIA_TYPE;
        }
        return type;
    }
}
