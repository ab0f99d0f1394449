/*
 * Reacts to events on recommendation cards. A focus change starts or stops the scrolling of the
 * card's title text, and a click opens the clicked resource by its code through the activity's
 * baseCommon. Long presses are not consumed, and selection does nothing.
 */
package app.search.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

import app.ui.adapter.base.ItemDataSource;

class ResItemClickListener implements ItemDataSource.ItemEventListener {
    final RecommendFragment owner;

    ResItemClickListener(RecommendFragment recommendFragment) {
        this.owner = recommendFragment;
    }

    @Override  // app.ui.adapter.base.ItemDataSource.ItemEventListener
    public void onItemFocusChange(View v, boolean hasFocus, int position) {
        View contentTextView = v.findViewById(R.id.text_view);
        // Only a ScrollTextView title is driven. The instanceof test also covers a missing view,
        // so other cards are left alone.
        if (contentTextView == null || !(contentTextView instanceof ScrollTextView)) {
            return;
        }
        ((ScrollTextView) contentTextView).setMyFocus(hasFocus);
    }

    @Override  // app.ui.adapter.base.ItemDataSource.ItemEventListener
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes the adapter's current list, so it must match the data the card was
        // bound from. A null entry is skipped.
        ResVo resVo = owner.adapter.getDataList().get(position);
        if (resVo == null) {
            return;
        }
        owner.activity.baseCommon.openKtv(resVo.getCode(), false);
    }

    @Override  // app.ui.adapter.base.ItemDataSource.ItemEventListener
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long presses to default handling.
        return false;
    }

    @Override  // app.ui.adapter.base.ItemDataSource.ItemEventListener
    public void onItemSelected(View v, RecyclerView.ViewHolder viewHolder, int position) {
    }
}
