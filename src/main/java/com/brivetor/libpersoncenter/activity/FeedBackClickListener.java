/*
 * Listener that turns each feedback submission into a click log. It fills the activity's page
 * click record with the position, the value as text, the app version name and the type "feedback",
 * then sends the record through the activity's recorder.
 */
package com.brivetor.libpersoncenter.activity;

import com.brivetor.common.util.AppInfoUtil;

import app.feedback.FeedbackAdapter;

import com.brivetor.common.bean.PageOnclickRecordBean;

class FeedBackClickListener implements FeedbackAdapter.OnFeedbackSubmittedListener {

    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmitted(int value, int baseNum) {
        PageOnclickRecordBean clickRecordBean = activity.getPageOnclickRecordBean();
        clickRecordBean.setPosition(baseNum);
        // Appending an empty string converts the int to its decimal text; for example, 3 becomes
        // "3".
        clickRecordBean.setValue(value + "");
        clickRecordBean.setProjectVersion(AppInfoUtil.getVersionName(activity));
        clickRecordBean.setType("feedback");
        activity.baseRecorder.sendClickLog(clickRecordBean);
    }
}
