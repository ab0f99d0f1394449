/*
 * Base for player engines: it joins the MediaPlayerControl operations with one public slot for
 * each event callback, which the engine reads when it has something to report. Callers pass any
 * PlayerCallback to bindListener, which stores it in the slot for its type. The slots start null,
 * so an engine can receive events before anything is bound.
 */
package com.brivetor.library_player.api;

import com.brivetor.library_player.listener.BufferingListener;
import com.brivetor.library_player.listener.CompletionListener;
import com.brivetor.library_player.listener.ErrorListener;
import com.brivetor.library_player.listener.PlayerCallback;
import com.brivetor.library_player.listener.PreparedListener;
import com.brivetor.library_player.listener.ProgressListener;
import com.brivetor.library_player.listener.SeekCompleteListener;
import com.brivetor.library_player.listener.VideoSizeListener;

public abstract class ComponentBinder implements MediaPlayerControl {

    public ProgressListener progressListener;
    public ErrorListener errorListener;
    public CompletionListener completionListener;
    public PreparedListener preparedListener;
    public BufferingListener bufferingListener;
    public SeekCompleteListener seekCompleteListener;
    public VideoSizeListener videoSizeListener;
    public EventAdapter eventAdapter;

    /**
     * Types are checked in a fixed order, and the listener goes only into the first slot it
     * matches, so an object with several listener interfaces fills just one slot. Binding again
     * replaces the earlier listener of that type, and null or an unmatched callback changes
     * nothing.
     */
    public <T extends PlayerCallback> void bindListener(T listener) {
        if (listener instanceof ProgressListener) {
            progressListener = (ProgressListener) listener;
        } else if (listener instanceof ErrorListener) {
            errorListener = (ErrorListener) listener;
        } else if (listener instanceof BufferingListener) {
            bufferingListener = (BufferingListener) listener;
        } else if (listener instanceof PreparedListener) {
            preparedListener = (PreparedListener) listener;
        } else if (listener instanceof SeekCompleteListener) {
            seekCompleteListener = (SeekCompleteListener) listener;
        } else if (listener instanceof VideoSizeListener) {
            videoSizeListener = (VideoSizeListener) listener;
        } else if (listener instanceof CompletionListener) {
            completionListener = (CompletionListener) listener;
        } else if (listener instanceof EventAdapter) {
            eventAdapter = (EventAdapter) listener;
        }
    }

}
