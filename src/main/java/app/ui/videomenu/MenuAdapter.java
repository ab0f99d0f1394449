/*
 * Binds page elements to tiles in the two-row menu grid. For each position it sizes the tile and
 * points up-navigation at the title bar. It loads the image, schedules the description, and
 * attaches focus and click listeners that reach the fragment through this adapter.
 */
package app.ui.videomenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.constant.Okhttps_host;

import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

class MenuAdapter extends BaseRecyclerAdapter<ElementVo>
{
        final VideoMenuFragment fragment;

    MenuAdapter(VideoMenuFragment videoMenuFragment, Context context, List list, int i)
        {
                super(context, list, i);
                fragment = videoMenuFragment;
            }

        @Override
        protected void bindItem(ItemViewHolder itemViewHolder, ElementVo elementVo, int i, List<Object> list)
        {
            View relativeLayout = itemViewHolder.getView(R.id.rel_main_item);
            ImageView imageView = (ImageView) itemViewHolder.getView(R.id.biv_image);
            TextView textView = (TextView) itemViewHolder.getView(R.id.tv_text);
            ViewGroup.LayoutParams linearLayout_LayoutParams = relativeLayout.getLayoutParams();

            // Position 0 is the tall header (330 by 436) filling both rows. Positions 1 and 2, the
            // column after it, are 330 by 208, and the rest are 220 by 208.
            if(i == 0)
            {
                linearLayout_LayoutParams.height = fragment.dimenToPixels(R.dimen.px436);
                linearLayout_LayoutParams.width = fragment.dimenToPixels( R.dimen.px330);
            }
            else if(i==1||i==2)
            {
                linearLayout_LayoutParams.height = fragment.dimenToPixels(R.dimen.px208);
                linearLayout_LayoutParams.width = fragment.dimenToPixels( R.dimen.px330);
            }else {
                linearLayout_LayoutParams.height = fragment.dimenToPixels(R.dimen.px208);
                linearLayout_LayoutParams.width = fragment.dimenToPixels( R.dimen.px220);
            }

            // Position 0 fills a column and later tiles alternate top, bottom, so 0 and the odd
            // positions are in the top row. Pressing up from them goes to the title bar in
            // focusId; for example 3 is top and 4 is bottom.
            if(i == 0 || i%2 == 1)
            {
                relativeLayout.setNextFocusUpId(fragment.focusId);
            }

            // Item views are recycled, so a reveal queued for an earlier element may still be
            // pending. It is cancelled here, or that element's description would appear on this
            // tile.
            Object pendingReveal = textView.getTag(R.id.tv_text);
            if(pendingReveal instanceof Runnable)
            {
                textView.removeCallbacks((Runnable) pendingReveal);
                textView.setTag(R.id.tv_text, null);
            }

            if(elementVo != null)
            {
                if(TextUtils.isEmpty(elementVo.getImgDesA()))
                {
                    textView.setVisibility(View.GONE);
                    // With no description, the image path is prefixed with the image host;
                    // otherwise imageVA is loaded as given.
                    ImageLoader.loadUrl(Okhttps_host.Host_img+elementVo.getImageVA(), imageView, true);
                } else
                {
                    ImageLoader.loadUrl(elementVo.getImageVA(), imageView, true);

                    // show the description after a short delay
                    DescriptionReveal descriptionReveal = new DescriptionReveal(this, textView, elementVo);
                    textView.setTag(R.id.tv_text, descriptionReveal);
                    textView.postDelayed(descriptionReveal, 1500L);
                }
            }
            // Listeners are replaced on each bind so they carry the current element and position.
            relativeLayout.setOnFocusChangeListener(new FocusInvalidateListener(this));
            relativeLayout.setOnClickListener(new ItemClickListener(this, elementVo, i));
        }
}
