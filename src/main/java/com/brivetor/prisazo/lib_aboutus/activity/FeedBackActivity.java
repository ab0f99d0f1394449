/*
 * Feedback screen whose layout is chosen by package name and whose only control is a back button
 * that starts with focus. Arrow keys on the button shake it, at most one shake per 3 seconds,
 * while the key events still pass on. A click disables the button for one second and opens
 * AboutUsActivity.
 */
package com.brivetor.prisazo.lib_aboutus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivetor.prisazo.lib_aboutus.R;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    private View backButton;
    private Animation shakeAnimation;
    /**
     * True while a shake is running; it is reset by the delayed runnable after 3000 ms.
     */
    private boolean animating;
    /**
     * Both delayed runnables are posted through this Handler, which is bound to the thread that
     * creates the activity.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageName = getApplication().getPackageName();
        if (packageName.equals("com.brivetor.lxyy_cu") || packageName.equals("com.brivetor.lxyy")|| packageName.equalsIgnoreCase("com.brivetor.lxyy_jiangxica")) {
            setContentView(R.layout.activity_lxyy_feedback);
        }else {
            setContentView(R.layout.activity_4feed_back);
        }

        shakeAnimation = AnimationUtils.loadAnimation
                (FeedBackActivity.this, R.anim.shake2);
        backButton = findViewById(R.id.ib_to_about);
        backButton.requestFocus();
        backButton.setOnClickListener(this);
        backButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP) {

                    if (!animating) {

                        animating = true;

                        backButton.startAnimation(shakeAnimation);
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                backButton.clearAnimation();
                                animating = false;
                            }
                        }, 3000);
                    }

                }
                // Returning false leaves the key unconsumed, so normal focus and key handling
                // still follow the shake.
                return false;
            }


        });

    }

    @Override
    public void onClick(final View view) {
        // The view is re-enabled after 1000 ms, so a quick second click cannot start a second
        // AboutUsActivity.
        view.setEnabled(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        },1000);
        // A new AboutUsActivity is started while this activity stays on the back stack.
        startActivity(new Intent(FeedBackActivity.this,
                AboutUsActivity.class));
    }

}
