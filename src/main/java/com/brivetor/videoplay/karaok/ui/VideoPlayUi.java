/*
 * Builds a karaoke playback screen entirely in code as a ConstraintLayout. Construction runs
 * initRoot, initChildren and applyConstraints in that order: each child is created with a fixed id
 * and added, then one ConstraintSet clones the layout, links the children by id and is applied
 * once. The video surface fills the space that the right-hand panel and the top and bottom masks
 * leave free, and most overlays are pinned to the surface. Control-bar clicks fill the host
 * BaseActivity's click-record bean, send a click log, and then either post EventBus events or open
 * the panel or volume view. The panel fragments need a manager from setFragmentManager before the
 * panel is first shown.
 */
package com.brivetor.videoplay.karaok.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.SpeedHelper;
import com.brivetor.lxyy.R;
import com.brivetor.videoplay.karaok.PlayListFragment;
import com.brivetor.videoplay.karaok.event.SearchEvent;
import com.brivetor.videoplay.karaok.event.UiEvent;
import com.brivetor.videoplay.karaok.ui2.PickSongFragment;
import com.brivetor.videoplay.karaok.ui2.VolumeController;

public class VideoPlayUi extends ConstraintLayout {
    /**
     * Fixed ids used both by setId and by every ConstraintSet connect call. The constraint methods
     * find children only by these ids, so each child must keep the id it was created with.
     */
    private static final int rootViewId = 780;
    private static final int bgImageViewId = 779;
    private static final int surfaceViewId = 781;
    private static final int loadingBarId = 782;
    private static final int markViewId = 783;
    private static final int bottomMaskId = 784;
    private static final int topMaskId = 785;
    private static final int panelId = 786;
    private static final int centerTextId = 787;
    private static final int titleTextId = 788;
    private static final int centerIconId = 789;
    private static final int seekBarId = 790;
    private static final int cornerHintId = 791;
    private FrameLayout panelLayout;
    private SurfaceView surfaceView;
    private TextureView textureView;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private TextView titleText;
    private TextView centerText;
    private ScrollTextView cornerHintTv;
    /**
     * Package-visible, like centerIcon and locked below, so classes in this package can reach it
     * directly as well as through the getters.
     */
    ImageView bgImageView;
    ImageView centerIcon;
    private View topMask;
    private View bottomMask;
    private MarkView markView;
    /**
     * Taken from the constructor argument or found by findActivity. createControlBar casts it to
     * BaseActivity, and each control click casts it again to send the log.
     */
    private android.app.Activity hostActivity;
    /**
     * Stays null until setFragmentManager is called. showFragment dereferences it, so it must be
     * set before setPanelVisible is first asked to show the panel.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * While true, setPanelVisible, setTitle(String) and setProgress return without doing anything.
     */
    boolean locked = false;
    /**
     * Built lazily by createTransitionSet and then reused for every later panel show or hide.
     */
    private TransitionSet transitionSet;
    private Transition cornerHintTransition;
    private PickSongFragment songListFragment;
    private PlayListFragment orderedFragment;
    private ControlBar controlBar;
    private VolumeController volumeController;
    /**
     * Formats the app uid into the center text in refreshUid.
     */
    private SpeedHelper uidFormatter = new SpeedHelper();
    /**
     * Read by createSurface during initView, so the constructor must assign it before initView
     * runs.
     */
    private String surfaceType;
    /**
     * Created at the end of initChildren, after every other child has been added.
     */
    private KtvSplash splashView;

    /**
     * The host activity is passed in here; the attribute-set constructors find it from the
     * context. createControlBar casts it to BaseActivity, so it must be one. A surfaceType other
     * than "SurfaceView", null included, yields a TextureView.
     */
    public VideoPlayUi(android.content.Context context, android.app.Activity activity, String surfaceType) {
        super(context);
        this.surfaceType = surfaceType;
        hostActivity = activity;
        // Must follow the assignments above, because createSurface reads surfaceType and
        // createControlBar reads hostActivity.
        initView(context, null, 0);

    }

    /**
     * Adds the play icon hidden. setPlayerPauseIcon shows it, and setPlayerStartIcon fades it out.
     */
    private void createCenterIcon(android.content.Context context) {
        centerIcon = new ImageView(context);
        centerIcon.setId(centerIconId);
        centerIcon.setVisibility(View.GONE);
        centerIcon.setImageResource(R.mipmap.img_play_icon);
        addView(centerIcon);
    }

    private void createCenterText(android.content.Context context) {
        centerText = new TextView(context);
        centerText.setId(centerTextId);
        centerText.setGravity(Gravity.CENTER);
        centerText.setTextColor(Color.WHITE);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPixel(R.dimen.width_68));
        addView(centerText);
    }

    /**
     * Order matters here. createPanel must run before createTopMask, createMarkView and
     * createBottomMask, because they call panelLayout.setElevation. With equal elevation, views
     * added later draw above earlier ones, so the background image is at the bottom and the
     * control bar is on top.
     */
    private void initChildren(android.content.Context context) {
        createBgImageView(context);
        createSurface(context);
        createLoadingBar(context);
        createTitleText(context);
        createCenterText(context);
        createCenterIcon(context);
        createPanel(context);
        createTopMask(context);
        createMarkView(context);
        createCornerHint(context);
        createBottomMask(context);
        createSeekBar(context);
        createVolumeController(context);
        createControlBar(context);
        splashView = new KtvSplash(context, this);
        splashView.show(10);
    }

    /**
     * The record bean is fetched once and the same object is changed on every click. Its page
     * fields are set only for indexes 0 to 6. Any other index still sends the log, carrying
     * whatever values the bean already holds. The button name is "adlxyy1000" followed by index +
     * 1, so index 2 gives "adlxyy10003".
     */
    private void createControlBar(android.content.Context context) {
        PageOnclickRecordBean pageOnclickRecordBean = ((BaseActivity) hostActivity).getPageOnclickRecordBean();
        controlBar = new ControlBar(context, this);
        controlBar.getView().setVisibility(View.GONE);
        addView(controlBar.getView());
        controlBar.setOnControlClickListener((view, index) -> {
            // Indexes 0 to 2 only post a SearchEvent with an action string. Playback reacts to
            // that event elsewhere, not here.
            if (index == 0) {
                pageOnclickRecordBean.setPage("lckbk");
                pageOnclickRecordBean.setPageByName("乐唱K播控");
                pageOnclickRecordBean.setButtonName("adlxyy1000" + (index + 1));
                pageOnclickRecordBean.setButtonByName("切歌");
                SearchEvent se = new SearchEvent("playNext");
                org.greenrobot.eventbus.EventBus.getDefault().post(se);
            } else if (index == 1) {
                pageOnclickRecordBean.setPage("lckbk");
                pageOnclickRecordBean.setPageByName("乐唱K播控");
                pageOnclickRecordBean.setButtonName("adlxyy1000" + (index + 1));
                pageOnclickRecordBean.setButtonByName("重唱");
                SearchEvent se = new SearchEvent("reStart");
                org.greenrobot.eventbus.EventBus.getDefault().post(se);
            } else if (index == 2) {
                pageOnclickRecordBean.setPage("lckbk");
                pageOnclickRecordBean.setPageByName("乐唱K播控");
                pageOnclickRecordBean.setButtonName("adlxyy1000" + (index + 1));
                pageOnclickRecordBean.setButtonByName("原伴切换");
                SearchEvent se = new SearchEvent("yuanOrban");
                org.greenrobot.eventbus.EventBus.getDefault().post(se);
            } else if (index == 3) {
                pageOnclickRecordBean.setPage("lckbk");
                pageOnclickRecordBean.setPageByName("乐唱K播控");
                pageOnclickRecordBean.setButtonName("adlxyy1000" + (index + 1));
                pageOnclickRecordBean.setButtonByName("已点");
                setPanelVisible(false, "已点");
                setControlBarVisible(false);
            } else if (index == 4) {
                pageOnclickRecordBean.setPage("lckbk");
                pageOnclickRecordBean.setPageByName("乐唱K播控");
                pageOnclickRecordBean.setButtonName("adlxyy1000" + (index + 1));
                pageOnclickRecordBean.setButtonByName("点歌");
                setPanelVisible(false, "点歌");
                setControlBarVisible(false);
            } else if (index == 5) {
                pageOnclickRecordBean.setPage("lckbk");
                pageOnclickRecordBean.setPageByName("乐唱K播控");
                pageOnclickRecordBean.setButtonName("adlxyy1000" + (index + 1));
                pageOnclickRecordBean.setButtonByName("收藏");
                UiEvent se = new UiEvent();
                se.action = "add_or_del_current_collect";
                org.greenrobot.eventbus.EventBus.getDefault().post(se);
            } else if (index == 6) {
                pageOnclickRecordBean.setPage("lckbk");
                pageOnclickRecordBean.setPageByName("乐唱K播控");
                pageOnclickRecordBean.setButtonName("adlxyy1000" + (index + 1));
                pageOnclickRecordBean.setButtonByName("设置");
                setVolumeVisible(true);
                setControlBarVisible(false);
            }
            ((BaseActivity) hostActivity).baseRecorder.sendClickLog(pageOnclickRecordBean);
        });
    }

    /**
     * The hint sits just below markView and starts hidden. A marquee repeat limit of -1 makes the
     * scroll repeat without end. On API 21 and up its elevation lifts it above views that have a
     * lower elevation.
     */
    private void createCornerHint(android.content.Context context) {
        cornerHintTv = new ScrollTextView(context);
        cornerHintTv.setTextColor(Color.WHITE);
        cornerHintTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPixel(R.dimen.width_24));
        cornerHintTv.setId(cornerHintId);

        cornerHintTv.setFocusable(false);
        cornerHintTv.setMyFocus(true);
        cornerHintTv.setMarqueeRepeatLimit(-1);
        cornerHintTv.setVisibility(View.GONE);
        cornerHintTv.setBackgroundColor(Color.BLACK);
        cornerHintTv.setPadding(dimenPixel(R.dimen.width_10), 0, 0, dimenPixel(R.dimen.width_10));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cornerHintTv.setElevation(dimenPixel(R.dimen.height_30));
        }
        addView(cornerHintTv);
    }


    @NonNull
    private Transition getCornerHintTransition() {
        if (cornerHintTransition != null) {
            return cornerHintTransition;
        }
        cornerHintTransition = new Fade().addTarget(cornerHintTv);
        return cornerHintTransition;
    }

    private void createLoadingBar(android.content.Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setId(loadingBarId);
        progressBar.setIndeterminate(false);
        addView(progressBar);
    }

    /**
     * ConstraintSet.clone needs every child to already be added and to have an id, so this runs
     * only after initChildren. Constraints that link two views take effect only once applyTo is
     * called at the end.
     */
    private void applyConstraints() {
        ConstraintSet cs = new ConstraintSet();
        cs.clone(this);
        constrainBgImage(cs);
        constrainSurface(cs);
        constrainLoadingBar(cs);
        constrainTitle(cs);
        constrainCenterIcon(cs);
        constrainCenterText(cs);
        constrainPanel(cs);
        constrainTopMask(cs);
        constrainMarkView(cs);
        constrainCornerHint(cs);
        constrainBottomMask(cs);
        constrainSeekBar(cs);
        constrainVolume(cs);
        constrainControlBar(cs);
        cs.applyTo(this);
    }

    private void setRootLayoutParams() {
        setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the root id that the constraint methods use as the parent anchor, and makes the root
     * match its parent in both width and height.
     */
    private void initRoot() {
        setId(rootViewId);
        setRootLayoutParams();
    }

    private void createTitleText(android.content.Context context) {
        titleText = new TextView(context);
        titleText.setId(titleTextId);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPixel(R.dimen.width_24));
        addView(titleText);
    }


    /**
     * The mask is 0x70 alpha black and starts hidden. setPanelVisible shows it along with the
     * panel.
     */
    private void createTopMask(android.content.Context context) {
        topMask = new View(context);
        topMask.setBackgroundColor(Color.argb(0x70, 0x0, 0x0, 0x0));
        topMask.setId(topMaskId);
        topMask.setVisibility(View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            panelLayout.setElevation(dimenPixel(R.dimen.height_20));
        }
        addView(topMask);
    }

    private void createMarkView(android.content.Context context) {
        markView = new MarkView(context);
        markView.setId(markViewId);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            panelLayout.setElevation(dimenPixel(R.dimen.height_30));
        }
        addView(markView);
    }

    /**
     * The volume view starts hidden. setVolumeVisible toggles it, and control index 6 opens it.
     */
    private void createVolumeController(android.content.Context context) {
        volumeController = new VolumeController(context, this);
        volumeController.getRootView().setVisibility(View.GONE);
        addView(volumeController.getRootView());
    }


    public ImageView getBgImageView() {
        return bgImageView;
    }

    public ImageView getCenterIv() {
        return centerIcon;
    }

    public ControlBar getControlBar() {
        return controlBar;
    }

    public ScrollTextView getCornerHintTv() {
        return cornerHintTv;
    }

    /**
     * Returns the loading spinner, which setLoadingVisible toggles.
     */
    public ProgressBar getNullBar() {
        return progressBar;
    }

    public KtvSplash getSplashView() {
        return splashView;
    }

    /**
     * createSurface makes exactly one of the two views, so this returns whichever one exists.
     */
    public android.view.View getSurfaceView() {
        return surfaceView == null ? textureView : surfaceView;
    }

    public VolumeController getVolumeController() {
        return volumeController;
    }

    /**
     * Without a controller this returns two values of 1.0.
     */
    public float[] getVolumeYb() {
        if (volumeController != null) {
            return volumeController.getVolumes();
        }
        return new float[]{1.0f, 1.0f};
    }


    public void setFragmentManager(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOriginal(boolean isOriginal) {
        markView.setOriginal(isOriginal);
    }

    /**
     * Removes the listener that setPlayerStartIcon attached, so it no longer reacts to that stored
     * animation. The icon is then cleared of any running fade and made visible.
     */
    public void setPlayerPauseIcon() {
        AlphaAnimation animation = (AlphaAnimation) centerIcon.getTag();
        if (animation != null) {
            animation.setAnimationListener(null);
        }
        centerIcon.clearAnimation();
        Log.i("hmy", "setPlayerPauseIcon: ");
        centerIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing unless the icon is showing, for example after setPlayerPauseIcon. The
     * AlphaAnimation from 1.0 to 0.0 over 800 ms is made once and kept in the icon's tag. Each
     * call gives it a new listener.
     */
    public void setPlayerStartIcon() {
        if (centerIcon.getVisibility() == View.INVISIBLE || centerIcon.getVisibility() == View.GONE) {
            return;
        }
        centerIcon.clearAnimation();
        centerIcon.setVisibility(View.VISIBLE);
        AlphaAnimation animation = (AlphaAnimation) centerIcon.getTag();
        if (animation == null) {
            animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(800);
        }
        animation.setAnimationListener(new HideViewAnimationListener(this));
        centerIcon.setTag(animation);
        centerIcon.startAnimation(animation);
        animation.start();
    }

    /**
     * Same as the top mask but darker, at 0x7f alpha. It is hidden until the panel opens.
     */
    private void createBottomMask(android.content.Context context) {
        bottomMask = new View(context);
        bottomMask.setBackgroundColor(Color.argb(0x7f, 0x0, 0x0, 0x0));
        bottomMask.setId(bottomMaskId);
        bottomMask.setVisibility(android.view.View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            panelLayout.setElevation(dimenPixel(R.dimen.height_20));
        }
        addView(bottomMask);
    }

    /**
     * attrs and defStyle are accepted but not read. Every constructor builds the same tree.
     */
    private void initView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        initRoot();
        initChildren(context);
        applyConstraints();
    }

    /**
     * With no thumb, no padding and no focus, the bar only shows progress, and D-pad navigation
     * skips it.
     */
    private void createSeekBar(android.content.Context context) {
        seekBar = new SeekBar(context);
        seekBar.setId(seekBarId);
        seekBar.setProgressDrawable(getDrawable(R.drawable.shape_seekbar_progress_drawable));
        seekBar.setThumb(null);
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setFocusable(false);
        addView(seekBar);
    }


    /**
     * Only the exact string "SurfaceView" picks SurfaceView. Both choices get the same id, so all
     * the surface constraints work for either one.
     */
    private void createSurface(android.content.Context context) {
        if (TextUtils.equals(surfaceType, "SurfaceView")) {
            surfaceView = new SurfaceView(context);
            surfaceView.setId(surfaceViewId);
            addView(surfaceView);
        } else {
            textureView = new TextureView(context);
            textureView.setId(surfaceViewId);
            addView(textureView);
        }

    }

    /**
     * The panel is pinned to the right edge, runs the full height and has a fixed width_680 width.
     * The surface and masks end at its left edge.
     */
    private void constrainPanel(ConstraintSet cs) {
        cs.connect(panelId, ConstraintSet.TOP, rootViewId, ConstraintSet.TOP, 0);
        cs.connect(panelId, ConstraintSet.BOTTOM, rootViewId, ConstraintSet.BOTTOM, 0);
        cs.connect(panelId, ConstraintSet.RIGHT, rootViewId, ConstraintSet.RIGHT, 0);
        cs.constrainHeight(panelId, ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainWidth(panelId, dimenPixel(R.dimen.width_680));
    }

    private void createBgImageView(android.content.Context context) {
        bgImageView = new ImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImageView.setId(bgImageViewId);
        bgImageView.setVisibility(View.GONE);
        addView(bgImageView);
    }

    /**
     * The icon is centered on the surface by linking all four edges to it, at a fixed 144 size.
     */
    private void constrainCenterIcon(ConstraintSet cs) {
        constrainFill(cs, centerIconId, surfaceViewId);
        cs.constrainWidth(centerIconId, dimenPixel(R.dimen.width_144));
        cs.constrainHeight(centerIconId, dimenPixel(R.dimen.height_144));
    }

    /**
     * The hint spans markView's width and hangs directly below it, at height_40.
     */
    private void constrainCornerHint(ConstraintSet cs) {
        cs.connect(cornerHintId, ConstraintSet.LEFT, markViewId, ConstraintSet.LEFT, 0);
        cs.connect(cornerHintId, ConstraintSet.RIGHT, markViewId, ConstraintSet.RIGHT, 0);
        cs.connect(cornerHintId, ConstraintSet.TOP, markViewId, ConstraintSet.BOTTOM, 0);


        cs.constrainWidth(cornerHintId, ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainHeight(cornerHintId, dimenPixel(R.dimen.height_40));
    }

    /**
     * The mask spans from the left edge to the panel's left edge. While the panel is GONE,
     * ConstraintLayout collapses the panel to the right edge, so the mask then reaches the full
     * width.
     */
    private void constrainTopMask(ConstraintSet cs) {
        cs.connect(topMaskId, ConstraintSet.TOP, rootViewId, ConstraintSet.TOP, 0);
        cs.connect(topMaskId, ConstraintSet.LEFT, rootViewId, ConstraintSet.LEFT, 0);
        cs.connect(topMaskId, ConstraintSet.RIGHT, panelId, ConstraintSet.LEFT, 0);
        cs.constrainHeight(topMaskId, dimenPixel(R.dimen.height_200));
        cs.constrainWidth(topMaskId, ConstraintSet.MATCH_CONSTRAINT);
    }

    /**
     * Linking all four edges centers the volume view over the whole layout. Its size comes from
     * the layout params that clone copied.
     */
    private void constrainVolume(ConstraintSet cs) {
        cs.connect(volumeController.getRootView().getId(), ConstraintSet.LEFT, rootViewId, ConstraintSet.LEFT);
        cs.connect(volumeController.getRootView().getId(), ConstraintSet.TOP, rootViewId, ConstraintSet.TOP);
        cs.connect(volumeController.getRootView().getId(), ConstraintSet.RIGHT, rootViewId, ConstraintSet.RIGHT);
        cs.connect(volumeController.getRootView().getId(), ConstraintSet.BOTTOM, rootViewId, ConstraintSet.BOTTOM);
    }


    public VideoPlayUi(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        hostActivity = findActivity(context);
        initView(context, attrs, 0);
    }

    /**
     * Follows the getBaseContext chain until it reaches an Activity, and returns null if none is
     * found. The attribute constructors need that Activity to be a BaseActivity, because
     * createControlBar casts it.
     */
    private static android.app.Activity findActivity(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The center text matches the surface's width and sits just below the centered loading
     * spinner.
     */
    private void constrainCenterText(ConstraintSet cs) {
        cs.connect(centerTextId, ConstraintSet.LEFT, surfaceViewId, ConstraintSet.LEFT, 0);
        cs.connect(centerTextId, ConstraintSet.RIGHT, surfaceViewId, ConstraintSet.RIGHT, 0);
        cs.connect(centerTextId, ConstraintSet.TOP, loadingBarId, ConstraintSet.BOTTOM, 0);
        cs.constrainWidth(centerTextId, ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainHeight(centerTextId, ConstraintSet.WRAP_CONTENT);
    }

    /**
     * The mark view is offset from the top-left corner by height_34 on both axes, which is why the
     * left margin also uses a height dimension.
     */
    private void constrainMarkView(ConstraintSet cs) {
        cs.connect(markViewId, ConstraintSet.TOP, rootViewId, ConstraintSet.TOP, dimenPixel(R.dimen.height_34));
        cs.connect(markViewId, ConstraintSet.LEFT, rootViewId, ConstraintSet.LEFT, dimenPixel(R.dimen.height_34));
        cs.constrainWidth(markViewId, dimenPixel(R.dimen.width_420));
        cs.constrainHeight(markViewId, dimenPixel(R.dimen.height_130));
    }

    private void constrainBottomMask(ConstraintSet cs) {
        cs.connect(bottomMaskId, ConstraintSet.BOTTOM, rootViewId, ConstraintSet.BOTTOM, 0);
        cs.connect(bottomMaskId, ConstraintSet.LEFT, rootViewId, ConstraintSet.LEFT, 0);
        cs.connect(bottomMaskId, ConstraintSet.RIGHT, panelId, ConstraintSet.LEFT, 0);
        cs.constrainHeight(bottomMaskId, dimenPixel(R.dimen.height_200));
        cs.constrainWidth(bottomMaskId, ConstraintSet.MATCH_CONSTRAINT);
    }


    private Drawable getDrawable(@DrawableRes int resId) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), resId, null);
    }

    /**
     * The surface is bounded by the top mask's bottom, the bottom mask's top and the panel's left.
     * While all three are GONE they collapse to the layout's edges, so the surface fills the
     * screen. Showing them shrinks it, which is why the transition animates its bounds.
     */
    private void constrainSurface(ConstraintSet cs) {
        cs.connect(surfaceViewId, ConstraintSet.LEFT, rootViewId, ConstraintSet.LEFT, 0);
        cs.connect(surfaceViewId, ConstraintSet.RIGHT, panelId, ConstraintSet.LEFT, 0);
        cs.connect(surfaceViewId, ConstraintSet.TOP, topMaskId, ConstraintSet.BOTTOM, 0);
        cs.connect(surfaceViewId, ConstraintSet.BOTTOM, bottomMaskId, ConstraintSet.TOP, 0);
        cs.constrainWidth(surfaceViewId, ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainHeight(surfaceViewId, ConstraintSet.MATCH_CONSTRAINT);
    }

    /**
     * The title is anchored to the surface's bottom-left corner, so it moves when the surface
     * resizes.
     */
    private void constrainTitle(ConstraintSet cs) {
        cs.connect(titleTextId, ConstraintSet.LEFT, surfaceViewId, ConstraintSet.LEFT, dimenPixel(R.dimen.width_20));
        cs.connect(titleTextId, ConstraintSet.BOTTOM, surfaceViewId, ConstraintSet.BOTTOM, dimenPixel(R.dimen.width_26));
        cs.constrainWidth(titleTextId, ConstraintSet.WRAP_CONTENT);
        cs.constrainHeight(titleTextId, ConstraintSet.WRAP_CONTENT);
    }

    public void setVolumeVisible(boolean isSHow) {
        if (isSHow) {
            volumeController.getRootView().setVisibility(VISIBLE);
        } else {
            volumeController.getRootView().setVisibility(GONE);
        }
    }

    /**
     * Applies the width_36 size and 0xb3FFFFFF (partly transparent white) color only when the
     * current size differs. showCenterText switches to width_60 and opaque white the same way, so
     * each call flips both size and color. getTextSize is a float compared against an int pixel
     * value.
     */
    public void refreshUid() {
        int dimenPixel = dimenPixel(R.dimen.width_36);
        if (centerText.getTextSize() != dimenPixel) {
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPixel);
            centerText.setTextColor(0xb3FFFFFF);
        }
        centerText.setText(uidFormatter.getSpeedText(getContext().getApplicationInfo().uid));
    }

    public VideoPlayUi(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostActivity = findActivity(context);
        initView(context, attrs, defStyle);
    }


    /**
     * Max is set to 0 first, so progress values of 0 fit within range.
     */
    public void resetProgress() {
        seekBar.setMax(0);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
    }


    /**
     * Each fragment is created once and reused. The tag is the fragment's canonical class name.
     * replace runs only when no fragment with that tag is found, so choosing the fragment already
     * shown does nothing. commitAllowingStateLoss lets the commit go through even after state was
     * saved, at the cost that it may not be restored.
     */
    private void showFragment(String isSelectsong) {
        BaseFragment baseFragment = null;
        if ("已点".equals(isSelectsong)) {
            if (orderedFragment == null) {
                orderedFragment = new PlayListFragment();
            }
            baseFragment = orderedFragment;
        } else {
            if (songListFragment == null) {
                songListFragment = new PickSongFragment();
            }
            baseFragment = songListFragment;
        }
        if (fragmentManager.findFragmentByTag(baseFragment.getClass().getCanonicalName()) == null) {
            fragmentManager.beginTransaction().replace(panelId, baseFragment, baseFragment.getClass().getCanonicalName()).commitAllowingStateLoss();
        }
    }


    @NonNull
    private TransitionSet createTransitionSet(boolean hiding) {
        if (transitionSet != null) {
            return transitionSet;
        }
        transitionSet = new TransitionSet();
        transitionSet.addTransition(new Slide(Gravity.END).addTarget(panelLayout));
        transitionSet.addTransition(new Slide(Gravity.TOP).addTarget(topMask));
        transitionSet.addTransition(new Slide(Gravity.BOTTOM).addTarget(bottomMask));
        transitionSet.addTransition(new ChangeBounds()
                .addTarget(seekBar)
                .addTarget(centerIcon)
                .addTarget(titleText)
                .addTarget(progressBar)
                .addTarget(surfaceView == null ? textureView : surfaceView));
        transitionSet.addListener(new VideoPlayTransitionListener(this, hiding));
        transitionSet.setDuration(350);
        return transitionSet;
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels.
     */
    private int dimenPixel(@DimenRes int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    /**
     * Fills the surface's bounds at a fixed 144 size, which centers it. It is also hidden here, so
     * the spinner starts hidden.
     */
    private void constrainLoadingBar(ConstraintSet cs) {
        constrainFill(cs, loadingBarId, surfaceViewId);
        progressBar.setVisibility(View.GONE);
        cs.constrainWidth(loadingBarId, dimenPixel(R.dimen.width_144));
        cs.constrainHeight(loadingBarId, dimenPixel(R.dimen.height_144));
    }

    /**
     * Reports the markView flag that setOriginal sets.
     */
    public boolean isMarkShowing() {
        return markView.isOriginal();
    }


    /**
     * Shows the text at width_60 in opaque white. The color is reset only when the size changes,
     * which mirrors refreshUid.
     */
    private void showCenterText(String str) {
        centerText.setVisibility(VISIBLE);
        int dimenPixel = dimenPixel(R.dimen.width_60);
        if (centerText.getTextSize() != dimenPixel) {
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenPixel);
            centerText.setTextColor(0xFFFFFFFF);
        }
        this.centerText.setText(str);
    }


    /**
     * The control bar is centered horizontally at the bottom, at width_1480 and wrap-content
     * height.
     */
    private void constrainControlBar(ConstraintSet cs) {
        cs.connect(controlBar.getView().getId(), ConstraintSet.LEFT, rootViewId, ConstraintSet.LEFT);
        cs.connect(controlBar.getView().getId(), ConstraintSet.RIGHT, rootViewId, ConstraintSet.RIGHT);
        cs.connect(controlBar.getView().getId(), ConstraintSet.BOTTOM, rootViewId, ConstraintSet.BOTTOM);
        cs.constrainWidth(controlBar.getView().getId(), dimenPixel(R.dimen.width_1480));
        cs.constrainHeight(controlBar.getView().getId(), ConstraintSet.WRAP_CONTENT);
    }

    /**
     * The panel is a host for fragments, with 154 alpha black behind it, and starts GONE.
     * isPanelHidden reads its visibility, and showFragment replaces its contents by id.
     */
    private void createPanel(android.content.Context context) {
        panelLayout = new FrameLayout(context);
        panelLayout.setId(panelId);
        panelLayout.setVisibility(View.GONE);
        panelLayout.setBackgroundColor(Color.argb(154, 0, 0, 0));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            panelLayout.setElevation(dimenPixel(R.dimen.height_30));
        }
        addView(panelLayout);
    }

    public void resetVolume() {
        if (volumeController != null) {
            volumeController.saveVolumes();
        }
    }

    /**
     * The spinner and the center text always share one visibility.
     */
    public void setLoadingVisible(boolean isShowLoading) {
        if (isShowLoading) {
            progressBar.setVisibility(View.VISIBLE);
            centerText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            centerText.setVisibility(View.GONE);
        }
    }

    public boolean isVolumeShowing() {
        return volumeController.getRootView().getVisibility() == VISIBLE;
    }

    public boolean isControlBarShowing() {
        return controlBar.getView().getVisibility() == VISIBLE;
    }

    private void constrainSeekBar(ConstraintSet cs) {
        cs.connect(seekBarId, ConstraintSet.BOTTOM, surfaceViewId, ConstraintSet.BOTTOM, 0);
        cs.connect(seekBarId, ConstraintSet.LEFT, surfaceViewId, ConstraintSet.LEFT, 0);
        cs.connect(seekBarId, ConstraintSet.RIGHT, surfaceViewId, ConstraintSet.RIGHT, 0);
        cs.constrainHeight(seekBarId, dimenPixel(R.dimen.height_8));
        cs.constrainWidth(seekBarId, ConstraintSet.MATCH_CONSTRAINT);
    }

    public boolean isCornerHintShowing() {
        return cornerHintTv.getVisibility() == VISIBLE;
    }


    /**
     * The background image is stretched over the whole layout by FIT_XY and starts hidden.
     */
    private void constrainBgImage(ConstraintSet cs) {
        cs.connect(bgImageViewId, ConstraintSet.LEFT, rootViewId, ConstraintSet.LEFT);
        cs.connect(bgImageViewId, ConstraintSet.RIGHT, rootViewId, ConstraintSet.RIGHT);
        cs.connect(bgImageViewId, ConstraintSet.TOP, rootViewId, ConstraintSet.TOP);
        cs.connect(bgImageViewId, ConstraintSet.BOTTOM, rootViewId, ConstraintSet.BOTTOM);
        cs.constrainWidth(bgImageViewId, ConstraintSet.MATCH_CONSTRAINT);
        cs.constrainHeight(bgImageViewId, ConstraintSet.MATCH_CONSTRAINT);
    }

    // toHide true hides the panel and masks; false shows them with the fragment picked by isSelectsong
    public void setPanelVisible(boolean toHide, String isSelectsong) {
        // 避免无意义的操作以及动画
        if (toHide != isPanelHidden() && !locked) {

            // The fragment is attached before the transition, so the panel already has content as
            // it slides in.
            if (!toHide) {
                showFragment(isSelectsong);
            }
            final int visibility = toHide ? View.GONE : View.VISIBLE;
            TransitionSet transitionSet = createTransitionSet(toHide);
            transitionSet.setInterpolator(toHide ? new AccelerateInterpolator() : new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            // beginDelayedTransition records the current layout, and the visibility changes that
            // follow animate from it, including the surface resizing caused by the constraints.
            TransitionManager.beginDelayedTransition(this, transitionSet);
            panelLayout.setVisibility(visibility);
            topMask.setVisibility(visibility);
            bottomMask.setVisibility(visibility);
        }
    }


    /**
     * Focus moves into the bar before it appears, and a refresh of the collect view is then
     * requested through EventBus. Hiding only sets the bar to GONE.
     */
    public void setControlBarVisible(boolean toShow) {
        if (toShow) {
            controlBar.setDefaultFocus();
            controlBar.getView().setVisibility(View.VISIBLE);
            UiEvent se = new UiEvent();
            se.action = "refresh_collect_view";
            org.greenrobot.eventbus.EventBus.getDefault().post(se);
        } else {
            controlBar.getView().setVisibility(View.GONE);
        }

    }

    /**
     * Linking all four edges to a target with zero margins centers the view on it. The view's own
     * width and height decide how much of the target it covers.
     */
    private void constrainFill(ConstraintSet cs, int viewId, int targetId) {
        cs.connect(viewId, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT, 0);
        cs.connect(viewId, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT, 0);
        cs.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.TOP, 0);
        cs.connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM, 0);
    }


    public boolean isPanelHidden() {
        return panelLayout.getVisibility() == View.GONE;
    }

    /**
     * Fills markView from the item and sets a fixed status string. It then hides the corner hint
     * through the fade, which does nothing if the hint is already gone.
     */
    public void setTitle(ResVo localVideoBean) {
        markView.setName(localVideoBean.getName());
        markView.setCover(localVideoBean.getImage());
        markView.setStatus("正在播放");
        setCornerHintVisibility(View.GONE);
    }


    /**
     * Returning early avoids starting a transition that has nothing to animate.
     */
    public void setCornerHintVisibility(int visibility) {
        if (cornerHintTv.getVisibility() == visibility) {
            return;
        }
        TransitionManager.beginDelayedTransition(this, getCornerHintTransition());
        cornerHintTv.setVisibility(visibility);
    }

    /**
     * Ignored while locked, so the shown title stays as it was.
     */
    public void setTitle(String title) {
        if (locked) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * Ignored while locked. max is kept only when it is at least 1 and unchanged, so 0 or a
     * negative max is always reapplied. Secondary progress takes buffered only from 3000 upward,
     * so 5000 gives 5000 and 2999 leaves it as it was. Values above Integer.MAX_VALUE wrap on the
     * int cast.
     */
    public void setProgress(int max, int progress, long buffered) {
        if (locked) {
            return;
        }
        // An empty first branch leaves the max alone. Any other case goes to the else branch and
        // applies the new max.
        if (max >= 1 && seekBar.getMax() == max) {
        } else {
            seekBar.setMax(max);
        }
        seekBar.setProgress(progress);
        // Smaller buffered values leave the secondary progress unchanged from its last value.
        if (buffered >= 3000) {
            seekBar.setSecondaryProgress((int) buffered);
        }
    }

}
