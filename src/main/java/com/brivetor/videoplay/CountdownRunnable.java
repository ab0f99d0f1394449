/*
 * Counts the guide tip down by one second per run, showing " N秒" and reposting the owner's
 * countdownRunnable after 1000 ms; it stops once the text view is null or the tip is hidden.
 */
package com.brivetor.videoplay;

class CountdownRunnable implements Runnable {
    final PlayGuideTip owner;

    CountdownRunnable(PlayGuideTip owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.countdownText) {
            if (!owner.tipVisible) {
                return;
            }
            --owner.countdownSeconds;
            String countdown = " " + owner.countdownSeconds + "秒";
            owner.countdownText.setText(countdown);
            owner.countdownText.postDelayed(owner.countdownRunnable, 1000);
        }
    }
}
