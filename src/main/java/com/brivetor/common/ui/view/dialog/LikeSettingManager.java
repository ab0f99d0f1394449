/*
 * Shows the home page choice dialog and saves the pick to the server. Its static fields hold the
 * state shared while the dialog is open. SettingViewConverter fills the option lists and sets the
 * default pick, SettingSelectListener updates selectedPage, SaveClickListener sends it through
 * saveSetting, and SaveSettingCallback calls listener on success.
 */
package com.brivetor.common.ui.view.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.net.HttpHelper;

import com.dr.iptv.msg.res.base.Response;
import com.brivetor.common.bean.request.SavePageSetRequest;
import com.brivetor.common.constant.PageId;
import com.brivetor.common.constant.UserConfig;
import com.brivetor.common.view.dialogutil.BaseFragmentDialog;
import com.brivetor.common.view.dialogutil.CommonFragmentDialog;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.ConstantValue;
import com.brivetor.process.constant.Okhttps_host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LikeSettingManager {
    static String selectedPage;
    static SaveSuccessListener listener;
    /**
     * Option text views and their check icons are kept as parallel lists: the icon at index i
     * belongs to the text view at index i.
     */
    static List<TextView> settingTextViews = new ArrayList<>();
    static List<View> settingIcons = new ArrayList<>();
    /**
     * One click handler shared by all option text views.
     */
    static View.OnClickListener itemClickListener = new SettingSelectListener();


    static void saveSetting(AppCompatActivity activity, String selectPageId, BaseFragmentDialog dialog) {
        SavePageSetRequest request = new SavePageSetRequest();
        request.setProject(ConstantValue.project);
        request.setPageId(selectPageId);
        request.setUserId(UserConfig.getUserId());
        // SaveSettingCallback handles the response and closes the dialog only when the server
        // reports success.
        HttpHelper.postData(activity, Okhttps_host.Host_rop + "page/setinf/save", "", request, new SaveSettingCallback(Response.class, activity, dialog), true);
    }

    public static void showSettingDialog(AppCompatActivity activity, String pageName, SaveSuccessListener listener) {
        LikeSettingManager.listener = listener;
        // The converter appends six views on each show, so the lists are emptied first.
        settingTextViews.clear();
        settingIcons.clear();

        // An empty or unknown page name is shown and preselected as 精选推荐.
        if (isCustomPage(pageName)) {
            pageName = "精选推荐";
        }

        CommonFragmentDialog.newInstance()
                .setLayoutId(R.layout.dialog_like_setting)
                .setConvertListener(new SettingViewConverter(pageName, activity))
                .setSize(MATCH_PARENT, MATCH_PARENT)
                .setDimAmount(0.6f)  //透明度
                .show(activity.getSupportFragmentManager());
    }

    // 页面名为空或不在已知页面中时返回true
    private static boolean isCustomPage(String pageName){
        if(TextUtils.isEmpty(pageName)) return true;
        if(!TextUtils.isEmpty(pageName)) {
            boolean isCustomed = true;
            Map<String, ?> pages = PageId.getPageId();
            // Example: a name equal to a key of PageId.getPageId() returns false; any other
            // non-empty name returns true.
            for (String key : pages.keySet()){
                if (pageName.equals(key)){
                    isCustomed = false;
                    break;
                }
            }
            return isCustomed;
        }
        return false;
    }

    public interface SaveSuccessListener {
        void onSaveSuccess();
    }
}
