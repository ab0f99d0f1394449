package com.brivetor.common.ui.view.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetor.common.view.dialogutil.BaseFragmentDialog;
import com.brivetor.common.view.dialogutil.CommonFragmentDialog;
import com.brivetor.lxyy.R;

/**
 * Shows up to four home guide steps one after another, keeping all state in static fields.
 */
public class GuideManager {

    static AppCompatActivity activity;
    static int dismissCount = 0;
    static BaseFragmentDialog dialog;
    static TextView countDownView;

    static int countDown = 15;
    /**
     * The timer runs countDown seconds with 1000 ms ticks. The displayed seconds come from countDown, which
     * starts at 15.
     */
    static CountDownTimer timer = new GuideCountDownTimer(countDown * 1000, 1000);



    public static void showGuide(AppCompatActivity activity) {
        GuideManager.activity = activity;

        // After steps 0 to 3 nothing more is shown, but the activity is still stored.
        if (dismissCount > 3) return;

        // The single timer restarts from its full 15 seconds for each step.
        timer.start();

        CommonFragmentDialog.newInstance().setLayoutId(R.layout.dialog_guide_home).setConvertListener(new GuideViewConverter(activity))
                .setOnBackClickListener(new GuideBackClickListener(activity))
                        .setSize(MATCH_PARENT, MATCH_PARENT)
                        .setDimAmount(0.6f).show(activity.getSupportFragmentManager());

    }
}
