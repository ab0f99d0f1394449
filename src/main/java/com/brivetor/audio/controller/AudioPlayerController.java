package com.brivetor.audio.controller;

import android.app.Activity;

import com.brivetor.audio.service.media.MediaPlayerService;

/**
 * Controller of the radio home and menu detail screens.
 */
public class AudioPlayerController extends BasePlayerController {

    public AudioPlayerController(Activity activity, MediaPlayerService mediaService) {
        super(activity, mediaService);
    }
}
