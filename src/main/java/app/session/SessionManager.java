/*
 * Process-wide holder, created on the first getInstance call, for the current ListApi state and
 * ItemActionListener play info.
 */
package app.session;

import app.data.source.ListApi;
import app.view.listener.ItemActionListener;

public final class SessionManager {
    private static SessionManager instance = null;
    private ListApi state;
    private ItemActionListener playInfo;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void setState(ListApi api) {
        this.state = api;
    }

    public ListApi getState() {
        return state;
    }

    public ItemActionListener getPlayInfo() {
        return playInfo;
    }

    /**
     * Requires state to be set; after clear() it stays null until setState runs again.
     */
    public String getStateValue() {
        return state.getValue();
    }

    public void setPlayInfo(ItemActionListener playInfo) {
        this.playInfo = playInfo;
    }

    public void clear() {
        // The ListApi is cleared before both references are dropped, so state must be non-null
        // when clear() is called.
        state.clear();
        playInfo = null;
        state = null;
    }
}
