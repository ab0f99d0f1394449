/*
 * Builds the three-slot page info that getPermissions returns: slot 0 is the activity key, slot 1
 * the page type and slot 2 the display name. buildDefaultPageInfo fills the defaults from the home
 * entry, a registry entry for the class simple name, or the class name and title. getPermissions
 * then swaps in registry entries chosen by intent extras for the web view and playbill screens, or
 * the home entry. The registry map is loaded by whichever of these methods runs first and is kept
 * in activityBeans for later calls.
 */
package app.activity.routing;

import android.app.Activity;

import app.clickrecord.ActivityRegistry;

import com.brivetor.common.bean.vo.ActivityBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.util.playback.PermissionProvider;

import java.util.Map;

public class ActivityInfoResolver implements PermissionProvider {
    /**
     * Keyed by simple class name or by fixed keys such as "HOME" and "PlaybillActivityAlbum".
     */
    private Map<String, ActivityBean> activityBeans;
    private String tag = "DefaultActivityOnCreateHelper";
    private AppCommon appCommon;

    public ActivityInfoResolver() {
        if (null == appCommon) {
            appCommon = AppCommon.getInstance();
        }
    }

    private boolean isWebViewActivity(Activity activity) {
        if (activity != null) {
            return activity.getClass().getName().equals(AppCommon.getInstance().getActivityClasses().webViewActivity().getName());
        }
        return false;
    }

    @Override
    public String[] getPermissions(Activity activity, String pageType) {
        // A null activity yields null, not an array, so callers must check.
        if (activity == null) return null;
        String[] info = buildDefaultPageInfo(activity, pageType);
        // 1. 获取 ActivityRegistry 对象中的 activityBeans
        if (activityBeans == null) {
            activityBeans = new ActivityRegistry().getActivities();
        }
        // 2. 获取当前的 activity ID
        ActivityBean bean = activityBeans.get(activity.getClass().getSimpleName());
        if (isWebViewActivity(activity)) {
            // Only 1 and 2 pick a web view entry; any other value, or a missing extra, keeps the
            // simple-name lookup.
            int type = activity.getIntent().getIntExtra("KEY_4_PAGE_TYPE", 0);
            if (type == 1) {
                bean = activityBeans.get("WebviewActivityLogin");
            } else if (type == 2) {
                bean = activityBeans.get("WebviewActivityPay");
            }
            // 0为原来逻辑，保持bean
        } else if (isPlaybillActivity(activity)) {
            // A missing extra reads as 0, so the album entry is used and slot 1 becomes "album";
            // values outside 0 to 3 leave both bean and slot 1 untouched.
            int type = activity.getIntent().getIntExtra("KEY_PLAYBILL_TYPE", 0);
            if (type == 0) {
                bean = activityBeans.get("PlaybillActivityAlbum");
                info[1] = "album";
            } else if (type == 1) {
                bean = activityBeans.get("PlaybillActivityArtist");
                info[1] = "art";
            } else if (type == 2) {
                bean = activityBeans.get("PlaybillActivityCollect");
                info[1] = "collect";
            } else if (type == 3) {
                bean = activityBeans.get("PlaybillActivityHistory");
                info[1] = "history";
            }
        } else if (isPermissionNeeded(activity)) {
            bean = activityBeans.get("HOME");
        }
        // A missing registry entry falls back to the defaults in slots 0 and 2, without a null
        // dereference.
        if (bean == null) {
            bean = new ActivityBean(info[0], info[2]);
        }
        // Example: playbill type 1 with a registered PlaybillActivityArtist entry gives {its
        // activity, "art", its name}.
        info[0] = bean.getActivity();
        info[2] = bean.getName();
        return info;
    }

    public boolean isPlaybillActivity(Activity activity) {
        if (activity != null) {
            return activity.getClass().getName().equals(AppCommon.getInstance().getActivityClasses().playbillActivity().getName());
        }
        return false;
    }

    protected String[] buildDefaultPageInfo(Activity activity, String pageType) {
        String[] info = new String[3];
        // Any exception is discarded and the array is still returned, with slots not yet written
        // left null.
        try {
            ActivityBean bean;
            String saveActivity = activity.getClass().getSimpleName();
            if (activityBeans == null) {
                activityBeans = new ActivityRegistry().getActivities();
            }
            bean = new ActivityBean(saveActivity, activity.getTitle().toString());
            // The home entry takes precedence over a simple-name entry; the title-based bean
            // applies only when neither matches.
            if (isPermissionNeeded(activity)) {
                bean = activityBeans.get("HOME");
            } else if (activityBeans.containsKey(saveActivity)) {
                bean = activityBeans.get(saveActivity);
            }
            info[0] = bean.getActivity();
            info[1] = pageType;
            info[2] = bean.getName();
        } catch (Exception e) {
        }
        return info;
    }

    @Override
    public boolean isPermissionNeeded(Activity activity) {
        if (activity != null) {
            // Uses the AppCommon instance kept at construction, unlike the other two checks, which
            // fetch it on each call.
            return activity.getClass().getName().equals(appCommon.getActivityClasses().homeActivityClass().getName());
        }
        return false;
    }
}
