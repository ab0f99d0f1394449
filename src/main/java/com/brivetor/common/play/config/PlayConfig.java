package com.brivetor.common.play.config;

/**
 * Value last set by a client of LxyyAidlService, for readers in this process.
 */
public class PlayConfig {
    public static String value;
}
