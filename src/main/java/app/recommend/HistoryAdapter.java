/*
 * Binds the play-history row according to the fragment's state. In state 1 each item is drawn as
 * the open-history entry. In state 2 every item but the last shows a played resource and the last
 * is the open-history entry, and in state 0 nothing is bound. The first real item takes focus back
 * when pendingFocus is 1, and images load with options built once and kept on the fragment.
 */
package app.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;
import app.util.AppUtils;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.views.GlideRoundTransform;
import com.brivetor.lxyy.R;

import java.util.List;

class HistoryAdapter extends BaseRecyclerAdapter<ResVo> {
    final GuessLikeFragment fragment;

    HistoryAdapter(final GuessLikeFragment this_outer, Context context, int contentRes) {
        super(context, contentRes);
        this.fragment = this_outer;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ResVo model, final int position, List<Object> payloads) {

        if (fragment.state == 1) { // 无历史记录
            // The item's left-focus target is itself, so pressing left does not leave the entry.
            holder.itemView.setNextFocusLeftId(holder.itemView.getId());
            fragment.bindHistoryItem(holder, position);
        } else if (fragment.state == 2) {
            // Compares against the fragment's current history adapter, which is this one once it
            // is attached, so the trailing item added in loadHistory is excluded.
            if (position < (fragment.historyAdapter.getItemCount() - 1)) {
                ImageView imageView = holder.getView(R.id.image_view);
                ImageView klubView = holder.getView(R.id.iv_klaok);
                TextView titleView = holder.getView(R.id.text_view);
                holder.setText(R.id.text_view_name, model.getArtistName());
                titleView.setText(model.getName());

                String image = model.getImage();
                if (position == 0) {
                    holder.itemView.setNextFocusLeftId(holder.itemView.getId());
                    // The first bind of position 0 after HistoryItemListener set this flag, just
                    // before opening the player, consumes it.
                    if (fragment.pendingFocus == 1) {
                        fragment.pendingFocus = 0;
                        AppUtils.requestViewFocus(holder.itemView);
                    }
                }
                if (klubView != null) {
                    if (model.getKlok() == 1) {
                        klubView.setVisibility(View.VISIBLE);
                    } else {
                        klubView.setVisibility(View.GONE);
                    }
                }

                if (TextUtils.isEmpty(image)) {
                    imageView.setImageResource(R.mipmap.img_default);
                } else if ((payloads == null) || (payloads.size() == 0)) {
                    if (fragment.historyOptions == null) {
                        fragment.historyOptions = ImageLoader.defaultOptions(true)
                                .override(imageView.getWidth(), imageView.getHeight()).placeholder(R.mipmap.img_default)
                                .transform(new GlideRoundTransform(fragment.itemSpacing));
                    }
                    ImageLoader.loadWithSize(image, imageView, fragment.historyOptions);
                }
            } else {
                fragment.bindHistoryItem(holder, position);
            }

        }
    }
}
