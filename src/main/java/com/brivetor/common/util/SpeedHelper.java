package com.brivetor.common.util;

import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Download speed of an app uid, from the bytes it received since the previous call.
 */
public class SpeedHelper {

    private long lastBytes = -1;
    private long lastTime;

    /**
     * Speed since the previous call, e.g. "128KB/s". The first call gives "0KB/s". Where the
     * platform cannot count per uid, the bytes of the whole device are used.
     */
    public String getSpeedText(int uid) {
        long bytes = TrafficStats.getUidRxBytes(uid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalRxBytes();
        }
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (lastBytes >= 0 && now > lastTime && bytes >= lastBytes) {
            speed = (bytes - lastBytes) * 1000 / (now - lastTime);
        }
        lastBytes = bytes;
        lastTime = now;
        if (speed >= 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.1fMB/s", speed / (1024f * 1024f));
        }
        return (speed / 1024) + "KB/s";
    }
}
