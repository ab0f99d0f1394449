package com.brivetor.audio.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.brivetor.audio.service.media.MediaPlayerService;
import com.brivetor.audio.view.lrc.LrcView;

/**
 * Controller of the full-screen audio player: besides playback it keeps the background overlay
 * image shown only while the lyric view is.
 */
public class ScreenController extends BasePlayerController {

    private LrcView lrcView;
    private ImageView bgImage;

    public ScreenController(Activity activity, MediaPlayerService mediaService) {
        super(activity, mediaService);
    }

    public void setLrcViews(LrcView lrcView, ImageView bgImage) {
        this.lrcView = lrcView;
        this.bgImage = bgImage;
    }

    @Override
    public void onTick() {
        if (lrcView == null || bgImage == null) {
            return;
        }
        bgImage.setVisibility(lrcView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void release() {
        lrcView = null;
        bgImage = null;
        super.release();
    }
}
