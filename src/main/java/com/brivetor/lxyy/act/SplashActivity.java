package com.brivetor.lxyy.act;

import com.brivetor.libmain.act.BaseSplashActivity;

/**
 * The launcher screen of this build.
 */
public class SplashActivity extends BaseSplashActivity {
}
