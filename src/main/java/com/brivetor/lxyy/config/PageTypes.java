package com.brivetor.lxyy.config;

/**
 * Whether Back from the screen that a launch opened goes to the home screen ("backmain").
 */
public class PageTypes {

    public static boolean enabled;
}
