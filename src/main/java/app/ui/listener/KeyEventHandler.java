/*
 * Declares three key-event entry points, each returning a boolean result.
 */
package app.ui.listener;

import android.view.KeyEvent;

public interface KeyEventHandler {

    boolean onKeyEvent(KeyEvent keyEvent);

    boolean onKeyDown(int keyCode,KeyEvent event);

    boolean onKeyUp(int keyCode,KeyEvent event);

}
