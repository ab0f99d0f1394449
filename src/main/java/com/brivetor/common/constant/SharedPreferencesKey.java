/*
 * Holds one string constant whose value equals its field name.
 */
package com.brivetor.common.constant;

/**
 * SharedPreferences的key定义
 */
public class SharedPreferencesKey {

	public static final String FIRST_LAUNCH = "FIRST_LAUNCH";	//是否首次启动

}
