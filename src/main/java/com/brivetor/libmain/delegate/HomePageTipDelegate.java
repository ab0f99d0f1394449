/*
 * Shows one image tip at a time over the home page as an ImageDialogFragment. The lazily built
 * singleton maps each TipMode code to its drawable and holds fixed screen positions for some
 * modes. show and showWithListener force-dismiss any tip still open, place the new one through
 * positionDialog, and let any key press close it. Only TIP_MORE gets a fixed position, so every
 * other mode is placed by the anchor view and gravity the caller passes in.
 */
package com.brivetor.libmain.delegate;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;

import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.common.ui.view.dialog.ImageDialogFragment;
import com.brivetor.lxyy.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomePageTipDelegate {

    private static volatile HomePageTipDelegate instance;

    private static final String TAG = "HomePageTipDelegate";

    /**
     * Fixed on-screen positions keyed by tip mode; a mode missing here falls back to anchor and
     * gravity.
     */
    private SparseArray<Point> positions = new SparseArray<>();

    /**
     * Drawable resource per tip mode; SparseIntArray.get returns 0 for a mode that was never put
     * here.
     */
    private SparseIntArray drawableIds = new SparseIntArray();

    private ImageDialogFragment dialog;

    public static final String tipKtvTimeKey = "KEY_COUNT_TIP_KTV_TIME";
    public static final String tipBackgroundTimeKey = "KEY_COUNT_TIP_BACKGROUND_TIME";
    public static final String moreKtvTimeKey = "KEY_COUNT_MORE_KTV_TIME";
    public static final String tipLoginTimeKey = "KEY_COUNT_TIP_LOGIN_TIME";
    public static final String tipKtvKey = "KEY_COUNT_TIP_KTV";
    public static final String tipMoreKey = "KEY_COUNT_TIP_MORE";
    public static final String tipLoginKey = "KEY_COUNT_TIP_LOGIN";
    public static final String tipBackgroundKey = "KEY_COUNT_TIP_BACKGROUND";

    public static final int TIP_FIRST_HINT = 452;
    public static final int TIP_LOGIN_SUCCESS = 312;
    public static final int TIP_BACKGROUND = 342;
    public static final int TIP_MORE = 343;
    public static final int TIP_USE_GUIDE = 345;

    @IntDef({TIP_LOGIN_SUCCESS, TIP_FIRST_HINT, TIP_MORE, TIP_BACKGROUND, TIP_USE_GUIDE})
    @Retention(RetentionPolicy.SOURCE)
    @interface TipMode {

    }

    /**
     * The new instance is filled in completely through the local variable before it is assigned to
     * the volatile field. A thread that skips the lock therefore never sees empty maps.
     */
    public static HomePageTipDelegate getInstance() {
        if (instance == null) {
            synchronized (HomePageTipDelegate.class) {
                if (instance == null) {
                    HomePageTipDelegate created = new HomePageTipDelegate();
                    created.drawableIds.put(TIP_FIRST_HINT, R.drawable.ic_popup_first_hint);
                    created.drawableIds.put(TIP_LOGIN_SUCCESS, R.drawable.ic_popup_login_success);
                    created.drawableIds.put(TIP_MORE, R.drawable.ic_popup_more_hint);
                    created.drawableIds.put(TIP_BACKGROUND, R.drawable.ic_popup_background_hint);
                    created.drawableIds.put(TIP_USE_GUIDE, R.drawable.image_use_guide);
                    int screenWidth = AppUtils.getScreenWidth(AppCommon.getInstance());
                    int screenHeight = AppUtils.getScreenHeight(AppCommon.getInstance());
                    Drawable drawable = AppCommon.getInstance().getResources().getDrawable(R.drawable.ic_popup_more_hint);
                    // Centres the tip horizontally by taking half the drawable's intrinsic width
                    // off the screen centre, and sets y at three quarters of the screen height.
                    // For a 1920x1080 screen and a 600 px wide drawable the point is (660, 810).
                    created.positions.put(TIP_MORE, new Point(screenWidth / 2 - drawable.getIntrinsicWidth() / 2, screenHeight * 3 / 4));
                    instance = created;
                }
            }
        }
        return instance;
    }


    /**
     * Only one tip lives at a time, because a tip still held in the field is force-dismissed
     * first. The fragment tag is the mode number as text, for example "343".
     */
    public void show(FragmentManager fragmentManager, @TipMode int mode, View anchor, int gravity) {
        if (dialog != null) {
            dialog.forceDismiss();
        }
        dialog = new ImageDialogFragment();
        positionDialog(mode, anchor, gravity);
        dialog.setImageResource(drawableIds.get(mode));
        // Any key closes the tip without animation and is consumed by returning true. Clearing the
        // field lets the next show skip forceDismiss.
        dialog.setKeyListener((dialogInterface, i, keyEvent) -> {
            dialog.dismissWithoutAnimation();
            dialog = null;
            return true;
        });
        dialog.show(fragmentManager, mode + "");

    }


    public void showWithListener(FragmentManager fragmentManager, @TipMode int mode, TipDismissListener listener, View anchor, int gravity) {
        if (dialog != null) {
            dialog.forceDismiss();
        }
        dialog = new ImageDialogFragment();
        positionDialog(mode, anchor, gravity);
        dialog.setImageResource(drawableIds.get(mode));
        dialog.setKeyListener((dialogInterface, i, keyEvent) -> {
            dialog.dismissWithoutAnimation();
            // The listener always receives true and is called before the field is cleared.
            listener.onDismissed(true);
            dialog = null;
            return true;
        });
        dialog.show(fragmentManager, mode + "");
    }

    /**
     * A fixed position wins over the anchor; anchor and gravity are applied only when the mode has
     * no entry in positions.
     */
    private void positionDialog(int mode, View anchor, int gravity) {
        Point position = positions.get(mode);
        if (position != null) {
            dialog.setPosition(position);
        } else {
            dialog.setAnchor(anchor);
            dialog.setGravity(gravity);
        }
    }

    public interface TipDismissListener {
        void onDismissed(boolean isDismissed);
    }

    private int dimenToPx(@DimenRes int res) {
        return (int) AppCommon.getInstance().getResources().getDimension(res);
    }

}
