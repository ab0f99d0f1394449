package com.brivetor.common.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.AppUtils;
import app.util.Logger;

import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.process.constant.ConstantValue;

/**
 * various functions used frequently in activities
 */
public class ActivityUtils {

    private static String TAG = "ActivityUtils";

    /**
     * 打印屏幕及设备信息
     */
    public static void logDeviceInfo(Context context) {
        //获取屏幕相关属性
        DisplayMetrics dm = AppUtils.getDisplayMetrics(context);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        //屏幕密度
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        float densityDpi = dm.densityDpi;
        float density = dm.density;
        Logger.info(TAG, "initRecode:  width = " + width + " height = " + height + " " +
                "xdpi = " + xdpi +
                " ydpi = " + ydpi + " densityDpi = " + densityDpi +
                " density = " + density);
        Logger.info(TAG, "initView: " +
                ",SDK=" + Build.VERSION.SDK +
                ",SERIAL=" + Build.SERIAL +
                ",RELEASE=" + Build.VERSION.RELEASE +
                ",androidID=" + ConstantCommon.androidID +
                ",btMac=" + ConstantValue.mac +
                ",MODEL=" + Build.MODEL
        );
    }

    /**
     * Walks the tree depth first and clears the drawable and tag of every ImageView. Other views
     * are left untouched.
     */
    private static void recycleImages(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup)
                recycleImages((ViewGroup) child);
            else if (child instanceof ImageView) {
                ImageView iv = (ImageView) child;
                iv.setImageDrawable(null);
                iv.setTag(null);
                iv.setImageResource(android.R.color.transparent);
                iv.setImageResource(0);
            }
        }
    }

    public static void clearImages(ViewGroup v) {
        try {
            // A null layout is a no-op. An exception partway is only logged, so part of the tree
            // may stay uncleared.
            if (v == null) {
                return;
            }
            recycleImages(v);
        } catch (Exception e) {
            Log.e(TAG, "移除image错误==>" + e.getMessage());
        }
    }

    /**
     * Selection is 1-based. Key 21 lowers it but never below 1, and key 22 raises it but never
     * above maxRows. Any other key returns it unchanged, even if it is out of range.
     */
    public static int adjustSelection(int currentKey, int posSelected, int maxRows) {
          if (currentKey == 21) {
              posSelected = posSelected - 1;
              if (posSelected < 1) {
                  posSelected = 1;
              }
          } else if (currentKey == 22) {
              posSelected = posSelected + 1;
              if (posSelected > maxRows) {
                  posSelected = maxRows;
              }
          }
        return posSelected;
    }
}
