/*
 * Fills in the view of the exit recommendation dialog. It loads the page background image and
 * wires the two buttons to ExitConfirmClickListener and ExitCancelClickListener. It then feeds the
 * recommended elements into a CardPagerAdapter that a BezierViewPager shows. The pager width comes
 * from ExitDialogHelper, which passes the display width, and the height comes from a dimension
 * resource. ExitPagerItemClickListener handles card clicks and reads list and owner back from this
 * binder.
 */
package com.brivetor.libmain.lxyyhome;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogBinder;
import app.dialog.DialogViewHolder;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.exit.viewpager.BezierViewPager;
import com.brivetor.common.exit.viewpager.CardPagerAdapter;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.List;

class ExitDialogBinder implements DialogBinder {
    final ExitDialogHelper owner;
    final PageResponse response;
    final List list;
    final int width;

    ExitDialogBinder(ExitDialogHelper helper, PageResponse response, List list, int width) {
        this.owner = helper;
        this.response = response;
        this.list = list;
        this.width = width;
    }

    @Override
    public void bind(DialogViewHolder holder, BaseDialogFragment dialog) {
        ImageView bgIv = (ImageView) holder.findView(R.id.iv_image);

        // With no page, the image view keeps its layout default. An empty background URL falls
        // back to the placeholder drawable.
        if (response.getPage() != null) {
            if (!TextUtils.isEmpty(response.getPage().getBgImage())) {
                ImageLoader.loadWithPlaceholder(response.getPage().getBgImage(), bgIv, R.drawable.dialog_back_title, false);
            } else {
                bgIv.setBackground(ContextCompat.getDrawable(owner.activity, R.drawable.dialog_back_title));
            }
        }

        holder.findView(R.id.bt_continue).setOnClickListener(new ExitConfirmClickListener(this, dialog));
        holder.findView(R.id.bt_leave).setOnClickListener(new ExitCancelClickListener(this, dialog));
        // With one element or none, the bt_rlt view is hidden.
        if (list.size() <= 1) {
            holder.findView(R.id.bt_rlt).setVisibility(View.GONE);
        }
        CardPagerAdapter mAdapter = new CardPagerAdapter(owner.activity);
        mAdapter.addElements(list);
        int height = (int) (owner.activity.getResources().getDimension(R.dimen.height_750));

        BezierViewPager mViewPager = (BezierViewPager) holder.findView(R.id.bvp_viewpager);
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mViewPager.setClipToPadding(false);
        mViewPager.setAdapter(mAdapter);
        // Small lists start at the middle element. Two items select index 1, and one or zero items
        // select index 0, so an empty list never reaches the modulo below.
        if (list.size() < 3) {
            mViewPager.setCurrentItem(list.size() / 2);
        } else {
            // Larger lists start at a multiple of the list size near the middle of the int range.
            // For 4 items, 1073741823 % 4 = 3, so the start is 1073741820.
            mViewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size());
        }

        mAdapter.setOnItemClickListener(new ExitPagerItemClickListener(this, dialog));
    }
}
