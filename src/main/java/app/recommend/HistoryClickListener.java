/*
 * Click handler for the open-history entry. It logs the page click through the hosting activity,
 * which must be a PersonalCenter_ott for the cast to succeed, then sets pendingFocus to 2 and
 * opens history.
 */
package app.recommend;

import android.view.View;

import app.clickrecord.PersonalCenterEntry;

import com.brivetor.libpersoncenter.activity.PersonalCenter_ott;

class HistoryClickListener implements View.OnClickListener {
    final GuessLikeFragment fragment;

    HistoryClickListener(final GuessLikeFragment this_outer) {
        this.fragment = this_outer;
    }

    @Override
    public void onClick(View v) {
        ((PersonalCenter_ott) fragment.activity)
                .recordPageClick(PersonalCenterEntry.HistoryActivity.value);
        fragment.pendingFocus = 2;
        fragment.activity.baseCommon.openHistory();
    }
}
