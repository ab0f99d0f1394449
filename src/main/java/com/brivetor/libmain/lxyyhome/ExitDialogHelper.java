/*
 * Shows the exit recommendation dialog as a PopupManager tied to a BaseActivity. showRecommend
 * checks that the response has a page with a layrecs list. Only then does it build a
 * ConfigurableDialogFragment, sized to the full display width, whose view ExitDialogBinder fills.
 * The binder and its click listeners share the activity field and use it for resources, click
 * logging and page jumps. A static helper also reports whether a package is installed.
 */
package com.brivetor.libmain.lxyyhome;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import app.dialog.ConfigurableDialogFragment;
import app.popup.PopupManager;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.PageVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;

import java.util.List;

/**
 * 退出对话框弹窗工具类。
 * 封装退出时的推荐弹窗。
 */
public class ExitDialogHelper extends PopupManager {
    BaseActivity activity;

    public ExitDialogHelper(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showRecommend(PageResponse response) {
        // The response itself must not be null. Only a missing page or layrecs list skips the
        // dialog; an empty list still shows it.
        PageVo page = response.getPage();
        if(page != null && page.getLayrecs() != null){
            showRecommendDialog(page.getLayrecs(), response);
        }
    }

    private void showRecommendDialog(List<ElementVo> list, PageResponse response) {
        // This display width in pixels sets both the dialog width and the pager width inside the
        // binder.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        // The dialog dims the screen behind it by 0.8, and its height follows the layout content.
        ConfigurableDialogFragment.newInstance()
                .setLayoutId(R.layout.home_dialog_back_viewpager_recommend)
                .setBinder(new ExitDialogBinder(this, response, list, width))
                .setDimAmount(0.8f)
                .setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Returns true if the package manager finds packageName. NameNotFoundException means it is not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
