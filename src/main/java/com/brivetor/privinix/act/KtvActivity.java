package com.brivetor.privinix.act;

import android.os.Bundle;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.KtvPlayFragment;

/**
 * Karaoke player: hosts KtvPlayFragment with the intent's extras as its arguments.
 */
public class KtvActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        if (savedInstanceState == null)
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment, KtvPlayFragment.newInstance(getIntent().getExtras()))
                .commit();
    }
}
