/*
 * Shows one image full screen from a URL passed in the launching intent, and closes at once when
 * the intent has no extras.
 */
package com.brivetor.libmain.lxyyhome;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

/**
 * 功能：图片全屏预览
 */
public class ImagePreviewActivity extends BaseActivity {

    public static final String IMAGE_URL_KEY = "KEY_4_IMAGE_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        ImageView preview = (ImageView) findView(R.id.iv_image);
        Intent intent = getIntent();
        // The return is needed because finish only schedules closing; the code below would still
        // run.
        if(intent == null ||intent.getExtras() == null) {
            finish();
            return;
        }

        // If extras exist but lack this key, getStringExtra gives null and that is handed to
        // ImageLoader.loadUrl.
        String url = intent.getStringExtra(IMAGE_URL_KEY);
        ImageLoader.loadUrl(url, preview, false);
    }
}
