package com.brivetor.videoplay.karaok.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.ca;

/** 播放界面切换时的过渡动画监听 */
class VideoPlayTransitionListener extends ca {

    /**
     * When true, c hides the background image; when false, a shows it.
     */
    final boolean hideAtEnd;
    final VideoPlayUi ui;

    VideoPlayTransitionListener(VideoPlayUi ui, boolean hideAtEnd) {
        this.ui = ui;
        this.hideAtEnd = hideAtEnd;
    }

    @Override
    public void a(@NonNull Transition transition) {
        // locked stays true until c or d clears it.
        ui.locked = true;
        if (!hideAtEnd) {
            ui.bgImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c(@NonNull Transition transition) {
        // The background image is hidden here only when hideAtEnd is set.
        ui.locked = false;
        if (hideAtEnd) {
            ui.bgImageView.setVisibility(View.GONE);
        }

    }

    @Override
    public void d(@NonNull Transition transition) {
        ui.locked = false;
    }
}
