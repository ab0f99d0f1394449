/*
 * Supplies the router with this app's home, splash, video and audio activity classes.
 */
package com.brivetor.lxyy.helper;

import com.brivetor.audio.act.RadioActivity;
import app.activity.routing.ActivityRouter;
import com.brivetor.lxyy.act.HomeActivityLXYYApp;
import com.brivetor.lxyy.act.SplashActivity;
import com.brivetor.lxyy.act.VideoActivity;

public class ActivityClassLXYYOTT extends ActivityRouter {
    @Override
    public Class homeActivityClass() {
        return HomeActivityLXYYApp.class;
    }

    @Override
    public Class splashActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public Class payActivityClass() {
        // Object.class is returned here in place of an activity class.
        return Object.class;
    }

    @Override
    public Class videoActivityClass() {
        return VideoActivity.class;
    }

    @Override
    public Class<?> audioActivity() {
        return RadioActivity.class;
    }
}
