package com.brivetor.audio.controller;

import android.app.Activity;

import com.brivetor.audio.service.media.MediaPlayerService;

/**
 * Drives playback for an audio screen (MediaServiceActivity): starts a song once it is prepared,
 * and pauses and resumes around the screen's own pauses. MediaPlayerService goes on with the next
 * song when one ends.
 */
public class BasePlayerController {

    protected Activity activity;
    protected MediaPlayerService mediaService;
    /**
     * Set when pause() stopped a playing song, so that the next resume starts it again.
     */
    protected boolean pausedByController;

    public BasePlayerController(Activity activity, MediaPlayerService mediaService) {
        this.activity = activity;
        this.mediaService = mediaService;
    }

    /**
     * A song's play address has come (message 9004); it is being prepared.
     */
    public void onMediaPrepared() {
    }

    /**
     * The song's preparation is complete (message 9000): it starts.
     */
    public void onMediaComplete() {
        if (mediaService != null) {
            mediaService.start();
        }
    }

    public void pause() {
        if (mediaService != null) {
            mediaService.pause();
            pausedByController = true;
        }
    }

    /**
     * Resumes the song that pause() stopped.
     */
    public void onActivityResume() {
        if (pausedByController && mediaService != null) {
            pausedByController = false;
            mediaService.start();
        }
    }

    /**
     * Brings playback back to where the screen left it when it comes to the front again.
     */
    public void syncState() {
        onActivityResume();
    }

    /**
     * Called once a second while the screen shows progress.
     */
    public void onTick() {
    }

    public void release() {
        activity = null;
        mediaService = null;
    }
}
