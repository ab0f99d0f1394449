/*
 * Shows the user feedback screen by inflating its layout in onCreate, and gives the base activity
 * a fixed background drawable through getBackGroundDrawableRes.
 */
package com.brivetor.libpersoncenter.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.libmain.R;

/**
 * 用户反馈页面
 */
public class UserFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrfeed_back);
    }

    @Override
    protected int getBackGroundDrawableRes() {
        return R.drawable.bg_01;
    }
}
