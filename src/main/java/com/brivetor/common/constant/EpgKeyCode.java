/*
 * Integer key codes for back and the four arrow directions.
 */
package com.brivetor.common.constant;

public class EpgKeyCode {

	/**
	 * These values match the standard browser keyCode numbers: 8 for Backspace and 37 to 40 for
	 * left, up, right and down.
	 */
	public static final int kede_back = 8;

	public static final int kede_up = 38;
    public static final int kede_down = 40;
    public static final int kede_left = 37;
    public static final int kede_right = 39;
}
