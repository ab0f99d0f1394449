/*
 * Gives every PlayerEventListener method an empty body and adds lifecycle hooks for attach,
 * detach, reset, stop and release, so a subclass overrides only the events it needs. onInfo
 * returns false unless it is overridden.
 */
package com.brivetor.library_player.api;

public abstract class EventAdapter implements PlayerEventListener {

    public void onAttach() {
    }

    public void onVolumeChanged(int volume) {
    }

    @Override
    public  <T> void onPrepared(T mediaPlayer) {
    }

    @Override
    public <T> void onProgress(T mediaPlayer, int progress) {
    }

    @Override
    public <T> void onVideoSizeChanged(T mediaPlayer, int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public <T> boolean onInfo(T mediaPlayer, int what, int extra) {
        return false;
    }

    public void onDetach() {
    }

    public <T> void onError(T mediaPlayer, int what, int extra) {
    }

    @Override
    public <T> void onSeekComplete(T mediaPlayer) {
    }

    @Override
    public <T> void onBufferingUpdate(T mediaPlayer, int percent, int cacheStats) {
    }

    public void onReset() {
    }

    @Override
    public <T> void onCompletion(T mediaPlayer) {
    }

    public void onRelease() {
    }

    public void onStop() {
    }

}
