/*
 * Opens the ad SDK's splash, screensaver, pre-roll and pause ads through the SDK's shared manager
 * instance, which init sets up with the app id, key and channel. Only the pre-roll and pause
 * containers are held in static fields. Because of this, each show call closes the previous one
 * first, and the close methods can dismiss it later.
 */
package com.brivetor.prisazo.ad.dangbei;

import android.content.Context;
import android.os.Handler;

import com.dangbei.euthenia.manager.DangbeiAdManager;
import com.dangbei.euthenia.ui.IAdContainer;

public class AdContainerManager {

    private static IAdContainer preAdContainer;
    private static IAdContainer pauseAdContainer;

    public static void init(Context context, String appId, String appKey, String channel) {
        DangbeiAdManager.init(context, appId, appKey, channel);
    }

    /**
     * Unlike showVideoPauseAd, keeps no reference, so closePauseAd cannot dismiss the container
     * this opens.
     */
    public static void openVideoPauseAd(Context context) {
        IAdContainer adContainer = DangbeiAdManager.getInstance().createVideoPauseAdContainer(context);
        if (adContainer != null) {
            adContainer.open();
        }
    }

    public static void showVideoPauseAd(Context context) {
        closePauseAd();
        pauseAdContainer = DangbeiAdManager.getInstance().createVideoPauseAdContainer(context);
        if (pauseAdContainer != null) {
            pauseAdContainer.open();
        }
    }

    public static void showVideoPreAd(Context context) {
        closePreAd();
        preAdContainer = DangbeiAdManager.getInstance().createVideoPreAdContainer(context);
        if (preAdContainer != null) {
            preAdContainer.open();
        }
    }

    /**
     * If the manager returns no container, nothing opens and the handler never receives a message.
     */
    public static void showSplashAd(Context context, Handler handler) {
        IAdContainer splashAdContainer = DangbeiAdManager.getInstance().createSplashAdContainer(context);
        if (splashAdContainer != null) {
            splashAdContainer.open();
            splashAdContainer.setOnAdDisplayListener(new HandlerAdDisplayListener(handler));
        }
    }

    /**
     * Closes only while the container reports that it is displaying. The reference is cleared only
     * when close succeeds, so a container that is not displaying, or whose close throws, stays
     * held until the next show replaces it.
     */
    public static void closePreAd() {
        if (preAdContainer != null && preAdContainer.isDisplaying()) {
            try {
                preAdContainer.close();
                preAdContainer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void showScreenSaverAd(Context context) {
        IAdContainer screenSaverAdContainer = DangbeiAdManager.getInstance().createScreenSaverAdContainer(context);
        if (screenSaverAdContainer != null) {
            screenSaverAdContainer.open();
        }
    }

    /**
     * Same rule as closePreAd, applied to the pause container.
     */
    public static void closePauseAd() {
        if (pauseAdContainer != null && pauseAdContainer.isDisplaying()) {
            try {
                pauseAdContainer.close();
                pauseAdContainer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
