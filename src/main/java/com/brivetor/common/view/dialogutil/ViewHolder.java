/*
 * Wraps a dialog's root view and caches child views by id in a SparseArray, so repeated access
 * skips findViewById. The setters are shortcuts built on getView.
 */
package com.brivetor.common.view.dialogutil;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

@SuppressWarnings("unchecked")
public class ViewHolder {
    private View convertView;
    private SparseArray<View> views;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * The cast is unchecked: if the caller's type does not match the view, assignment throws
     * ClassCastException. A lookup that finds nothing stores null, so it is searched again next
     * time.
     */
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The id must belong to a TextView; any other view type throws ClassCastException.
     */
    public void setText(int viewId, String content) {
        TextView tv = getView(viewId);
        tv.setText(content);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }

    public void setBackgroundResource(int viewId, int resource) {
        getView(viewId).setBackgroundResource(resource);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
