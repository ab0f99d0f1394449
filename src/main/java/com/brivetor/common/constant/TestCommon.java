/*
 * Global mutable boolean switches: IsAutoRecommend and IsOpenScreenSaver start true, and IsFree
 * starts false.
 */
package com.brivetor.common.constant;

public class TestCommon {
    public static boolean IsAutoRecommend = true;
    public static boolean IsOpenScreenSaver = true;

    public static boolean IsFree = false;

}
