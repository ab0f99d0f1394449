/*
 * Plays the video whose address arrives in the "url" extra, in a VideoView with playback controls.
 * An empty or missing extra leaves the view without a source.
 */
package com.brivetor.libmain.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.R;

public class VideoViewActvity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_view);


         videoView = (VideoView) findView(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String stringExtra = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        videoView.setVideoPath(stringExtra);
        // start may run before preparation finishes; VideoView begins playback once the source is
        // ready.
        videoView.start();
    }


}
