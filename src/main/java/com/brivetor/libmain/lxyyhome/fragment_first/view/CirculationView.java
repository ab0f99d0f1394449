/*
 * Home-page carousel that pairs a text list with an image switcher: each list row stands for one
 * element, and the switcher slides in the selected element's image. setElementVos fills the
 * adapter, selects row 0, shows its image and starts auto-advance. Auto-advance is a Handler loop:
 * every 5 s the tick re-arms itself, then moves the list selection one row on, wrapping to the
 * first. onResume, onPause and setUserVisibleHint start or stop that loop, and the resumed flag
 * means visibility alone cannot restart it.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.ui.view.GleamFrameLayout;
import com.brivetor.common.ui.view.ScaleRelativeLayout;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.lxyyhome.adapter2.TextListAdapter;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.lang.ref.WeakReference;
import java.util.List;

public class CirculationView extends RelativeLayout {

    /**
     * The only message code the handler acts on; each one is a single auto-advance tick.
     */
    static final int MAX_FLAG = 1;

    ListView listView;
    GleamFrameLayout imageFrame;
    TextListAdapter adapter;
    ImageSwitcher imageSwitcher;

    private Animation topInAnimation;
    private Animation bottomOutAnimation;

    private Animation topOutAnimation;
    private Animation bottomInAnimation;


    View rootView;

    List<ElementVo> elementVos;

    protected String tag = CirculationView.class.getSimpleName();

    int selectedPosition = -1;

    ItemClickListener itemClickListener;

    /**
     * Set by onResume and cleared by onPause; setUserVisibleHint restarts scrolling only while
     * this is true.
     */
    private boolean resumed;

    public CirculationView(Context context) {
        this(context, null);
    }

    public CirculationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirculationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setClipToPadding(false);
        setClipChildren(false);
        initViews(context);
    }

    private void initAnimations(Context context) {
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_top_in);
        bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_bottom_out);
        topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_top_out);
        bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_tran_bottom_in);
    }

    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_circulation_view, this, true);
        initAnimations(context);
        imageFrame = (GleamFrameLayout) findViewById(R.id.srl_image_view);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.isw_img);
        imageSwitcher.setFactory(new ImageViewFactory(this, context));
        imageSwitcher.setInAnimation(topInAnimation);
        imageSwitcher.setOutAnimation(bottomOutAnimation);
        listView = (ListView) findViewById(R.id.lv_list);
        initList();
        bindFocusListeners();
    }

    private void bindFocusListeners() {
        CirculationFocusListener focusListener = new CirculationFocusListener(this);
        imageFrame.setOnFocusChangeListener(focusListener);
        listView.setOnFocusChangeListener(focusListener);
    }

    public void initList() {
        listView.setAdapter(adapter = new TextListAdapter());
        listView.setOnItemSelectedListener(new CirculationItemSelectedListener(this));
    }

    public void onResume() {
        resumed = true;
        startAutoScroll();
    }

    public void onPause() {
        resumed = false;
        cancelAutoScroll();
    }

    /**
     * No-op until data is set. Removing pending ticks before posting keeps at most one queued, so
     * repeated calls only reset the 5000 ms countdown rather than speeding the loop up.
     */
    public void startAutoScroll() {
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
     * The handler is kept so that a later start reuses it.
     */
    private void cancelAutoScroll() {
        if (elementVos != null && handler != null) {
            handler.removeMessages(MAX_FLAG);
        }
    }

    Handler handler;

    /**
     * Advances one row from the current selection (row 0 if none), wrapping past the end: with 3
     * elements and row 2 selected, p becomes 3 and resets to 0. Does nothing while scrollLocked is
     * true or the data is empty.
     */
    public void scrollToNext() {
        if (scrollLocked) {
            return;
        }
        if (elementVos != null && elementVos.size() > 0) {
            int p = listView.getSelectedItemPosition();
            p = p == -1 ? 0 : p;
            p++;

            if (p >= elementVos.size() || p < 0) {
                p = 0;
            }
            listView.setSelection(p);
        }
    }

    boolean scrollLocked;

    /**
     * Null input is ignored and the previous data stays. The same list backs the adapter rows and
     * showImageAt, so row and image indexes match.
     */
    public void setElementVos(List<ElementVo> elementVos) {
        if (elementVos == null) {
            return;
        }
        this.elementVos = elementVos;
        adapter.setItems(elementVos);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        showImageAt(0, true);
        startAutoScroll();
    }

    /**
     * Each row layout must hold a ViewGroup whose first two children are the title and subtitle
     * TextViews. A selected but unfocused row gets blue text; the focused selected row gets the
     * gradient background, a visible subtitle and scale-up; other rows get a black background by
     * position (rounded top for the first, rounded bottom for the last), a hidden subtitle and
     * scale-down.
     */
    public void setItemSelected(ScaleRelativeLayout layout, boolean itemSelected, boolean focused, int position) {
        if (layout == null) {
            return;
        }
        ViewGroup group = (ViewGroup) layout.getChildAt(0);
        TextView title = (TextView) group.getChildAt(0);
        TextView subTitle = (TextView) group.getChildAt(1);
        if (itemSelected && !focused) {
            title.setTextColor(getResources().getColor(R.color.blue_00baff));
            subTitle.setTextColor(getResources().getColor(R.color.blue_00baff));
        } else {
            title.setTextColor(Color.WHITE);
            subTitle.setTextColor(Color.WHITE);
        }
        if (focused && itemSelected) {
            layout.setBackgroundResource(R.drawable.shape_blue_gradient_corner);
            subTitle.setVisibility(VISIBLE);
            layout.scaleUp();
        } else {
            if (position == 0) {
                layout.setBackgroundResource(R.drawable.shape_top_corner_black_1);
            } else if (position == listView.getCount() - 1) {
                layout.setBackgroundResource(R.drawable.shape_bottom_corner_black_1);
            } else {
                layout.setBackgroundResource(R.drawable.shape_rectangle_black);
            }
            subTitle.setVisibility(GONE);
            layout.scaleDown();
        }
    }

    /**
     * Click listeners for the image frame and the list are attached only here, so clicks do
     * nothing until this is called.
     */
    public void setMyOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        imageFrame.setOnClickListener(new CirculationClickListener(this));
        listView.setOnItemClickListener(new CirculationItemClickListener(this));
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (resumed && isVisibleToUser) {
            startAutoScroll();
        } else {
            cancelAutoScroll();
        }
    }

    com.bumptech.glide.request.RequestOptions requestOptions;

    /**
     * dir true slides the new image in from the bottom and the old out at the top; false reverses
     * this. The image loads into the switcher's hidden next view, which is then shown so the old
     * one animates out. A position past the end, a null element or an empty URL returns without
     * switching.
     */
    public void showImageAt(int position, boolean dir) {
        if (dir) {
            imageSwitcher.setInAnimation(bottomInAnimation);
            imageSwitcher.setOutAnimation(topOutAnimation);
        } else {
            imageSwitcher.setInAnimation(topInAnimation);
            imageSwitcher.setOutAnimation(bottomOutAnimation);
        }
        ImageView imageView = (ImageView) imageSwitcher.getNextView();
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
        // Relative paths get the image host prefix; a URL that contains an http or https scheme is
        // used unchanged.
        if (!url.contains("http://") && !url.contains("https://")) {
            url = Okhttps_host.Host_img + url;
        }
        // Built once and reused: default image as placeholder and on error, plus rounded corners
        // sized by the width_6 dimension.
        if (requestOptions == null) {
            requestOptions = ((com.bumptech.glide.request.RequestOptions) ImageLoader.defaultOptions(true).placeholder(R.mipmap.img_default).error(R.mipmap.img_default))
                    .transform(new GlideRoundTransform(getResources().getDimension(R.dimen.width_6)));
        }
        ImageLoader.loadWithSize(url, imageView, requestOptions);
        imageSwitcher.showNext();
    }

    /**
     * Holds the view weakly so a queued tick does not keep a detached view alive; once the view is
     * collected, ticks are dropped.
     */
    static class MessageHandler extends Handler {

        WeakReference<CirculationView> viewRef;

        MessageHandler(CirculationView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef.get() == null) {
                return;
            }
            if (msg.what == MAX_FLAG) {
                // Re-arms the next tick before advancing, so the loop runs until cancelAutoScroll
                // removes the pending message.
                viewRef.get().startAutoScroll();
                viewRef.get().scrollToNext();
            }
        }
    }

    interface ItemClickListener {
        void onItemClick(View v, int position);
    }

}
