package com.brivetor.audio.view.lrc;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp values to pixels for the lyric view.
 */
class DensityUtil {

    static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
