/*
 * Click handler for an option in the settings dialog that marks it as the single pick.
 */
package com.brivetor.common.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * 配置界面item选择回调
 */
final class SettingSelectListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Every option is cleared and its icon hidden, then only the icon whose text view has the
        // clicked view's id is shown.
        int size = LikeSettingManager.settingTextViews.size();
        for (int i = 0; i < size; i++) {

            LikeSettingManager.settingTextViews.get(i).setSelected(false);
            LikeSettingManager.settingIcons.get(i).setVisibility(View.INVISIBLE);

            if (v.getId() == LikeSettingManager.settingTextViews.get(i).getId()) {
                LikeSettingManager.settingIcons.get(i).setVisibility(View.VISIBLE);
            }
        }

        TextView et = (TextView) v;
        et.setSelected(true);

        // The clicked view must be a TextView; its visible text becomes the page name that save
        // later sends.
        LikeSettingManager.selectedPage = ((TextView) v).getText().toString();
    }
}
