/*
 * Carries a UI action string, such as one of its four ACTION constants, plus public count and text
 * fields; the no-argument constructor leaves action null and count 0.
 */
package com.brivetor.videoplay.karaok.event;

public final class UiEvent {
    public static final String ACTION_SHOW_SPLASH_VIEW = "show_splash_view";
    public static final String ACTION_ADD_OR_DEL_CURRENT_COLLECT = "add_or_del_current_collect";
    public static final String ACTION_REFRESH_COLLECT_VIEW = "refresh_collect_view";
    public static final String ACTION_REFRESH_COLLECT_LIST = "refresh_collect_list";

    public String action;
    public int count;
    public String text;

    public UiEvent() {
    }

    public UiEvent(String action) {
        super();
        this.action = action;
    }
}
