/*
 * Holds one process-wide manager that builds a fresh VipDeadlineDialog on every show call and
 * passes it the remaining-days count stored here. setCount must be called before show or
 * showWithListener, or the dialog gets the default of 0.
 */
package com.brivetor.libmain.delegate;

import android.content.Context;

import com.brivetor.common.ui.view.dialog.VipDeadlineDialog;

/**
 * 功能：提示会员到期的对话框显示
 */
public class VipDeadlineManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile VipDeadlineManager instance;
    public static final String VIP_DEADLINE_TIME_KEY = "KEY_VIP_DEADLINE_TIME";
    public static final String COUNT_DEADLINE_KEY = "KEY_COUNT_DEADLINE";
    /**
     * Shared by every caller of the singleton; the last setCount wins for all later dialogs.
     */
    private int count = 0;

    private VipDeadlineManager() {
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The first null check skips the lock once built; the second, inside the lock, stops two
     * racing threads from each creating one.
     */
    public static VipDeadlineManager getInstance() {
        if (instance == null) {
            synchronized (VipDeadlineManager.class) {
                if (instance == null) {
                    instance = new VipDeadlineManager();
                }
            }
        }
        return instance;
    }

    public void show(Context context) {
        VipDeadlineDialog dialog = new VipDeadlineDialog(context);
        dialog.setRemainDays(count);
        dialog.show();
    }

    public void showWithListener(Context context, VipDeadlineDialog.ResultListener listener) {
        VipDeadlineDialog dialog = new VipDeadlineDialog(context, listener);
        dialog.setRemainDays(count);
        dialog.show();
    }
}
