/*
 * Two argument-free callbacks, one for focus moving to each of two rows.
 */
package tv.prisazo.cn.artistinfo.iview;

public interface OnFocusSwitchBetweenTwoRowsListener {
    void onSwitchToFirstRow();
    void onSwitchToSecondRow();
}
