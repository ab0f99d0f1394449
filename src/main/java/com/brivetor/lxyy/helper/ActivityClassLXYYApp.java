/*
 * Supplies ActivityRouter with this app's splash, home and video activity classes, each method
 * returning one fixed class.
 */
package com.brivetor.lxyy.helper;

import app.activity.routing.ActivityRouter;

import com.brivetor.lxyy.act.HomeActivityLXYYApp;
import com.brivetor.lxyy.act.SplashActivity;
import com.brivetor.lxyy.act.VideoActivity;

public class ActivityClassLXYYApp extends ActivityRouter {

    @Override
    public Class splashActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public Class homeActivityClass() {
        return HomeActivityLXYYApp.class;
    }

    @Override
    public Class videoActivityClass() {
        return VideoActivity.class;
    }

    @Override
    public Class payActivityClass() {
        return Object.class;
    }
}
