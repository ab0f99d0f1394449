package com.brivetor.lxyy.act;

import android.os.Bundle;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.VideoPlayFragment;

/**
 * Full-screen video player: hosts VideoPlayFragment with the intent's extras as its arguments.
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        if (savedInstanceState == null)
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment, VideoPlayFragment.newInstance(getIntent().getExtras()))
                .commit();
    }
}
