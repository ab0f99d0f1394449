/*
 * Builds a row of seven control buttons from a layout, enlarges whichever button holds focus, and
 * turns each click into a fixed index for one OnControlClickListener. The owner adds getView() to
 * its own hierarchy, registers a listener, and calls setDefaultFocus to put focus back on a
 * button. Focus and click callbacks from every button arrive in this one object, and onFocusChange
 * records the focused button in focusedView for that restore. setSingMode only changes the text
 * under the vocals button.
 */
package com.brivetor.videoplay.karaok.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetor.lxyy.R;

import app.util.AppUtils;

/**
 * 按钮栏控件
 * 包含： 切歌，重唱，原唱/伴唱，已点，点歌，收藏，音轨/设置。
 */
public class ControlBar implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Inflated without attaching to the parent, so the caller must add it through getView().
     */
    View rootView;
    public ImageView switchSongBtn;     // 切歌
    public ImageView reSingBtn;         // 重唱
    public ImageView volumeBtn;         // 原唱/伴唱 ;
    private TextView volumeText;    // 原唱/伴唱 的文本显示
    public ImageView pointListBtn;      // 已点
    public ImageView pointSongBtn;      // 点歌
    public ImageView collectBtn;        // 收藏
    public ImageView playSettingBtn;       // 音轨

    /**
     * Scale of a button at rest and while focused; the focus animation runs between these two
     * values on both axes.
     */
    private float normalScale = 1.0f;
    private float focusScale = 1.2f;


    OnControlClickListener clickListener;
    /**
     * Last button that gained focus; it is kept when focus leaves, so setDefaultFocus can return
     * to it.
     */
    public View focusedView;

    public ControlBar(Context context, ViewGroup parentView) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_control_bar, parentView, false);
        switchSongBtn = rootView.findViewById(R.id.iv_switch_song);
        reSingBtn = rootView.findViewById(R.id.iv_re_sing);
        volumeBtn = rootView.findViewById(R.id.iv_volume_yuan);
        volumeText = rootView.findViewById(R.id.tv_volume_yuan);
        pointListBtn = rootView.findViewById(R.id.iv_point_list);
        pointSongBtn = rootView.findViewById(R.id.iv_point_song);
        collectBtn = rootView.findViewById(R.id.iv_collect);
        playSettingBtn = rootView.findViewById(R.id.iv_play_setting);

        bindClickListeners();
    }


    /**
     * Every button shares this object as both focus and click listener, which is why onClick and
     * onFocusChange identify the button by reference.
     */
    private void bindClickListeners() {
        switchSongBtn.setOnFocusChangeListener(this);
        reSingBtn.setOnFocusChangeListener(this);
        volumeBtn.setOnFocusChangeListener(this);
        pointListBtn.setOnFocusChangeListener(this);
        pointSongBtn.setOnFocusChangeListener(this);
        collectBtn.setOnFocusChangeListener(this);
        playSettingBtn.setOnFocusChangeListener(this);

        switchSongBtn.setOnClickListener(this);
        reSingBtn.setOnClickListener(this);
        volumeBtn.setOnClickListener(this);
        pointListBtn.setOnClickListener(this);
        pointSongBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        playSettingBtn.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }


    /**
     * Before any button has taken focus, focusedView is null and the switch-song button is used
     * instead.
     */
    public void setDefaultFocus() {
        Log.i("hmy", "setDefaultFocus: focusView = " + focusedView);
        if (focusedView != null) {
            AppUtils.enableFocus(focusedView);
        } else {
            AppUtils.enableFocus(switchSongBtn);
        }
    }


    /*************************** OnClickListener****************************/

    @Override
    public void onClick(View v) {
        // Without a registered listener, clicks are dropped before any index is worked out.
        if (clickListener == null) return;

        // Indexes follow the button order 0 to 6, for example the collect button gives 5; a view
        // that matches none keeps 0.
        int index = 0;
        if (v == switchSongBtn) {
            index = 0;
        } else if (v == reSingBtn) {
            index = 1;
        } else if (v == volumeBtn) {
            index = 2;
        } else if (v == pointListBtn) {
            index = 3;
        } else if (v == pointSongBtn) {
            index = 4;
        } else if (v == collectBtn) {
            index = 5;
        } else if (v == playSettingBtn) {
            index = 6;
        }

        clickListener.onControlClick(v, index);
    }

    /**
     * 焦点变化处理
     *
     * @param v        焦点控件
     * @param hasFocus 焦点状态  true：选中
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusedView = v;
        }

        if (hasFocus) {
            // Gaining focus grows the view from 1.0 to 1.2 times in 200 ms, with X and Y played
            // together so it scales evenly.
            ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", normalScale, focusScale);//里面的参数2，3是放大的起始和放大最终的倍数
            ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", normalScale, focusScale);
            AnimatorSet set = new AnimatorSet();//新建一个AnimatorSet
            set.play(animX).with(animY);//设置要同时执行哪几个动画
            set.setDuration(200);//设置放大的时间值
            set.start();//执行动画效果
        } else {
            // Losing focus plays the reverse, from 1.2 back to 1.0 over the same 200 ms.
            ObjectAnimator animY = ObjectAnimator.ofFloat(v, "scaleY", focusScale, normalScale);
            ObjectAnimator animX = ObjectAnimator.ofFloat(v, "scaleX", focusScale, normalScale);
            AnimatorSet set = new AnimatorSet();
            set.play(animX).with(animY);
            set.setDuration(200);
            set.start();
        }
    }


    /**
     * True shows the original-vocals label and false the accompaniment label; the button icon is
     * left as it is.
     */
    public void setSingMode(boolean isOriginal) {
        if (isOriginal) {
            volumeText.setText("原唱");
        } else {
            volumeText.setText("伴唱");
        }
    }


    public interface OnControlClickListener {
        void onControlClick(View v, int id);
    }

    public void setOnControlClickListener(OnControlClickListener listener) {
        clickListener = listener;
    }
}
