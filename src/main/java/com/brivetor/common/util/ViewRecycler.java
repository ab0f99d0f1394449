package com.brivetor.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Releases the drawables of a finished view tree so that its bitmaps can be collected sooner.
 */
public class ViewRecycler {

    /**
     * Walks the tree below root, clearing backgrounds, image drawables and the children of each
     * group. A null root does nothing.
     */
    public static void recycle(View root) {
        if (root == null) {
            return;
        }
        if (root.getBackground() != null) {
            root.getBackground().setCallback(null);
            root.setBackground(null);
        }
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            View[] children = new View[group.getChildCount()];
            for (int i = 0; i < children.length; i++) {
                children[i] = group.getChildAt(i);
            }
            // Children leave their group before their own trees are cleared, so a focus listener
            // that a removal fires still finds the child's views. AdapterView does not support
            // removeAllViews.
            if (!(group instanceof AdapterView)) {
                group.removeAllViews();
            }
            for (View child : children) {
                recycle(child);
            }
        }
    }
}
