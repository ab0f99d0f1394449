/*
 * Binds MV rows in the user MV grid. Each row gets its title from the owner fragment's getTitle, a
 * VIP badge for ListVo items whose free flag is 0, a focus listener for the title scroll and
 * background, and the shared key, click and long-press listeners.
 */
package app.fragment2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.ui.adapter.base.holder.ItemViewHolder;

import com.dr.iptv.msg.vo.ListVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import java.util.List;

class MvAdapter extends BaseRecyclerAdapter<Object> {
    final UserMvFragment owner;

    MvAdapter(UserMvFragment v, Context context, int layoutId) {
        super(context, layoutId);
        this.owner = v;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, Object object, int position, List payloads) {
        int index = holder.getAdapterPosition();
        ScrollTextView titleTextView = (ScrollTextView) holder.getView(R.id.stv_name);
        ImageView vipView = (ImageView) holder.getView(R.id.iv_vip_mark);
        // Hidden first because holders are reused; only ListVo rows can show the badge again
        // below.
        vipView.setVisibility(View.GONE);
        titleTextView.setText(owner.getTitle(object));



        holder.itemView.setOnFocusChangeListener(new TitleFocusListener(MvAdapter.this, titleTextView, holder));

        if (object instanceof ListVo) {
            if (((ListVo) object).getFreeFlag() == 0) {
                vipView.setVisibility(View.VISIBLE);
            } else {
                vipView.setVisibility(View.GONE);
            }
        }

        ViewGroup itemRoot = (ViewGroup) holder.itemView;
        // Passes the holder's adapter position, not the bind argument, and that is the index the
        // click and delete handlers receive.
        owner.bindItemListeners(object, itemRoot, index);

    }

}
