package com.brivetor.videoplay.karaok.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

/** 播放界面切换时的过渡动画监听 */
class VideoPlayTransitionListener extends TransitionListenerAdapter {

    /**
     * When true, onTransitionEnd hides the background image; when false, onTransitionStart shows it.
     */
    final boolean hideAtEnd;
    final VideoPlayUi ui;

    VideoPlayTransitionListener(VideoPlayUi ui, boolean hideAtEnd) {
        this.ui = ui;
        this.hideAtEnd = hideAtEnd;
    }

    @Override
    public void onTransitionStart(@NonNull Transition transition) {
        // locked stays true until onTransitionEnd or onTransitionCancel clears it.
        ui.locked = true;
        if (!hideAtEnd) {
            ui.bgImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
        // The background image is hidden here only when hideAtEnd is set.
        ui.locked = false;
        if (hideAtEnd) {
            ui.bgImageView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
        ui.locked = false;
    }
}
