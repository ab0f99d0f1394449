package com.brivetor.library_player.log;

/**
 * Holds the play log of the current play until LogReporter sends and resets it.
 */
public class Analytics {
    private static Analytics instance;
    private LogInfo logInfo = new LogInfo();

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public LogInfo getLogInfo() {
        return logInfo;
    }

    /**
     * Starts an empty log for the next play.
     */
    public void reset() {
        logInfo = new LogInfo();
    }

    /**
     * Play log sent as JSON in the unite log.
     */
    public static class LogInfo {
        public String time;
        public String userId;
        public String memberId;
        public String flow;
    }
}
