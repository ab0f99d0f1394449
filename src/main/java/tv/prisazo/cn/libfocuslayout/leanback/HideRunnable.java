package tv.prisazo.cn.libfocuslayout.leanback;

/**
 * Posted by DelayedViewHider.scheduleHide; hides the view unless a hide already ran since.
 */
final class HideRunnable implements Runnable {
    private final DelayedViewHider hider;

    HideRunnable(DelayedViewHider hider) {
        this.hider = hider;
    }

    @Override
    public void run() {
        if (hider.scheduled) {
            hider.hide();
        }
    }
}
