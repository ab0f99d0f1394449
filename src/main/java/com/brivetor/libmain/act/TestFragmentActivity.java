/*
 * Shows the act_fragment layout and runs only the base init, adding no fragment, so the container
 * stays empty.
 */
package com.brivetor.libmain.act;

import android.os.Bundle;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.R;

public class TestFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fragment);
        init();
    }

    @Override
    protected void init() {
        super.init();

    }
}
