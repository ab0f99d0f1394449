/*
 * Gives no-op defaults for every PlaySimpleListener callback so subclasses override only the
 * events they need; onError answers false.
 */
package com.brivetor.media.able;

/**
 * PlayerAbs.setListener tests for this class last, so a subclass that also implements a dedicated
 * listener interface is stored in that slot instead.
 */
public abstract class PlaySimpleListenerAbs implements PlaySimpleListener {
    @Override
    public <T> void onCompletion(T iMediaPlayer) {

    }

    @Override
    public <T> void onBufferingUpdate(T iMediaPlayer, int percent) {

    }

    @Override
    public <T> void onSeekComplete(T iMediaPlayer) {

    }

    @Override
    public <T> boolean onError(T iMediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public <T> void onInfo(T iMediaPlayer, int what, int extra) {

    }

    @Override
    public <T> void onVideoSizeChanged(T iMediaPlayer, int width, int height, int sar_num, int sar_den) {

    }

    @Override
    public <T> void onPrepared(T iMediaPlayer) {

    }

    /**
     * do not support now
     */
    public void onLoadProgress(int percent){

    }

    /**
     * do not support now
     */
    public void onLoadStart() {

    }

    /**
     * do not support now
     */
    public void onLoadEnd() {

    }

    /**
     * do not support now
     */
    public void onFirstFrameStart() {

    }


    /**
     * These two hooks sit outside PlaySimpleListener, so callers reach them only through this
     * class type.
     */
    public void onChangeQualitySuccess(){

    }
    public void onChangeQualityFail(){

    }
}
