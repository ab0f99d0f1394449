/*
 * Audio focus listener whose callback does nothing, used by AppUtils.requestAudioFocus.
 */
package app.util;

import android.media.AudioManager;

final class EmptyAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        // 不处理焦点变化
    }
}
