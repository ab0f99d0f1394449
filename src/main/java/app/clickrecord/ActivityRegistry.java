/*
 * Builds a lookup table from screen keys to ActivityBean records, each holding a page id and a
 * display name. The constructor fills the whole table eagerly, so every instance carries its own
 * full copy, and getActivities hands that map out directly. Several keys are aliases: all four
 * home keys resolve to the same id, and some keys map to an id that differs from the key. The
 * class also owns adPrefix, the prefix that AdClickRecords, Page07Ids, Page08Ids and
 * PersonalCenterEntry build their ids from.
 */
package app.clickrecord;

import android.os.Build;
import android.util.ArrayMap;

import com.brivetor.common.bean.vo.ActivityBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 定点记录界面注册存放
 */

public class ActivityRegistry {
    /**
     * Equals the "HOME" key put in the constructor, so a lookup with this constant gets the bean
     * whose id is HomeActivity_2.
     */
    public static final String HOME_KEY = "HOME";

    /**
     * key=页面标识、即名称  v=页面的id和名称
     */
    private Map<String, ActivityBean> activities;

    /**
     * Not final. Page07Ids reads it on every call, AdClickRecords copies it once per instance, and
     * PersonalCenterEntry copies it once at class initialization, so a reassignment reaches those
     * classes at different times.
     */
    public static String adPrefix = "adlxyy";

    public ActivityRegistry() {

        // android.util.ArrayMap exists from API 19 on, so older devices fall back to HashMap.
        // Callers only see the Map interface, so iteration order should not be relied on.
        if (Build.VERSION.SDK_INT >= 19) {
            activities = new ArrayMap<>();
        } else {
            activities = new HashMap<>();
        }

        /**
         * 也是记录了id和名字的对应关系
         */
        activities.put("SplashActivity", new ActivityBean("SplashActivity", "欢迎页"));
        // Keys must stay unique, because a second put with the same key silently replaces the
        // earlier bean.
        activities.put("LoadResActivity", new ActivityBean("LoadResActivity", "加载资源"));
        activities.put("dialog", new ActivityBean("dialog", "弹框"));
        // HOME, HomeActivity_2, HomeActivity_1 and HomeActivity_lxyy each get a separate bean with
        // the same id and name, so every home variant is recorded as one page.
        activities.put("HOME", new ActivityBean("HomeActivity_2", "首页"));
        activities.put("HomeActivity_2", new ActivityBean("HomeActivity_2", "首页"));
        activities.put("HomeActivity_1", new ActivityBean("HomeActivity_2", "首页"));
        activities.put("HomeActivity_lxyy", new ActivityBean("HomeActivity_2", "首页"));

        // From here on, several keys map to ids that differ from the key, for example
        // RadioActivity to "yydt" and CollectActivity to "UserListActivity". Look up by key and
        // read the id from the bean rather than reusing the key.
        activities.put("RadioActivity", new ActivityBean("yydt", "电台"));
        activities.put("CollectActivity", new ActivityBean("UserListActivity", "收藏"));
        activities.put("NoNetworkActivity", new ActivityBean("NoNetworkActivity", "网络异常"));
        activities.put("ScreenSaverActivity", new ActivityBean("ScreenSaverActivity", "屏保"));
        activities.put("PlayListActivity", new ActivityBean("PlayListActivity", "节目单播放页"));
        activities.put("VideoActivity", new ActivityBean("VideoActivity", "视频播放"));
        activities.put("WebviewActivity", new ActivityBean("WebviewActivity", "网页"));
        activities.put("RankingListActivity", new ActivityBean("RankingListActivity", "排行榜"));
        activities.put("VideoMenuActivity", new ActivityBean("VideoMenuActivity", "歌单广场"));
        activities.put("VideoMenuDetailsActivity", new ActivityBean("VideoMenuDetailsActivity", "视频节目单详情"));
        activities.put("YourFavoriteActivity", new ActivityBean("YourFavoriteActivity", "猜你喜欢"));
        activities.put("MvListActivity", new ActivityBean("qbjc", "全部精彩"));
        activities.put("FragActivity", new ActivityBean("FragActivity", "分类页"));
        activities.put("FragActivityCollect", new ActivityBean("FragActivityCollect", "我的喜欢"));
        // HistoryActivity is recorded under the id FragActivityHistory, not under its own key.
        activities.put("HistoryActivity", new ActivityBean("FragActivityHistory", "播放历史"));
        activities.put("SongActivity", new ActivityBean("SongActivity", "新歌精选"));
        activities.put("AutumnActivity", new ActivityBean("AutumnActivity", "中秋专题"));

        activities.put("PersonalCenter_ott", new ActivityBean("grzx", "个人中心"));

        activities.put("HelpCenterActivity", new ActivityBean("HelpCenterActivity", "帮助中心"));
        activities.put("AppInfoActivity", new ActivityBean("AppInfoActivity", "应用信息"));
        // UserFeedBackActivity and FeedBackActivity are distinct ids sharing one display name, so
        // the name alone cannot tell them apart.
        activities.put("UserFeedBackActivity", new ActivityBean("UserFeedBackActivity", "用户反馈"));
        activities.put("FeedBackActivity", new ActivityBean("FeedBackActivity", "用户反馈"));
        activities.put("SpecialSubjectActivity", new ActivityBean("SpecialSubjectActivity", "精选专题"));
        activities.put("ArtistInfoActivity", new ActivityBean("ArtistInfoActivity", "歌手大全"));
        activities.put("ArtistPersonalActivity", new ActivityBean("ArtistPersonalActivity", "歌手详细"));
        activities.put("ArtistIntroActivity", new ActivityBean("ArtistIntroActivity", "歌手详细更多信息"));
        activities.put("SearchActivity", new ActivityBean("SearchActivity", "搜索"));
        activities.put("AboutPrisazoActivity", new ActivityBean("AboutPrisazoActivity", "个人中心关于我们"));
        activities.put("AboutSoftwareActivity", new ActivityBean("AboutSoftwareActivity", "个人中心关于软件"));
        activities.put("SearchPointActivity", new ActivityBean("SearchPointActivity", "乐唱k点歌台"));
        activities.put("PlaybillActivity", new ActivityBean("PlaybillActivity", "乐唱k集合页"));
        activities.put("KtvActivity", new ActivityBean("KtvActivity", "ktv播放页"));
        activities.put("ChoosePointSongActivity", new ActivityBean("ChoosePointSongActivity", "乐唱k已点歌曲"));
        // Both keys start from WebviewActivity but are recorded as two separate pages,
        // WebLoginActivity and WebPayActivity.
        activities.put("WebviewActivityLogin", new ActivityBean("WebLoginActivity", "网页微信登录"));
        activities.put("WebviewActivityPay", new ActivityBean("WebPayActivity", "网页微信支付"));
        activities.put("WeixinLoginActivity", new ActivityBean("WeixinLoginActivity", "微信登录"));
        activities.put("PlaybillActivityArtist", new ActivityBean("PlaybillActivityArtist", "乐唱k艺人"));
        activities.put("PlaybillActivityCollect", new ActivityBean("PlaybillActivityCollect", "乐唱k收藏"));
        activities.put("PlaybillActivityAlbum", new ActivityBean("PlaybillActivityAlbum", "乐唱k专辑"));
        activities.put("PlaybillActivityHistory", new ActivityBean("PlaybillActivityHistory", "乐唱k历史"));
        activities.put("SingHomeActivity", new ActivityBean("lck", "乐唱k首页"));
        activities.put("OrderHistoryActivity", new ActivityBean("OrderHistoryActivity", "订购记录页"));

    }

    /**
     * Returns the live map, not a copy, so callers that put or remove entries change this
     * instance's table.
     */
    public Map<String, ActivityBean> getActivities() {
        return activities;
    }
}
