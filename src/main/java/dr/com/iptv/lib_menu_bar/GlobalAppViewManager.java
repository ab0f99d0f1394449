/*
 * Shows the menu bar as a system overlay window that can appear above other apps, kept as one
 * process-wide instance. getInstance checks the overlay permission on each call and builds the
 * instance on the first call that has it. The constructor prepares the window parameters, creates
 * the bar and registers itself as the bar's host. show and hide add and remove the bar view itself
 * through WindowManager, guarded by the shown flag, and notify the optional visibility listener.
 * release hides the bar and drops the instance, so the next getInstance builds a fresh one.
 */
package dr.com.iptv.lib_menu_bar;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brivetor.lxyy.R;

public class GlobalAppViewManager implements AppView {
    private static String TAG = "c";

    private boolean shown = false;
    private WindowManager windowManager;
    private Application application;
    private AppTitleBottomView bottomView;
    private WindowManager.LayoutParams layoutParams;

    static String[] permissions = new String[] {
            Manifest.permission.SYSTEM_ALERT_WINDOW,
    };
    private static GlobalAppViewManager instance;

    private GlobalAppViewManager(@NonNull Application application) {
        this.application = application;
        setupWindow();
        createBottomView();
        // Must follow createBottomView, since the bar exists only after it; this link lets the
        // bar's Back key call hide.
        bottomView.setAppViewManager(this);

    }

    public static void release() {
        // Hiding first removes the view from WindowManager before the reference to the manager is
        // dropped.
        if (instance != null && instance.shown) {
            instance.hide();
        }
        instance = null;
    }

    private void createBottomView() {
        bottomView = new AppTitleBottomView(application);
    }

    private void setupWindow() {
        // 获取WindowManager服务
        windowManager = (WindowManager) application.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();

        // Gravity and height here are placeholders; updateLayoutParams overwrites them with
        // bottom-left, full width and a fixed height on every show.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.x = 0;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // TYPE_APPLICATION_OVERLAY (TYPE_PHONE before O) is an overlay window type, which is what the
        // SYSTEM_ALERT_WINDOW permission covers.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE is not set, so the overlay can take focus and receive the Back key;
        // FLAG_NOT_TOUCH_MODAL lets touches outside it reach the windows behind.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.windowAnimations = R.style.BottomView;

    }

    int height = 0;
    /**
     * The height is read from the px260 dimension once and cached in height; getDimension returns
     * pixels as a float, and the cast drops any fraction.
     */
    private void updateLayoutParams() {
        if (height <= 0 ){
            if (application != null) {


                height = (int) application.getResources().getDimension(R.dimen.px260);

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
        // The shown flag keeps addView and removeView paired, so repeated show or hide calls do
        // nothing instead of adding or removing the same view twice.
        if (!shown) {
            updateLayoutParams();
            windowManager.addView(bottomView,layoutParams);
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
            windowManager.removeView(bottomView);
            shown = false;
            if(visibilityListener!=null){
                visibilityListener.onHide();
            }
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void setMenuListener(AppTitleBottomView.MenuCallback menuListener) {
        if (bottomView != null) {
            bottomView.setMenuOnClickListener(menuListener);
        }
    }
    public static GlobalAppViewManager getInstance(Application application) {
        // Without the permission, a toast is shown and the current instance is returned, which is
        // null if none was ever created.
        if (!hasOverlayPermission(application)) {
            Toast.makeText(application, "权限不够，本应用不允许弹出菜单栏", Toast.LENGTH_SHORT).show();
            return instance;
        }
        if (instance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building another manager.
            synchronized (GlobalAppViewManager.class) {
                if (instance == null) {
                    instance = new GlobalAppViewManager(application);
                }
            }
        }
        return instance;
    }
    private static boolean hasOverlayPermission(Context context) {
        // Before API 23 the overlay permission is granted at install, so only newer releases ask
        // Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private AppTitleBottomView.VisibilityListener visibilityListener;

    public void setVisibilityListener(AppTitleBottomView.VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

}
