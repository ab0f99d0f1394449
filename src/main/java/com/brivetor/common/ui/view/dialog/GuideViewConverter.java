/*
 * Fills the guide dialog's layout for the current step. It publishes the dialog and its countdown
 * text view in GuideManager so the timer can update and close them. The step is dismissCount,
 * which showGuide keeps within 0 to 3. Each step picks its guide image, and steps 0 to 2 also set
 * the image's left margin.
 */
package com.brivetor.common.ui.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brivetor.common.view.dialogutil.BaseFragmentDialog;
import com.brivetor.common.view.dialogutil.ViewConvertListener;
import com.brivetor.common.view.dialogutil.ViewHolder;
import com.brivetor.lxyy.R;

/**
 * 界面转换
 */
final class GuideViewConverter implements ViewConvertListener {
    final AppCompatActivity activity;

    GuideViewConverter(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void convertView(ViewHolder holder, BaseFragmentDialog dialog) {
        // Stored so GuideCountDownTimer.onFinish can dismiss this dialog.
        GuideManager.dialog = dialog;
        ImageView ivImageGuide = holder.getView(R.id.iv_image_guide);
        // The cast relies on iv_image_guide being a direct child of a ConstraintLayout.
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) ivImageGuide.getLayoutParams();
        TextView countDownView = holder.getView(R.id.tv_guide_count_down);
        GuideManager.countDownView = countDownView;
        // Example: after the first guide closes, dismissCount is 1, so the second image is shown
        // with the width_70 margin.
        switch (GuideManager.dismissCount) {
            case 0: // 我猜你喜欢
                imageParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.width_70);   // 间距
                ivImageGuide.setLayoutParams(imageParams);
                ivImageGuide.setBackgroundResource(R.drawable.image_like_guide);
                break;
            case 1: // 乐享精选
                imageParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.width_70);
                ivImageGuide.setLayoutParams(imageParams);
                ivImageGuide.setBackgroundResource(R.drawable.image_enjoyit_guide);
                break;
            case 2: // KTV专区
                imageParams.leftMargin = (int) activity.getResources().getDimension(R.dimen.width_50);
                ivImageGuide.setLayoutParams(imageParams);
                ivImageGuide.setBackgroundResource(R.drawable.image_ktv_guide);
                break;
            // The margin is not touched here, so the value from the layout stays.
            case 3: // 高清音质
                ivImageGuide.setBackgroundResource(R.drawable.image_hif_audio_guide);
                break;
        }
    }
}
