package com.brivetor.prisazo.lib_aboutus.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;

import lib.common.aboutus.core.info.AppInfo;

public class AboutSoftwareActivity extends BaseActivity {
    TextView versionText;
    TextView channelText;
    TextView buildText;
    TextView copyrightText;

    /**
     * Needs the four TextViews bound first; onCreate does that before calling it, since earlier
     * they are still null.
     */
    private void loadInfo() {
        String channel = AppInfo.getChannel(this);
        String version = AppInfo.getVersion(this);
        // The build string is the only value read without a Context.
        String build = AppInfo.getBuild();
        String copyright = AppInfo.getCopyright(this);
        versionText.setText(version);
        channelText.setText(channel);
        buildText.setText(build);
        copyrightText.setText(copyright);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_software);
        versionText = findViewById(R.id.tv1);
        channelText = findViewById(R.id.tv2);
        buildText = findViewById(R.id.tv3);
        copyrightText = findViewById(R.id.tv4);
        loadInfo();
    }

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        // Uses a fixed background for every package, unlike AboutPrisazoActivity.
        return R.drawable.bg_01;
    }

}
