/*
 * Steers D-pad focus inside the resource list. It returns the focused view unchanged while
 * loadingMore is set and on every left press. Right sets categoryFocusOut and jumps to row 0 when
 * that row is laid out. Up from the first laid-out child also sets categoryFocusOut. Down stops at
 * the last item and scrolls the next row in before the default search runs.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.libpersoncenter.order.CenterLinearLayoutManager;

class ResFocusLayoutManager extends CenterLinearLayoutManager {
    final NewSingEnjoyFragment fragment;

    ResFocusLayoutManager(NewSingEnjoyFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    // Directions: 17 left, 66 right, 33 up, 130 down
    @Override
    @Nullable
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        if(this.fragment.loadingMore) {
            return focused;
        } else {
            // categoryFocusOut is cleared on every search and set only by the cases below;
            // CategoryAdapter reads it to decide whether to reload.
            this.fragment.categoryFocusOut = false;
            if(direction == 17) {
                return focused;
            } else {
                int position;
                int itemCount;
                int lastVisiblePosition;
                if(direction == 66) {
                    this.fragment.categoryFocusOut = true;
                    RecyclerView.ViewHolder holder = this.fragment.resRecyclerView.findViewHolderForAdapterPosition(0);
                    if(holder != null) {
                        return holder.itemView;
                    }
                } else if(direction == 130 || direction == 33) {
                    position = this.getPosition(focused);
                    itemCount = this.getItemCount();
                    lastVisiblePosition = this.findLastVisibleItemPosition();
                    if(direction == 33) {
                        // getChildAt(0) is the first laid-out child, which is not necessarily
                        // adapter position 0 once the list has scrolled.
                        if(this.getChildAt(0) == focused) {
                            this.fragment.categoryFocusOut = true;
                        }

                        --position;
                    } else if(direction == 130) {
                        // Unlike the category list, down stops here at the true last item. With 10
                        // items, focus on position 9 stays.
                        if(position == itemCount - 1) {
                            return focused;
                        }

                        position += 1;
                    }

                    if(direction == 130) {
                        // The target row is scrolled in before the default search so a row that is
                        // not yet laid out can still receive focus.
                        if(position > lastVisiblePosition) {
                            this.scrollToPosition(position);
                        }
                    }
                }

                return super.onInterceptFocusSearch(focused, direction);
            }
        }
    }

    @Override
    public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull RecyclerView.State state, @NonNull View child, @Nullable View focused) {
        // Only delegates, so focus requests behave as in CenterLinearLayoutManager.
        return super.onRequestChildFocus(parent, state, child, focused);
    }
}
