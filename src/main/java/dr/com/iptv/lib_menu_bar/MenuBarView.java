package dr.com.iptv.lib_menu_bar;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Menu bar of the home: a WindowAppViewManager whose buttons 1 to 3 are search, settings and exit.
 * Buttons 4 and 5 have no action here. A chosen button hides the bar before its action runs.
 */
public class MenuBarView extends WindowAppViewManager implements AppTitleBottomView.MenuCallback, AppTitleBottomView.VisibilityListener {

    private AppTitleBottomView.MenuActionListener actionListener;
    private AppTitleBottomView.VisibilityListener dismissListener;

    public MenuBarView(@NonNull Context context) {
        super(context);
        setMenuListener(this);
        setVisibilityListener(this);
    }

    public void setActionListener(AppTitleBottomView.MenuActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDismissListener(AppTitleBottomView.VisibilityListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Removes the bar's window if it is still shown.
     */
    public void destroy() {
        hide();
    }

    @Override
    public void onShow() {
        if (actionListener != null) {
            actionListener.onShow();
        }
        if (dismissListener != null) {
            dismissListener.onShow();
        }
    }

    @Override
    public void onHide() {
        if (actionListener != null) {
            actionListener.onHide();
        }
        if (dismissListener != null) {
            dismissListener.onHide();
        }
    }

    @Override
    public void onButton1Click() {
        hide();
        if (actionListener != null) {
            actionListener.onSearch();
        }
    }

    @Override
    public void onButton2Click() {
        hide();
        if (actionListener != null) {
            actionListener.onSettings();
        }
    }

    @Override
    public void onButton3Click() {
        hide();
        if (actionListener != null) {
            actionListener.onExit();
        }
    }

    @Override
    public void onButton4Click() {
    }

    @Override
    public void onButton5Click() {
    }
}
