/*
 * Wraps a dialog's root view and caches child views by id. Its helper setters for text, colours,
 * backgrounds and click listeners all use that cache, so each id is looked up in the view tree
 * once.
 */
package app.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

public class DialogViewHolder {
    private View view;
    /**
     * Keyed by view id; it only grows while the holder lives.
     */
    private SparseArray<View> views;

    private DialogViewHolder(View view) {
        this.view = view;
        this.views = new SparseArray<>();
    }

    public static DialogViewHolder wrap(View view) {
        return new DialogViewHolder(view);
    }

    public void setBackgroundRes(int viewId, int resId) {
        View view = this.findView(viewId);
        view.setBackgroundResource(resId);
    }

    public void setTextColor(int viewId, int textColor) {
        TextView textView = findView(viewId);
        textView.setTextColor(textColor);
    }

    public void setText(int viewId, String text) {
        TextView textView = this.findView(viewId);
        textView.setText(text);
    }

    public void setBackgroundColor(int viewId, int color) {
        View view = this.findView(viewId);
        view.setBackgroundColor(color);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = this.findView(viewId);
        view.setOnClickListener(listener);
    }

    // Looks the view up once and caches it by id
    public <T extends View> T findView(@IdRes int viewId) {
        // If the id is absent, null is stored and the lookup repeats on the next call, because a
        // cached null cannot be told apart from a miss.
        View v = this.views.get(viewId);
        if (v == null) {
            v = this.view.findViewById(viewId);
            this.views.put(viewId, v);
        }

        // The cast is unchecked, so a mismatch between the requested type and the real view only
        // fails where the result is used; a missing id makes the setters above throw
        // NullPointerException.
        return (T) v;
    }
}
