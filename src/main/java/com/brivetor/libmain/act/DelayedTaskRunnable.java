package com.brivetor.libmain.act;

import androidx.core.app.ActivityCompat;

/**
 * Runs ActivityCompat.startPostponedEnterTransition on the host's activity; it is posted 200 ms after tab setup.
 */
class DelayedTaskRunnable implements Runnable {
    final MvListInitRunnable host;

    DelayedTaskRunnable(MvListInitRunnable mvListInitRunnable) {
        this.host = mvListInitRunnable;
    }

    @Override // java.lang.Runnable
    public void run() {
        ActivityCompat.startPostponedEnterTransition(this.host.activity);
    }
}
