/*
 * Empty ConstraintLayout subclass serving as VideoPlayFragment's root view. Its three constructors
 * only forward to ConstraintLayout.
 */
package com.brivetor.videoplay.video;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;

public class VideoUI extends ConstraintLayout {


    public VideoUI(Context context) {
        super(context);
    }

    public VideoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
