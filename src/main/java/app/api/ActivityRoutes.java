/*
 * Declares one method per app screen, each returning the Class object of that screen's Activity,
 * so code holding an implementation opens a screen by calling the matching method. Only
 * historyActivity is typed Class<Activity>; the others return raw Class.
 */
package app.api;

import android.app.Activity;

public interface ActivityRoutes{

    Class splashActivityClass();
    Class weixinLoginActivity();
    Class aboutPrisazoActivity();
    Class artistInfoActivity();
    Class artistPersonalActivity();
    Class audioActivity();

    Class<Activity> historyActivity();

    Class homeActivityClass();
    Class imagePreviewActivity();
    Class ktvActivityClass();
    Class loadResActivity();
    Class networkActivity();
    Class payActivityClass();
    Class personaActivityClass();
    Class playListActivity();
    Class playbillActivity();
    Class rankingListActivity();
    Class searchActivity();
    Class searchPointActivity();
    Class songActivityClass();
    Class specialSubjectActivity();
    Class videoActivityClass();
    Class videoMenuActivity();
    Class webViewActivity();
    Class wholeWonderfulActivity();
    Class collectActivity();
    Class yourFavoriteActivity();
    Class choosePointSongActivity();
    Class singHomeActivity();
    Class feedBackActivity();
}
