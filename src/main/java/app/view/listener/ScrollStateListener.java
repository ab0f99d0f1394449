/*
 * Reports when scrolling starts or stops, together with the row and column at that moment.
 */
package app.view.listener;

public interface ScrollStateListener {
    void onScrollStateChanged(boolean scrolling, int row, int column);
}
