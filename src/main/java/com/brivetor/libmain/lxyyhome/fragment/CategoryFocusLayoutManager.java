/*
 * Steers D-pad focus inside the category list. While loadingMore is set, every search returns the
 * current view, so focus cannot move during a load. Left returns to the row at focusedPosition, or
 * to row 0 when that row is not laid out. Right sets resFocusOut and turns on the resource
 * adapter's playing indicator. Down scrolls the next row into view when it lies past the last
 * visible item, and then the default search runs.
 */
package com.brivetor.libmain.lxyyhome.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.libpersoncenter.order.CenterLinearLayoutManager;

class CategoryFocusLayoutManager extends CenterLinearLayoutManager {
    final NewSingEnjoyFragment fragment;

    CategoryFocusLayoutManager(NewSingEnjoyFragment fragment, Context context) {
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
            // resFocusOut is cleared on every search and set again only by a right move.
            this.fragment.resFocusOut = false;
            RecyclerView.ViewHolder holder;
            if(direction == 17) {
                holder = this.fragment.categoryRecyclerView.findViewHolderForAdapterPosition(this.fragment.focusedPosition);
                // focusedPosition may be -1, or its row may have scrolled off, and either case
                // gives null; row 0 is the fallback.
                if(holder == null) {
                    holder = this.fragment.categoryRecyclerView.findViewHolderForAdapterPosition(0);
                }

                if(holder != null) {
                    return holder.itemView;
                }
            } else {
                int position;
                int itemCount;
                int lastVisiblePosition;
                if(direction != 130 && direction != 33) {
                    if(direction == 66) {
                        this.fragment.resFocusOut = true;
                        this.fragment.resAdapter.setShowPlayingIndicator(this.fragment.resFocusOut);
                    }
                } else {
                    position = this.getPosition(focused);
                    itemCount = this.getItemCount();
                    lastVisiblePosition = this.findLastVisibleItemPosition();
                    if(direction == 33) {
                        position--;
                    } else if(direction == 130) {
                        // Down stops at the second-to-last item. With 10 items, itemCount becomes
                        // 8, so focus on position 8 stays where it is.
                        itemCount -= 2;
                        if(position == itemCount) {
                            return focused;
                        }

                        position++;
                    }

                    if(direction == 130) {
                        // A row beyond the last visible one is not laid out yet, so it is scrolled
                        // in first for the default search to find it.
                        if(position > lastVisiblePosition) {
                            this.scrollToPosition(position);
                        }
                    }
                }
            }

            return super.onInterceptFocusSearch(focused, direction);
        }
    }
}
