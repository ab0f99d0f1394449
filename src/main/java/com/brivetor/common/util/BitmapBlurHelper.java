package com.brivetor.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlurHelper {
    private static BitmapBlurHelper instance;

    private BitmapBlurHelper() {
    }

    public static BitmapBlurHelper getInstance() {

        if (null == instance) {
            synchronized (BitmapBlurHelper.class) {
                if (null == instance) {
                    instance = new BitmapBlurHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 模糊图片
     *
     * @param context      上下文
     * @param sourceBitmap 原图
     * @param blurRadius   模糊半径
     * @param width        缩放后的宽
     * @param height       缩放后的高
     * @return 模糊后的图片
     */
    @TargetApi(17)
    public Bitmap blurBitmap(Context context, Bitmap sourceBitmap, float blurRadius, int width, int height) {
        // The source is left as it is; the result has the scaled width and height, not the source
        // size.
        Bitmap inputBitmap =
                Bitmap.createScaledBitmap(sourceBitmap, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic =
                ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // Both allocations come from bitmaps of the same size, as the intrinsic needs for input
        // and output.
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur accepts a radius only in (0, 25]; values outside that range make
        // setRadius throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            theIntrinsic.setRadius(blurRadius);
        }
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels are copied back into outputBitmap, which is the bitmap returned.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }

}
