/*
 * Maps a menu position to a view id. Positions 0 to 29 get the fixed resources item_menu_1 to
 * item_menu_30, one number above the position, so position 4 yields R.id.item_menu_5. Any other
 * position, including a negative one, takes the value of AppUtils.randomExcluding(position, 200)
 * plus a fixed constant. Only the first 30 positions therefore return an id declared by name in R.
 */
package com.brivetor.libmain.delegate;

import app.util.AppUtils;

import com.brivetor.lxyy.R;

public class MenuItemIdMapper {

    public static int menuItemId(int position) {
        switch (position) {
            case 0:
                return R.id.item_menu_1;
            case 1:
                return R.id.item_menu_2;
            case 2:
                return R.id.item_menu_3;
            case 3:
                return R.id.item_menu_4;
            case 4:
                return R.id.item_menu_5;
            case 5:
                return R.id.item_menu_6;
            case 6:
                return R.id.item_menu_7;
            case 7:
                return R.id.item_menu_8;
            case 8:
                return R.id.item_menu_9;
            case 9:
                return R.id.item_menu_10;
            case 10:
                return R.id.item_menu_11;
            case 11:
                return R.id.item_menu_12;
            case 12:
                return R.id.item_menu_13;
            case 13:
                return R.id.item_menu_14;
            case 14:
                return R.id.item_menu_15;
            case 15:
                return R.id.item_menu_16;
            case 16:
                return R.id.item_menu_17;
            case 17:
                return R.id.item_menu_18;
            case 18:
                return R.id.item_menu_19;
            case 19:
                return R.id.item_menu_20;
            case 20:
                return R.id.item_menu_21;
            case 21:
                return R.id.item_menu_22;
            case 22:
                return R.id.item_menu_23;
            case 23:
                return R.id.item_menu_24;
            case 24:
                return R.id.item_menu_25;
            case 25:
                return R.id.item_menu_26;
            case 26:
                return R.id.item_menu_27;
            case 27:
                return R.id.item_menu_28;
            case 28:
                return R.id.item_menu_29;
            case 29:
                return R.id.item_menu_30;
            default:
                // Positions from 30 up and below 0 land here, so their result depends on
                // randomExcluding instead of a named resource.
                return (AppUtils.randomExcluding(position, 200) + 2131296643);
        }
    }
}
