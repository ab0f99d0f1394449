/*
 * Shows the menu bar inside a reflectively created Window whose decor view is added to
 * WindowManager as an application panel. The constructor creates the bar first, then the layout
 * parameters, then the window, because setupWindow puts the bar into the window as its content.
 * show and hide add and remove the decor view rather than the bar itself, guarded by the shown
 * flag, and notify the optional visibility listener. The bar's Back key reaches hide through
 * setAppViewManager.
 */
package dr.com.iptv.lib_menu_bar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.brivetor.lxyy.R;

public class WindowAppViewManager implements AppView {
    private static String TAG = "a";

    private Window window;
    private View decorView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private AppTitleBottomView bottomView;

    private boolean shown = false;


    private Context context;

    public WindowAppViewManager(@NonNull Context context) {
        this.context = context;


        createBottomView();
        createLayoutParams();
        setupWindow();


    }

    private void setupWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        window = PhoneWindowFactory.create(context);
        window.setWindowManager(windowManager, null, null);
        // The no-title feature is requested before getDecorView and setContentView, because a
        // window rejects feature requests once its content has been set up.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        decorView = window.getDecorView();

        window.setContentView(bottomView);
        // A transparent background leaves only the bar's own drawing visible in the window.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    int height = 0;
    /**
     * Uses the same lazily cached px260 height as the overlay manager; the gravity and size set in
     * createLayoutParams are replaced here on each show.
     */
    private void updateLayoutParams() {
        if (height <= 0 ){
            if (context != null) {


                height = (int) context.getResources().getDimension(R.dimen.px260);

            }
        }
        layoutParams.x = 0;
        // 设置底部左对齐
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=height;
    }

    @Override
    public void show() {

        if (windowManager == null) {
            return;
        }
        // Adding only when not yet shown keeps the decor view from being added twice.
        if (!shown) {
            updateLayoutParams();
            windowManager.addView(decorView,layoutParams);
            shown = true;
            if(visibilityListener!=null){
                visibilityListener.onShow();
            }
        }
    }

    @Override
    public void hide() {

        if (windowManager == null) {
            return;
        }
        if (shown) {
            windowManager.removeView(decorView);
            shown = false;
            if(visibilityListener!=null){
                visibilityListener.onHide();
            }
        }
    }
    public void createBottomView() {
        bottomView = new AppTitleBottomView(context);
        // Registers this manager as the bar's host, so the bar's Back key calls hide.
        bottomView.setAppViewManager(this);
    }
    public void createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.windowAnimations = R.style.BottomView;
        layoutParams.token = null;
    }


    public boolean isShown() {
        return shown;
    }

    public void setMenuListener(AppTitleBottomView.MenuCallback menuListener) {
        if (bottomView != null) {
            bottomView.setMenuOnClickListener(menuListener);
        }
    }

    private AppTitleBottomView.VisibilityListener visibilityListener;

    public void setVisibilityListener(AppTitleBottomView.VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

}
