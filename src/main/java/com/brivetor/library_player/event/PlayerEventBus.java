package com.brivetor.library_player.event;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback ticker of the MV player: every 500 ms on the main thread it calls onPlaybackTick of
 * each registered listener while started, with the time in ms since start.
 */
public class PlayerEventBus implements Runnable {

    /** Tick period in ms. */
    public static final long TICK_INTERVAL = 500L;

    private static PlayerEventBus instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Listener> listeners = new ArrayList<>();

    private boolean running;

    private long startTime;

    public static synchronized PlayerEventBus getInstance() {
        if (instance == null) {
            instance = new PlayerEventBus();
        }
        return instance;
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.removeCallbacks(this);
        running = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(this, TICK_INTERVAL);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) return;
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // A copy, so a listener may unregister while ticking.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackTick(elapsed);
        }
        if (running) {
            handler.postDelayed(this, TICK_INTERVAL);
        }
    }

    public interface Listener {
        void onPlaybackTick(long position);

        void onPlayFailedHint();
    }
}
