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
     * Times and errors of the player itself (PlayerManager and its listeners).
     */
    public PlayRecord getPlayRecord() {
        return logInfo.playRecord;
    }

    /**
     * Times and errors on the way from the item to a play url and a surface.
     */
    public Record getRecord() {
        return logInfo.record;
    }

    /**
     * What the player screen shows about the current play (speed text).
     */
    public PlayInfo getPlayInfo() {
        return logInfo.playInfo;
    }

    /**
     * Times of the current play session.
     */
    public Session getSession() {
        return logInfo.session;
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
        public PlayRecord playRecord = new PlayRecord();
        public Record record = new Record();
        public PlayInfo playInfo = new PlayInfo();
        public Session session = new Session();
    }

    public static class PlayRecord {
        public String requestTime;
        public String requestInfo;
        public String resRequestTime;
        public String urlResolveTime;
        public String createPlayerTime;
        public String setDataSourceTime;
        public String dataSourceApplyTime;
        public String playUrl;
        public String prepareTime;
        public String startTime;
        public String pauseTime;
        public String completionTime;
        public String releaseTime;
        public String dataSourceError;
        public String dataSourceErrorTime;
        public String errorTime;
        public String errorInfo;
        public String errorMessage;
    }

    public static class Record {
        public String createViewTime;
        public String loadTime;
        public String failTime;
        public String failReason;
        public String resVoTime;
        public String resVoError;
        public String playResVoTime;
        public String playResVoInfo;
        public String playResVoError;
        public String playUrlTime;
        public String playUrlError;
        public String mediaUrlTime;
        public String mediaUrlError;
        public String mediaSourceTime;
        public String mediaSourceUrl;
        public String mediaSourceError;
        public String setSurfaceViewTime;
        public String setTextureViewTime;
        public String surfaceCreatedTime;
        public String surfaceDestroyedTime;
        public String textureAvailableTime;
        public String textureDestroyedTime;
    }

    public static class PlayInfo {
        public String speedText;
    }

    public static class Session {
        public String playStartTime;
    }
}
