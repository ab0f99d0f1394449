/*
 * Fills the home page settings dialog. The current page name goes into tv_default_setting, and the
 * page names from PageId, except the current one, go in order into six option slots. It registers
 * the six option text views and their icons in LikeSettingManager, sets the current page as the
 * default pick and wires the save and cancel buttons.
 */
package com.brivetor.common.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.brivetor.common.constant.PageId;
import com.brivetor.common.view.dialogutil.BaseFragmentDialog;
import com.brivetor.common.view.dialogutil.ViewConvertListener;
import com.brivetor.common.view.dialogutil.ViewHolder;
import com.brivetor.lxyy.R;

/**
 * 设置界面ViewHolder
 */
final class SettingViewConverter implements ViewConvertListener {
    final String pageName;
    final AppCompatActivity activity;

    SettingViewConverter(String pageName, AppCompatActivity activity) {
        this.pageName = pageName;
        this.activity = activity;
    }

    @Override
    public void convertView(ViewHolder holder, BaseFragmentDialog dialog) {
        AppUtils.enableFocus(holder.getView(R.id.tv_setting_one));
        TextView currentSetting = holder.getView(R.id.tv_default_setting);
        TextView settingOne = holder.getView(R.id.tv_setting_one);
        TextView settingTwo = holder.getView(R.id.tv_setting_two);
        TextView settingThree = holder.getView(R.id.tv_setting_three);
        TextView settingFour = holder.getView(R.id.tv_setting_four);
        TextView settingFive = holder.getView(R.id.tv_setting_five);
        TextView settingSix = holder.getView(R.id.tv_setting_six);

        View ivSettingOne = holder.getView(R.id.iv_setting_one);
        View ivSettingTwo = holder.getView(R.id.iv_setting_two);
        View ivSettingThree = holder.getView(R.id.iv_setting_three);
        View ivSettingFour = holder.getView(R.id.iv_setting_four);
        View ivSettingFive = holder.getView(R.id.iv_setting_five);
        View ivSettingSix = holder.getView(R.id.iv_setting_six);

        currentSetting.setText(pageName);
        // Default pick, so saving without choosing resends the current page.
        LikeSettingManager.selectedPage = pageName;
        // Appended in the same order as the icons below, which keeps index i of both lists paired;
        // the lists start empty because showSettingDialog clears them.
        LikeSettingManager.settingTextViews.add(settingOne);
        LikeSettingManager.settingTextViews.add(settingTwo);
        LikeSettingManager.settingTextViews.add(settingThree);
        LikeSettingManager.settingTextViews.add(settingFour);
        LikeSettingManager.settingTextViews.add(settingFive);
        LikeSettingManager.settingTextViews.add(settingSix);

        LikeSettingManager.settingIcons.add(ivSettingOne);
        LikeSettingManager.settingIcons.add(ivSettingTwo);
        LikeSettingManager.settingIcons.add(ivSettingThree);
        LikeSettingManager.settingIcons.add(ivSettingFour);
        LikeSettingManager.settingIcons.add(ivSettingFive);
        LikeSettingManager.settingIcons.add(ivSettingSix);

        // index counts filled slots only. Example: with keys A, B, C and pageName B, A fills slot
        // 0 and C fills slot 1; slots with no key keep their layout text.
        int index = 0;

        for (String key : PageId.getPageId().keySet()) {
            // The loop needs at most six keys besides pageName, because only six slots exist.
            if (pageName.equals(key)) continue;
            LikeSettingManager.settingTextViews.get(index).setText(key);
            ++index;
        }

        for (TextView textView : LikeSettingManager.settingTextViews) {
            textView.setOnClickListener(LikeSettingManager.itemClickListener);
        }

        // Both listeners get this converter; the save handler uses its activity for the request.
        holder.getView(R.id.tv_setting_save).setOnClickListener(new SaveClickListener(this, dialog));
        holder.getView(R.id.tv_setting_cancel).setOnClickListener(new CancelClickListener(this, dialog));
    }
}
