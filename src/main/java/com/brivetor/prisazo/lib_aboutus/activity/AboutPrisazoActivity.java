/*
 * Presents two fragments in one container and flips between them with two arrow buttons or the
 * D-pad left and right keys. The first fragment is added in onCreate, and each later switch
 * replaces it with a slide animation. currentFragment decides which button is visible and which
 * key acts.
 */
package com.brivetor.prisazo.lib_aboutus.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import app.fragment.PrisazoFragment;
import app.fragment.LayoutSwitchFragment;

import com.brivetor.common.base.BaseActivity;
import com.brivetor.lxyy.R;

public class AboutPrisazoActivity extends BaseActivity implements View.OnClickListener {
    Animation shakeAnimation;
    ImageView leftButton;
    ImageView rightButton;
    LayoutSwitchFragment firstFragment;
    PrisazoFragment secondFragment;
    /**
     * Created during field initialization, before shakeAnimation is loaded; the listener reads the
     * animation only when focus changes, by which time initView has set it.
     */
    View.OnFocusChangeListener focusListener = new FocusAnimationListener(this);
    Fragment currentFragment = null;

    @Override
    @DrawableRes
    protected int getBackGroundDrawableRes() {
        String packageName = getApplication().getPackageName();
        // Only these two package names get bg_02; any other package falls back to the base class
        // background.
        if (packageName.equals("com.brivetor.lxyy_ott") || packageName.equals("com.brivetor.lxyy")) {
            return R.drawable.bg_02;
        }
        return super.getBackGroundDrawableRes();
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            switchFragment(true);

        } else {
            switchFragment(false);

        }
    }


    /**
     * Passing true shows the first fragment with only the right button visible, and false does the
     * reverse. Left moves use push_right animations in all four slots, and right moves use
     * push_left.
     */
    private void switchFragment(boolean isLeft) {
        if (isLeft) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            currentFragment = firstFragment;
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
            currentFragment = secondFragment;
        }

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(isLeft ? R.anim.push_right_in : R.anim.push_left_in, isLeft ?
                R.anim.push_right_out : R.anim.push_left_out, isLeft ? R.anim.push_right_in : R.anim.push_left_in, isLeft ? R.anim.push_right_out : R.anim.push_left_out)
                .replace(R.id.fl_container, currentFragment).commit();
    }

    private void initView() {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        leftButton = findViewById(R.id.ib_left);
        rightButton = findViewById(R.id.ib_right);
        // Focus is requested before the focus listeners are attached, so this first focus gain
        // never reaches the listener; the shake is started directly at the end instead.
        rightButton.requestFocus();
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightButton.setOnFocusChangeListener(focusListener);
        leftButton.setOnFocusChangeListener(focusListener);
        rightButton.startAnimation(shakeAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_prisazo);
        firstFragment = new LayoutSwitchFragment();
        secondFragment = new PrisazoFragment();
        currentFragment = firstFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, firstFragment).commit();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Right acts only while the first fragment is shown, and left only while it is not. Any
        // other press falls through to the default key handling.
        if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT&& currentFragment == firstFragment) {
            switchFragment(false);
            return true;
        } else if (event.getKeyCode()==KeyEvent.KEYCODE_DPAD_LEFT && currentFragment != firstFragment) {
            switchFragment(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
