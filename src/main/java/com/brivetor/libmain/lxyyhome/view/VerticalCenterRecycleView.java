/*
 * Moves a RecyclerView's items to the middle or to an edge with its own Scroller animation, and
 * draws the focused child on top. centerItem, scrollNearEdge and startScrollTo start the Scroller
 * on an item's on-screen coordinate and seed lastScrollY with the start value. computeScroll then
 * scrolls the list by each frame's change, so the item travels from the start coordinate to the
 * end one. scrollToPositionCentered instead jumps through the layout manager's
 * scrollToPositionWithOffset, sized by computeCenterOffset and the visibility helpers, which
 * handle both linear and staggered layout managers. centerItem and scrollNearEdge cast the layout
 * manager to LinearLayoutManager.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Scroller;

import java.util.Arrays;

@Deprecated
public class VerticalCenterRecycleView extends RecyclerView {
    private static final String TAG = "VerticalCenterRecycleView";
    /**
     * Created by every constructor through initScroller, and the scrolling methods rely on it
     * being non-null.
     */
    private Scroller scroller;
    private int lastScrollY = 0; //上次滚动的位移,用来减去.
    private float pixelsPerMillis = 600;//控制速度,这个值越大,速度越快.越小,则会慢.
    /**
     * Set by centerItem to the requested position clamped to the adapter range.
     */
    private int targetPosition;//目标位置

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller != null && scroller.computeScrollOffset()) {
            // The Scroller animates an item coordinate and the list scrolls by last minus current,
            // so the item follows it: 500→400→300 gives scrollBy(0, 100) twice, and the item's top
            // moves from 500 to 300.
            scrollBy(0, lastScrollY - scroller.getCurrY());
            lastScrollY = scroller.getCurrY();
            // Schedules the next frame so computeScroll keeps running until the Scroller finishes.
            postInvalidate();
        }
    }

    /***
     * @param position position in current list
     */
    private int currentPosition = 0;

    /**
     * Reacts only when position is the first or last visible item, or five rows in from either
     * one. The top case is tested first, so it wins when both match.
     */
    public void scrollNearEdge(int position) {
        currentPosition = position;
        int childCount = getChildCount();
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        Log.d(TAG, "childcount:" + childCount + "  position:" + position + "  firstvisiableposition:" + firstVisiblePosition + "  lastvisiableposition:" + lastPosition);
        if (position == firstVisiblePosition + 5 || position == firstVisiblePosition) {
            alignFirstChild(position, firstVisiblePosition);
        } else if (position == lastPosition - 5 || position == lastPosition) {
            alignLastChild(position, lastPosition);
        }
    }

    //滚动对齐最上方的子项
    private void alignFirstChild(int position, int firstVisiblePosition) {
        View topChild = getChildAt(0);//得到最上方的
        if (topChild == null) {
            return;
        }
        int topY = topChild.getTop();
        Log.d(TAG, "topChild topY:" + topY);
        // Tops between -20 and 40 px, exclusive, count as aligned and are left alone.
        if (topY > -20 && topY < 40) {
            return;
        }
        // For the first visible item, the top child ends one child height below the top edge,
        // which shows the row above it; for first + 5 it ends flush at 0. For example, a top of
        // -60 with first + 5 animates from -60 to 0, moving the content down 60 px.
        int endY = position == firstVisiblePosition ? topChild.getHeight() : 0;
        Log.d(TAG, "startTop:" + topY + " endTop" + endY);
        startScrollTo(topY, endY);
    }

    //滚动对齐最下方的子项
    private void alignLastChild(int position, int lastPosition) {
        View downChild = getChildAt(getChildCount() - 1);//得到最下方的
        if (downChild == null)
            return;
        int bottomY = downChild.getBottom();
        // A positive dy is how far the bottom child hangs past the bottom edge; unlike
        // alignFirstChild, there is no tolerance band here.
        int dy = bottomY - getHeight();
        Log.d(TAG, "downChild getBottom:" + bottomY + " dy:" + dy);
        // For the last visible item, the bottom child ends one child height above the bottom edge;
        // otherwise its bottom lines up with the edge.
        int endY = position == lastPosition ? -1 * downChild.getHeight() : 0;
        Log.d(TAG, "startY:" + dy + " endY:" + endY);
        startScrollTo(dy, endY);
    }


    private void startScrollTo(int start, int end) {
        int duration = 0;
        if (pixelsPerMillis != 0) {
            // Integer division truncates: with 600, a 300 px move gives 0 and falls back to the
            // Scroller's default duration, while 1200 px gives 2 ms.
            duration = (int) (Math.abs(end - start) / pixelsPerMillis);
        }
        Log.d(TAG, "duration:" + duration);
        // Seeding with the start value makes the first computeScroll delta relative to the start
        // coordinate rather than a value left from an earlier scroll.
        lastScrollY = start;
        if (duration > 0) {
            scroller.startScroll(0, start, 0, end - start, duration);
        } else {
            scroller.startScroll(0, start, 0, end - start);
        }
        postInvalidate();
    }


    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    //让获得焦点的子项最后绘制,显示在最上层
    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        View child = getFocusedChild();
        if (child == null) {
            // With no focused child, the normal drawing order is kept.
            return index;
        }

        int position = indexOfChild(child);

        // Children before the focused one keep their order, those after it are drawn in reverse,
        // and the focused one is drawn last. With 5 children and focus at 1, drawing slots 0–4 map
        // to children 0, 4, 3, 2, 1.
        if (index < position) {
            return index;
        } else if (index < childCount - 1) {
            return position + childCount - 1 - index;
        } else {
            return position;
        }
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
        // Without this, the framework draws children in index order and never calls
        // getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    //居中滚动到指定位置
    public void centerItem(int position) {
        int RvHeight = getHeight();
        int childCount = getChildCount();
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int startPos = layoutManager.findFirstVisibleItemPosition();
        int endPos = layoutManager.findLastVisibleItemPosition();
        int count = layoutManager.getItemCount();
        Log.i(TAG, "count:" + count);
        // Clamps to the adapter range; with an empty adapter, count - 1 is -1 and the result is 0.
        targetPosition = Math.max(0, Math.min(count - 1, position));
        Log.i(TAG, "firstposition:" + startPos + "   lastposition:" + endPos + "   position:" + position + "   mTargetPos:" + targetPosition);
        View child = layoutManager.findViewByPosition(targetPosition);
        // findViewByPosition gives null for an item that is not laid out, so only items already on
        // screen can be centred.
        if (child == null) return;

        // first and last are read only for the log lines below.
        View first = getChildAt(0);
        View last = getChildAt(childCount - 1);

        Log.i(TAG, "first-->getTop:" + first.getTop() + "   getBottom:" + first.getBottom());
        Log.i(TAG, "last-->getTop:" + last.getTop() + "   getBottom:" + last.getBottom() + getChildLayoutPosition(last));

        int childTopPx = child.getTop();//child对应的item滚动到屏幕后,屏幕上的px
        int childBottomPx = child.getBottom();//child对应的item滚动到屏幕后,屏幕上的px
        int childHeight = child.getHeight();//child 的高度

        // Where the item's top and bottom would sit if it were centred; a 1000 px list and a 200
        // px item give 400 and 600.
        int centerTop = RvHeight / 2 - childHeight / 2;//中心上方px
        int centerBottom = RvHeight / 2 + childHeight / 2;//中心下方px

        Log.i(TAG, "rv parentHeight:" + RvHeight + "   item childHeight:" + childHeight +
                "   centerTop:" + centerTop + "   centerBottom:" + centerBottom +
                "   target-->childTopPx:" + childTopPx + "   childBottomPx:" + childBottomPx);

        Log.i(TAG, "Math.abs(childTopPx-centerTop):" + Math.abs(childTopPx - centerTop) + "  Math.abs(centerBottom-childBottomPx):" + Math.abs(centerBottom - childBottomPx));

        // An item below centre moves up and one above centre moves down, each over 600 ms through
        // computeScroll, and a miss under 30 px is ignored. For example, a top of 700 with
        // centerTop 400 animates from 700 to 400.
        if (childTopPx > centerTop) {
            if (Math.abs(childTopPx - centerTop) < 30) return;
            lastScrollY = childTopPx;
            scroller.startScroll(0, childTopPx, 0, centerTop - childTopPx, 600);
            postInvalidate();
        } else if (childBottomPx < centerBottom) {
            if (Math.abs(centerBottom - childBottomPx) < 30) return;
            lastScrollY = childBottomPx;
            scroller.startScroll(0, childBottomPx, 0, centerBottom - childBottomPx, 600);
            postInvalidate();
        }
    }

    /**
     * constructor
     *
     * @param context
     */
    public VerticalCenterRecycleView(Context context) {
        super(context);
        initScroller(context);
    }

    /**
     * constructor
     *
     * @param context
     */
    public VerticalCenterRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public VerticalCenterRecycleView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initScroller(context);
    }


    /**
     * 滑动到RecyclerView的指定项，并使其居中显示
     *
     * @param position 指定滚动到的位置
     */
    public void scrollToPositionCentered(final int position) {
        if (isPositionCompletelyVisible(position)) {
            // 如果position完全可见则不处理
            return;
        }
        // The two early returns leave only positions fully off screen to be scrolled.
        if (isPositionVisible(position)) {
            // 如果position可见但不完全可见则不处理
            return;
        }
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            // The offset is sized from child 0, because the target item is not laid out yet.
            linearLayoutManager.scrollToPositionWithOffset(position, computeCenterOffset(linearLayoutManager.getOrientation(), 0));
        } else if (manager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            staggeredGridLayoutManager.scrollToPositionWithOffset(position, computeCenterOffset(staggeredGridLayoutManager.getOrientation(), 0));
            // After the first jump has been laid out, the posted pass finds the target among the
            // visible children and recomputes the offset from its own size. It takes the child
            // index as i - firstPosition.
            post(new Runnable() {
                @Override
                public void run() {
                    // 延时执行滚动居中
                    int firstPosition = getFirstVisiblePosition();
                    int lastPosition = getLastVisiblePosition();
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        if (i == position) {
                            int offset = computeCenterOffset(staggeredGridLayoutManager.getOrientation(), i - firstPosition);
                            staggeredGridLayoutManager.scrollToPositionWithOffset(position, offset);
                            break;
                        }
                    }
                }
            });
        } else {
            // 不支持的LayoutManager则抛出异常
            throw new UnsupportedOperationException("unsupported layout manager");
        }
    }

    /**
     * 返回position是否可见
     *
     * @param position
     * @return 如果position可见则返回true否则返回false
     */
    public boolean isPositionVisible(int position) {
        int firstVisiblePosition = getFirstVisiblePosition();
        int lastVisiblePosition = getLastVisiblePosition();
        return firstVisiblePosition <= position && lastVisiblePosition >= position;
    }

    /**
     * 返回某个position是否完全可见
     *
     * @param position
     * @return 如果position完全可见则返回true否则返回false
     */
    public boolean isPositionCompletelyVisible(int position) {
        int firstCompletelyVisilePosition = getFirstCompletelyVisiblePosition();
        int lastCompletelyVisilePosition = getLastCompletelyVisiblePosition();
        return firstCompletelyVisilePosition <= position && lastCompletelyVisilePosition >= position;
    }

    /**
     * 返回最前显示Position
     *
     * @return
     */
    public int getFirstVisiblePosition() {
        int result = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            // Any layout manager that is not a LinearLayoutManager is cast to
            // StaggeredGridLayoutManager; a null manager passes the cast and yields NO_POSITION.
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager == null) {
                result = RecyclerView.NO_POSITION;
            } else {
                int[] positions = manager.findFirstVisibleItemPositions(null);
                // The staggered manager reports one position per span; sorting and taking the
                // smallest gives the earliest visible item across all spans.
                Arrays.sort(positions);
                result = positions[0];
            }
        }
        return result;
    }

    /**
     * 返回最后显示Position
     *
     * @return
     */
    public int getLastVisiblePosition() {
        int result = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager == null) {
                result = RecyclerView.NO_POSITION;
            } else {
                int[] positions = manager.findLastVisibleItemPositions(null);
                Arrays.sort(positions);
                // Taking the largest of the per-span positions gives the last visible item across
                // all spans.
                result = positions[positions.length - 1];
            }
        }
        return result;
    }

    /**
     * 返回最前完全显示Position
     *
     * @return
     */
    public int getFirstCompletelyVisiblePosition() {
        int result = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager == null) {
                result = RecyclerView.NO_POSITION;
            } else {
                int[] positions = manager.findFirstCompletelyVisibleItemPositions(null);
                Arrays.sort(positions);
                // The smallest per-span position is the earliest fully visible item.
                result = positions[0];
            }
        }
        return result;
    }

    /**
     * 返回最后完全显示Position
     *
     * @return
     */
    public int getLastCompletelyVisiblePosition() {
        int result = RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            if (manager == null) {
                result = RecyclerView.NO_POSITION;
            } else {
                int[] positions = manager.findLastCompletelyVisibleItemPositions(null);
                Arrays.sort(positions);
                // The largest per-span position is the last fully visible item.
                result = positions[positions.length - 1];
            }
        }
        return result;
    }

    /**
     * Holds the last offset computed; it is returned again when the requested child index has no
     * view, and is 0 before the first computation.
     */
    private int centerOffset;

    /**
     * 计算需要向左或向上偏移多少距离才能使RecyclerView居中
     *
     * @return
     */
    private int computeCenterOffset(int orientation, int childIndex) {
        View child = getChildAt(childIndex);
        if (child == null) {
            return centerOffset;
        }
        // 尝试获取recyclerView在屏幕中的坐标
        Rect frame = new Rect();
        // Uses the on-screen visible part of the list when one is available, so a list partly off
        // screen centres within what is shown; a visible height of 1000 and a child of 200 give
        // 400. Otherwise it falls back to the view's full size.
        if (getGlobalVisibleRect(frame)) {
            // 如果能够获取到则适配recyclerView中心点位置
            centerOffset = orientation == LinearLayoutManager.HORIZONTAL ?
                    frame.width() / 2 - child.getWidth() / 2 : frame.height() / 2 - child.getHeight() / 2;
        } else {
            // 无法获取到则普通居中处理
            centerOffset = orientation == LinearLayoutManager.HORIZONTAL ?
                    getWidth() / 2 - child.getWidth() / 2 : getHeight() / 2 - child.getHeight() / 2;
        }
        return centerOffset;
    }

}
