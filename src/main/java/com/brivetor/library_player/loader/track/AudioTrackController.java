/*
 * Sends two player-specific settings, an audio channel and an underrun level, to an
 * android.media.MediaPlayer through its invoke(Parcel, Parcel) method, which is reached by
 * reflection. Each request is an interface token, a command int and one argument. A reply whose
 * first int is 0 counts as success. Both parcels are recycled on every exit after they are
 * obtained.
 */
package com.brivetor.library_player.loader.track;

import android.media.MediaPlayer;
import android.os.Parcel;
import app.util.Logger;

import java.lang.reflect.Method;

public class AudioTrackController {
    private static final String TAG = "MediaPlayTrackInfo";

    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_UNDERRUN = 2;
    /**
     * Last channel passed to setAudioChannel, stored before clamping, so getChannel can return a
     * value other than the one sent.
     */
    private int channel;

    public AudioTrackController() {
    }

    public boolean setAudioChannel(MediaPlayer mMediaPlayer, int channel) {
        if (mMediaPlayer == null) {
            return false;
        }

        this.channel = channel;

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Channels above 6, and those at or below 0, are sent as 0: 7 sends 0 while getChannel
        // returns 7, and 3 sends 3.
        if (channel > 6)
            channel = 0;

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(5006);
            request.writeInt(channel <= 0 ? 0 : channel);

            Class cls = Class.forName("android.media.MediaPlayer");
            if (cls == null) {
                return false;
            }
            Method method = cls.getMethod("invoke", Parcel.class, Parcel.class);
            method.invoke(mMediaPlayer, request, reply);
            // Rewinds the reply so the status int is read from its start.
            reply.setDataPosition(0);
            int mode = reply.readInt();
            if (mode != 0) {
                Logger.d(TAG, "set audio channel failed");
                return false;
            } else {
                Logger.d(TAG, "set audio channel sucessful");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            request.recycle();
            reply.recycle();
        }

    }

    public void setUnderrun(MediaPlayer mMediaPlayer, int level) {
        if (mMediaPlayer == null)
            return;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            // Uses the same request layout as setAudioChannel, but level has no range check and
            // the outcome is only logged, not returned.
            request.writeInt(0x14C4);
            request.writeInt(level);

            Class cls = Class.forName("android.media.MediaPlayer");
            if (cls == null) {
                return;
            }
            Method method = cls.getMethod("invoke", Parcel.class, Parcel.class);
            method.invoke(mMediaPlayer, request, reply);
            reply.setDataPosition(0);
            int mode = reply.readInt();
            if (mode != 0) {
                Logger.d(TAG, "set player underrun failed");
            } else {
                Logger.d(TAG, "set audio channel sucessful");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    public int getChannel() {
        return this.channel;
    }
}
