/*
 * Reports that one song's pick or collect state changed: action picks which of the two constants
 * applies, code names the song, and choose or flag holds the new value for PickSongFragment to
 * apply.
 */
package com.brivetor.videoplay.karaok.event;

public final class SearchRefreshEvent {
    public static final String REFRESH_COLLECT_SEARCH = "refresh_collect_search";
    public static final String REFRESH_PICK_SEARCH = "refresh_pick_search";

    public String action;
    public String code;
    public int choose;
    public int flag;

    public SearchRefreshEvent() {
    }

    public SearchRefreshEvent(String action) {
        super();
        this.action = action;
    }
}
