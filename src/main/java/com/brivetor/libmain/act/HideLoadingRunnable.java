package com.brivetor.libmain.act;

/**
 * Hides the activity's loading text; 8 is View.GONE.
 */
class HideLoadingRunnable implements Runnable {
    final EpgWebViewClient host;

    HideLoadingRunnable(EpgWebViewClient epgWebViewClient) {
        this.host = epgWebViewClient;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.host.activity.textView.setVisibility(8);
    }
}
