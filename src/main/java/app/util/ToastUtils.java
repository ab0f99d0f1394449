/*
 * Shows short messages through two shared Toast objects: a reused text toast and a reused toast
 * carrying a custom view. Showing one cancels the other, so these calls put at most one of them on
 * screen. Every show path swallows exceptions, so failures stay silent, and the text toast keeps
 * the application context it was first created with.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtils {
    /**
     * Gravity for text toasts; only CENTER is assigned here.
     */
    private static int gravity = Gravity.CENTER;

    /**
     * Created on first use and then only retargeted with setText and setDuration, so consecutive
     * messages replace each other instead of queueing.
     */
    private static Toast toast = null;
    private static Toast viewToast = null;

    /**
     * 自定义Toast
     *
     * @param value            显示的文字
     */
    public static void showStyledToast(Context context, String value) {
        if (context == null){
            return;
        }
        try {
            // Builds a dark grey box with 30sp white text and hands it to the shared view toast.
            RelativeLayout layout = new RelativeLayout(context.getApplicationContext());
            layout.setBackgroundColor(Color.parseColor("#4A4A4A"));

            TextView tv = new TextView(context.getApplicationContext());
            tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(30);
            tv.setGravity(Gravity.CENTER);

            layout.addView(tv);
            tv.setText(value);
            showViewToast(context,layout);
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, String message) {
        // Duration 0 is Toast.LENGTH_SHORT.
        showToastWithOffset(context, message, 0);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(Context context, String message, int duration) {
        showToastWithOffset(context, message, duration);
    }

    private static void showPendingToasts(){
        // Cancels the text toast, then shows the view toast; the mirror of showTextToast.
        if (toast != null) {
            toast.cancel();
        }

        if (viewToast != null) {
            viewToast.show();
        }
    }

    /**
     * Toast
     *
     * @param context  上下文
     * @param message  toastStr
     * @param duration 显示持续时间
     */
    public static void showToastWithOffset(Context context, String message, int duration) {
        if (context == null){
            return;
        }
        try {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
            }
            toast.setText(message);
            toast.setDuration(duration);
            int screenHeight = AppUtils.getScreenHeight(context);
            // Moves the toast up from center by half the screen height minus 60 px; on a
            // 1080-pixel-high screen the y offset is -480, putting its center 60 px below the top
            // edge.
            toast.setGravity(gravity, 0, - (screenHeight/2 - 60));
            showTextToast();
        } catch (Exception e) {
        }
    }


    private static void showTextToast() {
        //先把自定义View的Toast取消
        if (viewToast != null){
            viewToast.cancel();
        }
        // 再显示文字Toast
        if (toast != null){
            toast.show();
        }
    }

    public static void showToastResId(Context context, int resId){
        showStyledToast(context, context.getResources().getString(resId));
    }

    public static void showToastNoOffset(Context context, String str, int toastLen) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), str, toastLen);
            }
            toast.setText(str);
            toast.setDuration(toastLen);
            toast.setGravity(gravity, 0, 0);
            showTextToast();
        } catch (Exception e) {
        }
    }

    public static void showViewToast(Context context,View view){
        // Created once and reused; each call swaps in the new view, always centered and short.
        if (viewToast == null){
            viewToast = new Toast(context.getApplicationContext());
        }
        try {
            viewToast.setView(view);
            viewToast.setGravity(Gravity.CENTER,0,0);
            viewToast.setDuration(Toast.LENGTH_SHORT);
            showPendingToasts();
        } catch (Exception e) {
        }
    }

    public static void cancelViewToast(){
        try {
            if(viewToast!=null){
                viewToast.cancel();
                // Dropping the reference makes the next showViewToast create a fresh toast.
                viewToast=null;
            }
        } catch (Exception e){}
    }
}
