/*
 * One countdown step for the splash: lowers the seconds, shows them, and schedules itself again a
 * second later, stopping once the view is removed or showing is cleared.
 */
package com.brivetor.videoplay.karaok.ui;

class SplashCountdownTask implements Runnable {

    final KtvSplash splash;

    SplashCountdownTask(KtvSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        if (splash.countdownText == null) return;
        if (!splash.showing) return;
        splash.countdownSeconds--;
        String tip = " " + splash.countdownSeconds + "秒";
        splash.countdownText.setText(tip);
        splash.countdownText.postDelayed(splash.countdownTask, 1000);
    }
}
