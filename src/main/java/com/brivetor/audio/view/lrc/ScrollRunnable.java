/*
 * Carries a line index through the view's message queue and starts the scroll to that line when
 * run.
 */
package com.brivetor.audio.view.lrc;

class ScrollRunnable implements Runnable {

    final int position;
    final LrcView view;

    ScrollRunnable(LrcView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.scrollToLine(position);
    }
}
