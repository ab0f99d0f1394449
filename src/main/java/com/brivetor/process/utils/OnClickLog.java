package com.brivetor.process.utils;

/**
 * One click to report through LogProcess.clickLog: the element type, the address opened and three
 * free fields (extra2 is also sent as the button id).
 */
public class OnClickLog {
    public String eleType;
    public String accessUrl;
    public String extra1;
    public String extra2;
    public String extra3;
}
