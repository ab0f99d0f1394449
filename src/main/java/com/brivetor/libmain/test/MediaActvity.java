/*
 * Plays one remote video through a MediaPlayer drawn on a SurfaceView. Preparation runs
 * asynchronously. resumePlayback ties the prepared callback to the pause and resume callbacks, so
 * playback runs only while the activity is resumed. onDestroy releases the player.
 */
package com.brivetor.libmain.test;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.R;

import java.io.IOException;

public class MediaActvity extends BaseActivity {
    private VideoView videoView;
    private MediaPlayer player;
    /**
     * Set when playback should start at the next onResume, either because preparation ended while
     * the activity was paused or because onPause stopped a playing video.
     */
    private boolean resumePlayback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_media_view);

        final MediaPlayer mediaPlayer=new MediaPlayer();
        player = mediaPlayer;

        SurfaceView surfaceView= (SurfaceView) findView(R.id.sf);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player can render only once the surface exists, so the display is attached
                // here rather than in onCreate.
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });


        try {
            mediaPlayer.setDataSource("http://media.example/85eb3e8efe864946bfcd82f751a3f717/cd8efa371244409fb6df4224d6f5aa70-a5b7d8911cc7d347a9c9dd7e9b1d521b.mp4");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (isActivityResume) {
                    mediaPlayer.start();
                } else {
                    resumePlayback = true;
                }
            }
        });
        // Returns at once; onPrepared runs later, when the stream is ready.
        mediaPlayer.prepareAsync();


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            resumePlayback = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && resumePlayback) {
            // Cleared first so that a later onResume without a new pause does not start playback
            // again.
            resumePlayback = false;
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            // Nulling the field lets the checks in onPause and onResume skip the released player.
            player = null;
        }
        super.onDestroy();
    }


}
