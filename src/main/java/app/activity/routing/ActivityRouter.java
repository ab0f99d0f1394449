/*
 * Maps each screen role of ActivityRoutes to a concrete Activity class. Home, video, splash and
 * pay screens are left abstract, so a concrete subclass must supply them. Every other role returns
 * a fixed class literal from a feature module, and a subclass can override any single role to swap
 * that screen alone. weixinLoginActivity is the one role that returns null. Return types are the
 * raw Class, so callers get no compile-time check that a result is an Activity subclass.
 */
package app.activity.routing;

import app.api.ActivityRoutes;

import com.brivetor.audio.act.RadioActivity;
import com.brivetor.common.activity.LoadResActivity;
import com.brivetor.prisazo.lib_aboutus.activity.AboutPrisazoActivity;
import com.brivetor.privinix.act.ChoosePointSongActivity;
import com.brivetor.privinix.act.KtvActivity;
import com.brivetor.privinix.act.PlaybillActivity;
import com.brivetor.privinix.act.SearchPointActivity;
import com.brivetor.privinix.act.SingHomeActivity;
import com.brivetor.libmain.act.CollectActivity;
import com.brivetor.libmain.act.HistoryActivity;
import com.brivetor.libmain.act.NoNetworkActivity;
import com.brivetor.libmain.act.SpecialSubjectActivity;
import com.brivetor.libmain.act.WebviewActivity;
import com.brivetor.libmain.act.WholeWonderfulActivity;
import com.brivetor.libmain.classicalsong.SongActivity;
import com.brivetor.libmain.lxyyhome.ImagePreviewActivity;
import com.brivetor.libmain.lxyyhome.PlayListActivity;
import com.brivetor.libmain.lxyyhome.RankingListActivity;
import com.brivetor.libpersoncenter.activity.FeedBackActivity;
import com.brivetor.libpersoncenter.activity.PersonalCenter_ott;
import com.brivetor.libsearch.act.SearchActivity;
import com.brivetor.libvideomenu.act.VideoMenuActivity;
import com.brivetor.libvideomenu.act.favorite.view.YourFavoriteActivity;

import tv.prisazo.cn.artistinfo.activity.ArtistInfoActivity;
import tv.prisazo.cn.artistinfo.activity.ArtistPersonalActivity;

public abstract class ActivityRouter implements ActivityRoutes {

    /**
     * No default home screen exists here; each concrete subclass must name its own.
     */
    @Override
    public abstract Class homeActivityClass();

    @Override
    public abstract Class videoActivityClass();

    @Override
    public abstract Class splashActivityClass();

    /**
     * Pay, like video and splash, is left to the subclass because no shared class is given for it.
     */
    @Override
    public abstract Class payActivityClass();

    @Override
    public Class collectActivity() {
        return CollectActivity.class;
    }

    @Override
    public Class historyActivity() {
        return HistoryActivity.class;
    }

    @Override
    public Class videoMenuActivity() {
        return VideoMenuActivity.class;
    }


    @Override
    public Class searchActivity() {
        return SearchActivity.class;
    }

    @Override
    public Class networkActivity() {
        return NoNetworkActivity.class;
    }

    @Override
    public Class personaActivityClass() {
        return PersonalCenter_ott.class;
    }

    /**
     * Returns null rather than a class, so callers must check before starting or comparing it.
     */
    @Override
    public Class weixinLoginActivity() {
        return null;
    }

    @Override
    public Class feedBackActivity() {
        return FeedBackActivity.class;
    }

    @Override
    public Class audioActivity() {
        return RadioActivity.class;
    }

    @Override
    public Class specialSubjectActivity() {
        return SpecialSubjectActivity.class;
    }

    @Override
    public Class wholeWonderfulActivity() {
        return WholeWonderfulActivity.class;
    }

    /**
     * The same class literal is returned on every call, so a class-name comparison against it
     * gives the same answer each time.
     */
    @Override
    public Class playbillActivity() {
        return PlaybillActivity.class;
    }

    @Override
    public Class songActivityClass() {
        return SongActivity.class;
    }

    @Override
    public Class rankingListActivity() {
        return RankingListActivity.class;
    }

    @Override
    public Class playListActivity() {
        return PlayListActivity.class;
    }

    @Override
    public Class yourFavoriteActivity() {
        return YourFavoriteActivity.class;
    }

    @Override
    public Class artistInfoActivity() {
        return ArtistInfoActivity.class;
    }

    @Override
    public Class artistPersonalActivity() {
        return ArtistPersonalActivity.class;
    }

    @Override
    public Class webViewActivity() {
        return WebviewActivity.class;
    }

    @Override
    public Class aboutPrisazoActivity() {
        return AboutPrisazoActivity.class;
    }

    @Override
    public Class singHomeActivity() {
        return SingHomeActivity.class;
    }

    @Override
    public Class ktvActivityClass() {
        return KtvActivity.class;
    }

    @Override
    public Class choosePointSongActivity() {
        return ChoosePointSongActivity.class;
    }

    @Override
    public Class searchPointActivity() {
        return SearchPointActivity.class;
    }

    @Override
    public Class imagePreviewActivity() {
        return ImagePreviewActivity.class;
    }

    @Override
    public Class loadResActivity() {
        return LoadResActivity.class;
    }
}
