/*
 * About screen whose layout is chosen by package name. It shows the app version and three
 * focusable items that grow while focused. One second after setup it asks a lazily built
 * UpdateChecker whether a new version exists. The result sets the status text and decides whether
 * clicking the first item starts the update or only shakes that text. The second and third items
 * open other screens.
 */
package com.brivetor.prisazo.lib_aboutus.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.brivetor.common.update.UpdateChecker;
import com.brivetor.prisazo.lib_aboutus.R;
import com.brivetor.common.util.AppInfoUtil;
import com.brivetor.prisazo.lib_aboutus.AppConfig;

/**
 * About screen with three D-pad items: update status, AboutSoftwareActivity and
 * AboutPrisazoActivity.
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    View firstItem, secondItem, thirdItem;
    TextView updateTextView;
    Animation shakeAnimation;

    /**
     * Stays true for 3 seconds after a shake starts, so repeated clicks in that time do not
     * restart the animation.
     */
    boolean clickLocked = false;
    UpdateChecker updateChecker = null;
    /**
     * Remains false until the delayed check calls back, so a click on the first item before then
     * only shakes the text.
     */
    private boolean updateAvailable;//是否有新版本

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        String packageName = getApplication().getPackageName();
        // Three package names get the alternative layout, and the last of them is compared
        // ignoring case.
        if (packageName.equals("com.brivetor.lxyy_cu") || packageName.equals("com.brivetor.lxyy")|| packageName.equalsIgnoreCase("com.brivetor.lxyy_jiangxica")) {
            setContentView(R.layout.activity_lxyy_about_us);
        }else {
            setContentView(R.layout.activity_about_us);
        }

        initViews();
    }

    private void initViews() {


        //初始化控件
        TextView softwareVersionText = (TextView) findViewById(R.id.tv_version);

        updateTextView = ((TextView) findViewById(R.id.tv_update));

        String lxyyVersionName = AppInfoUtil.getVersionName(this);
        //赋值
        softwareVersionText.setText(lxyyVersionName);//显示应用版本号

        firstItem = findViewById(R.id.ll_1);
        secondItem = findViewById(R.id.ll_2);
        thirdItem = findViewById(R.id.ll_3);

        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
        thirdItem.setOnClickListener(this);

        // A focused item is scaled to 1.15, so a 200 px wide item appears 230 px wide, and it
        // returns to 1 when focus leaves.
        View.OnFocusChangeListener scaleListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.animate().scaleX(1.15f).scaleY(1.15f).start();
                } else {
                    v.animate().scaleX(1f).scaleY(1f).start();
                }
            }
        };
        firstItem.setOnFocusChangeListener(scaleListener);
        secondItem.setOnFocusChangeListener(scaleListener);
        thirdItem.setOnFocusChangeListener(scaleListener);

        //has new version ?
        firstItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUpdateChecker().checkUpdate(new UpdateChecker.UpdateCallback() {
                    @Override
                    public void onResult(boolean isUpdate) {
                        updateAvailable = isUpdate;
                        // The found-update text needs both a positive result and
                        // AppConfig.updateEnabled, which is the same condition onClick uses, so
                        // the label matches what a click does.
                        if (updateAvailable&&AppConfig.updateEnabled) {
                            updateTextView.setText(getResources()
                                    .getString(R.string.found_update_version));

                        } else {
                            updateTextView.setText(getResources().getString(R.string.about_lease_version));
                        }
                    }
                });
            }
        }, 1000);

        firstItem.requestFocus();
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake2);
        firstItem.requestFocus();
    }

    @Override
    public void onClick(final View v) {
        // Views are compared by reference, and each of the three tests is independent.
        if (v == firstItem) {
            if (updateAvailable&&AppConfig.updateEnabled) {
                startUpdateCheck();
            } else {
                if (!clickLocked) {
                    clickLocked = true;
                    updateTextView.startAnimation(shakeAnimation);
                    // The unlock is posted on the clicked view 3000 ms later; it clears the shake
                    // and allows the next shake.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateTextView.clearAnimation();
                            clickLocked = false;
                        }
                    }, 3000);
                }
            }
        }
        if (v == secondItem) {
            startActivity(new Intent(this, AboutSoftwareActivity.class));
        }
        if (v == thirdItem) {
            startActivity(new Intent(this, AboutPrisazoActivity.class));
        }
    }


    /**
     * The checker is created on first use and then reused, so startUpdate runs on the same
     * instance that performed checkUpdate.
     */
    public UpdateChecker getUpdateChecker() {
        if (updateChecker == null) {
            updateChecker = new UpdateChecker(this);
        }
        return updateChecker;
    }

    protected void startUpdateCheck() {

        getUpdateChecker().startUpdate();

    }

}
