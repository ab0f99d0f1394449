package com.brivetor.process.vo;

/**
 * One playable stream of a video: its definition and address.
 */
public class PlayInfo {
    public String Definition;
    public String PlayURL;
}
