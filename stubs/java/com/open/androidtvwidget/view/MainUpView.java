/*
 * Stand-in for the AndroidTVWidget focus view (com.open.androidtvwidget.view), written from this
 * project's callers (libsearch PointSearchActivity*). It draws nothing itself (its effect is an
 * EffectNoDrawBridge); setFocusView scales the newly focused view to the given scale and the
 * previous one back to normal size.
 */
package com.open.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.open.androidtvwidget.bridge.EffectNoDrawBridge;

public class MainUpView extends View {

    private EffectNoDrawBridge effectBridge;

    public MainUpView(Context context) {
        super(context);
    }

    public MainUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEffectBridge(EffectNoDrawBridge effectBridge) {
        this.effectBridge = effectBridge;
    }

    public EffectNoDrawBridge getEffectBridge() {
        return effectBridge;
    }

    /** The focus frame drawable; not used, since the no-draw effect draws no frame. */
    public void setUpRectResource(int resId) {
    }

    public void setFocusView(View newView, View oldView, float scale) {
        long duration = effectBridge != null ? effectBridge.getTranDurAnimTime() : 300;
        if (oldView != null && oldView != newView) {
            oldView.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
        }
        if (newView != null) {
            newView.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
        }
    }
}
