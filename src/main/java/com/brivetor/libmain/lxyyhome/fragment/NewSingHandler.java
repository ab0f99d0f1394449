/*
 * Runs playback actions for the fragment from messages: 101 resumes the last play, 102 saves play
 * state under the tag NewSingEnjoyFragment, and 103 stops playback. The no-argument Handler
 * constructor binds it to the Looper of the thread that creates it, so messages are handled there.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.os.Handler;
import android.os.Message;

class NewSingHandler extends Handler {
    final NewSingEnjoyFragment fragment;

    NewSingHandler(NewSingEnjoyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 101:
                this.fragment.resumeLastPlay();
                break;
            case 102:
                // Messages 102 and 103 do nothing while videoPlayFragment is null.
                if(this.fragment.videoPlayFragment != null) {
                    this.fragment.videoPlayFragment.savePlayState("NewSingEnjoyFragment");
                }
                break;
            case 103:
                // Code 103 also needs playListManager to be set.
                if(this.fragment.videoPlayFragment != null && this.fragment.videoPlayFragment.playListManager != null) {
                    this.fragment.videoPlayFragment.stopPlayback();
                }
                break;
            default:
                break;
        }

    }
}
