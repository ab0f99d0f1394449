/*
 * Handles a click by calling the footer's retry listener and then setting the footer to Loading;
 * with no retry listener set, the click does nothing.
 */
package com.brivetor.common.ui.adapter.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoadingFooterLayout footerLayout;

    RetryClickListener(LoadingFooterLayout footerLayout) {
        this.footerLayout = footerLayout;
    }

    @Override
    public void onClick(View v) {
        if (null != footerLayout.retryListener){
            footerLayout.retryListener.onRetry();
            footerLayout.setState(LoadingFooterLayout.State.Loading);
        }
    }
}
