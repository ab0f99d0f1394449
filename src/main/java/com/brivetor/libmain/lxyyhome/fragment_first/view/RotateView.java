/*
 * Home-page rotator with a fixed column of four text rows beside an image switcher, driven by its
 * own focus and key handling instead of a list widget. setSelection is the central step: it
 * restyles the old and new rows and slides in the new row's image. The view takes focus as a
 * whole; on gaining focus the image side is marked selected and auto-advance stops, DPAD
 * left/right moves between image and rows, and up/down moves among the rows. Auto-advance is a 5 s
 * Handler tick that runs while the view is attached and unfocused, with autoPlay keeping the
 * request across detach and attach.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.ui.view.ScaleRelativeLayout;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RotateView extends RelativeLayout {

    static final int MAX_FLAG = 1;

    /**
     * The four rows from the inflated layout; itemLayouts holds them in display order and caps how
     * many elements are shown.
     */
    ScaleRelativeLayout firstItem;
    ScaleRelativeLayout secondItem;
    ScaleRelativeLayout thirdItem;
    ScaleRelativeLayout fourthItem;

    List<ScaleRelativeLayout> itemLayouts;

    GleamFrameLayout imageFrame;
    ImageSwitcher imageSwitcher;

    private Animation topInAnimation;
    private Animation bottomOutAnimation;
    private Animation topOutAnimation;
    private Animation bottomInAnimation;

    List<ElementVo> elementVos;

    protected String tag = RotateView.class.getSimpleName();

    /**
     * Stays -1 only until initViews calls setSelection(0).
     */
    int selectedPosition = -1;

    Handler handler;

    /**
     * 本控件是否获得焦点
     */
    boolean hasFocus;
    /**
     * True when focus sits on the image frame, false when on the rows; only meaningful while
     * hasFocus is true.
     */
    boolean leftSelected = false;
    /**
     * The row currently styled as selected, kept so the next setSelection can restyle it back.
     */
    View selectedView;

    /**
     * Whether auto-advance has been requested, kept even while detached so onAttachedToWindow can
     * resume it.
     */
    boolean autoPlay = false;
    boolean attached = false;

    private boolean resumed;

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initViews(context);
    }

    private void initAnimations(Context context) {
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_top_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_bottom_out);
        topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_top_out);
        bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_bottom_in);
    }

    public void initViews(Context context) {
        initAnimations(context);

        LayoutInflater.from(context).inflate(R.layout.view_rotate_view, this, true);
        firstItem = (ScaleRelativeLayout) findViewById(R.id.ll_1);
        secondItem = (ScaleRelativeLayout) findViewById(R.id.ll_2);
        thirdItem = (ScaleRelativeLayout) findViewById(R.id.ll_3);
        fourthItem = (ScaleRelativeLayout) findViewById(R.id.ll_4);
        firstItem.setBackgroundResource(R.drawable.shape_top_corner_black_1);
        secondItem.setBackgroundResource(R.drawable.shape_rectangle_black);
        thirdItem.setBackgroundResource(R.drawable.shape_rectangle_black);
        fourthItem.setBackgroundResource(R.drawable.shape_bottom_corner_black_1);

        itemLayouts = new ArrayList<>();
        itemLayouts.add(firstItem);
        itemLayouts.add(secondItem);
        itemLayouts.add(thirdItem);
        itemLayouts.add(fourthItem);


        imageFrame = (GleamFrameLayout) findViewById(R.id.srl_image_view);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.isw_img);
        imageSwitcher.setFactory(() -> {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ImageSwitcher.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setImageResource(R.mipmap.img_default);
            return imageView;
        });
        imageSwitcher.setInAnimation(topInAnimation);
        imageSwitcher.setOutAnimation(bottomOutAnimation);
        setSelection(0);
        setViewData();
    }

    public void onPause() {
        Log.d(tag, "onPause: ");
        resumed = false;
        cancelAutoScroll();
    }

    public void onResume() {
        Log.d(tag, "onResume: ");
        resumed = true;
        startAutoScroll();
    }

    /**
     * autoPlay is set first so the request outlives a detached state. Without data nothing is
     * posted. Removing pending ticks before posting keeps one 5000 ms countdown.
     */
    public void startAutoScroll() {
        autoPlay = true;
        if (!attached) {
            return;
        }
        if (elementVos == null) {
            return;
        }
        if (handler == null) {
            handler = new MessageHandler(this);
        }
        handler.removeMessages(MAX_FLAG);
        handler.sendEmptyMessageDelayed(MAX_FLAG, 5000);
    }

    /**
     * Clearing autoPlay means a later attach will not restart scrolling on its own.
     */
    private void cancelAutoScroll() {
        autoPlay = false;
        if (handler == null) {
            return;
        }
        handler.removeMessages(MAX_FLAG);
    }

    /**
     * Skipped while the view has focus, so the rotation never moves under the user. The wrap point
     * is the smaller of the element count and four rows: with 3 elements and row 2 selected, p
     * becomes 3 and resets to 0.
     */
    public void scrollToNext() {
        if (elementVos == null || elementVos.size() == 0) {
            return;
        }

        if (hasFocus) {
            return;
        }
        int p = selectedPosition;
        p = p == -1 ? 0 : p;
        p++;

        if (p >= elementVos.size() || p >= itemLayouts.size() || p < 0) {
            p = 0;
        }
        setSelection(p);
    }

    /**
     * 左侧图标是否聚焦
     *
     * @return true is focused
     */
    public boolean isLeftFocused() {
        return hasFocus && leftSelected;
    }

    /**
     * 列表是否聚焦
     *
     * @return true is focused
     */
    public boolean isListFocused() {
        return hasFocus && !leftSelected;
    }

    /**
     * Resumes scrolling only if it was requested before attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (autoPlay) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        cancelAutoScroll();
    }

    /**
     * Gaining focus always lands on the image side and stops scrolling. Losing focus re-applies
     * the current selection with isListFocused now false, so the row drops its focused look but
     * keeps the selected colour, then scrolling restarts.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.d(tag, "onFocusChanged: gainFocus = " + gainFocus);
        hasFocus = gainFocus;
        setLeftViewSelected(gainFocus);
        if (gainFocus) {
            cancelAutoScroll();
        } else {
            setSelection(selectedPosition);
            startAutoScroll();
        }
    }

    /**
     * Keys are consumed only when they move within this view: right from image to rows, left from
     * rows to image, and up/down inside rows 0 to 3. Up on the first row, down on the last and any
     * other key go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isLeftFocused()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    setLeftViewSelected(false);
                    // Re-applies the same position so the row styling follows the new focus side.
                    setSelection(selectedPosition);
                    return true;
            }
        } else if (isListFocused()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    setLeftViewSelected(true);
                    setSelection(selectedPosition);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (selectedPosition >= 0 && selectedPosition < itemLayouts.size() - 1) {
                        setSelection(selectedPosition + 1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (selectedPosition > 0) {
                        setSelection(selectedPosition - 1);
                        return true;
                    }
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null or empty lists are ignored. Clearing the switcher tag makes setSelection(0) load the
     * image even when row 0 was already selected.
     */
    public void setElementVos(List<ElementVo> elementVos) {
        if (elementVos == null || elementVos.size() == 0) {
            return;
        }
        this.elementVos = elementVos;
        setViewData();
        imageSwitcher.setTag(null);
        setSelection(0);
        startAutoScroll();
    }

    /**
     * Each row layout's first two children must be the title and subtitle TextViews. Blue text
     * when selected without focus; the focused selected row is brought to front so its scaled form
     * draws over siblings, and gets the gradient background, a visible subtitle and scale-up;
     * others get a black background by position, a hidden subtitle and scale-down.
     */
    public void setItemSelected(ScaleRelativeLayout layout, boolean itemSelected, boolean focused, int position) {
        if (layout == null) {
            return;
        }
        TextView title = (TextView) layout.getChildAt(0);
        TextView subTitle = (TextView) layout.getChildAt(1);
        if (itemSelected && !focused) {
            title.setTextColor(getResources().getColor(R.color.blue_00baff));
            subTitle.setTextColor(getResources().getColor(R.color.blue_00baff));
        } else {
            title.setTextColor(Color.WHITE);
            subTitle.setTextColor(Color.WHITE);
        }
        if (focused && itemSelected) {
            layout.bringToFront();
            layout.setBackgroundResource(R.drawable.shape_blue_gradient_corner);
            subTitle.setVisibility(VISIBLE);
            layout.scaleUp();
        } else {
            if (position == 0) {
                layout.setBackgroundResource(R.drawable.shape_top_corner_black_1);
            } else if (position == itemLayouts.size() - 1) {
                layout.setBackgroundResource(R.drawable.shape_bottom_corner_black_1);
            } else {
                layout.setBackgroundResource(R.drawable.shape_rectangle_black);
            }
            subTitle.setVisibility(GONE);
            layout.scaleDown();
        }
    }

    /**
     * Bringing the frame to front when it is selected lets it draw over the rows.
     */
    public void setLeftViewSelected(boolean selected) {
        leftSelected = selected;
        if (selected) {
            imageFrame.bringToFront();
        }
        imageFrame.setMySelected(selected);
    }

    /**
     * Restyles the previous row as unselected at its old index, clamps an out-of-range position to
     * 0, picks the slide direction, records and styles the new row. On the first call selectedView
     * is null, so the deselect step returns early.
     */
    public void setSelection(int position) {
        int lastPosition = this.selectedPosition;
        if (lastPosition != position) {
            setItemSelected((ScaleRelativeLayout) selectedView,
                    false, isListFocused(), selectedPosition);
        }

        if (position < 0 || position >= itemLayouts.size()) {
            position = 0;
        }
        // True when moving down or staying put, which picks the bottom-in slide; moving from row 3
        // back to 0 gives false.
        boolean up = position >= selectedPosition;
        selectedView = itemLayouts.get(position);
        selectedPosition = position;
        setItemSelected(itemLayouts.get(position), true, isListFocused(), position);
        // Loading on an empty tag covers the call from initViews, made before any data:
        // showImageAt returned without setting a tag, so the first real selection still loads an
        // image.
        if (lastPosition != position || TextUtils.isEmpty((String) imageSwitcher.getTag())) {//图片尚未加载时也加载
            showImageAt(position, up);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Unlike CirculationView, resumed is not checked here, so becoming visible restarts
     * auto-advance even while paused.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(tag, "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        if (isVisibleToUser) {
            startAutoScroll();
        } else {
            cancelAutoScroll();
        }
    }

    /**
     * Fills rows in order with the first elements and stops at the first index past the end,
     * leaving later rows as they were; null elements skip their row. The description splits at its
     * first '+': "News+Today" gives title "News" and subtitle "Today"; "News+" sets only the
     * title; text without '+' all goes to the title.
     */
    public void setViewData() {
        if (elementVos == null) {
            return;
        }
        for (int i = 0; i < itemLayouts.size(); i++) {
            if (i >= elementVos.size()) {
                return;
            }
            ElementVo elementVo = elementVos.get(i);
            if (elementVo == null) {
                continue;
            }

            String imgDescribe = elementVo.getImgDesA();
            TextView title = (TextView) itemLayouts.get(i).getChildAt(0);
            TextView subTitle = (TextView) itemLayouts.get(i).getChildAt(1);
            if (TextUtils.isEmpty(imgDescribe) || !imgDescribe.contains("+")) {
                title.setText(imgDescribe);
            } else {
                int index = imgDescribe.indexOf("+");
                title.setText(imgDescribe.substring(0, index));
                if (index + 1 < imgDescribe.length()) {
                    subTitle.setText(imgDescribe.substring(index + 1, imgDescribe.length()));
                }
            }
            // Subtitles start hidden; only the focused selected row shows one.
            subTitle.setVisibility(GONE);
        }
    }

    /**
     * Loads the element's image into the switcher's hidden next view, stores the URL in the tag
     * that setSelection uses to detect a loaded image, then switches. A missing element or empty
     * URL returns before the tag is set.
     */
    public void showImageAt(int position, boolean dir) {
        if (dir) {
            imageSwitcher.setInAnimation(bottomInAnimation);
            imageSwitcher.setOutAnimation(topOutAnimation);
        } else {
            imageSwitcher.setInAnimation(topInAnimation);
            imageSwitcher.setOutAnimation(bottomOutAnimation);
        }
        String url = null;
        if (elementVos != null && elementVos.size() > position) {
            ElementVo elementVo = this.elementVos.get(position);
            if (elementVo != null) {
                url = elementVo.getImageVA();
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Relative paths get the image host prefix; a URL containing an http or https scheme is
        // used unchanged.
        if (!url.contains("http://") && !url.contains("https://")) {
            url = Okhttps_host.Host_img + url;
        }
        // Built once: default image as placeholder and on error, and rounded corners sized by the
        // width_6 dimension.
        if (requestOptions == null) {
            requestOptions = ((com.bumptech.glide.request.RequestOptions) ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default).error(R.mipmap.img_default))
                    .transform(new GlideRoundTransform(getResources().getDimension(R.dimen.width_6)));
        }
        ImageView imageView = (ImageView) imageSwitcher.getNextView();
        ImageLoader.loadWithSize(url, imageView, requestOptions);
        imageSwitcher.setTag(url);
        imageSwitcher.showNext();
    }

    com.bumptech.glide.request.RequestOptions requestOptions;

    /**
     * Weak reference so queued ticks do not hold a detached view; each tick re-arms before
     * advancing, so the loop runs until cancelled.
     */
    static class MessageHandler extends Handler {
        WeakReference<RotateView> viewRef;

        MessageHandler(RotateView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef.get() == null) {
                return;
            }
            if (msg.what == MAX_FLAG) {
                viewRef.get().startAutoScroll();
                viewRef.get().scrollToNext();
            }
        }
    }
}
