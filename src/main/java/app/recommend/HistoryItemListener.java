/*
 * Handles events on the history row. A focus change toggles the title's scrolling and the iv_klaok
 * badge's selected state. A click on a played resource logs it and opens the player on the history
 * list; selection and long clicks are ignored.
 */
package app.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.menutype.MenuType;
import app.ui.adapter.base.ItemDataSource;
import app.clickrecord.PersonalCenterEntry;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

class HistoryItemListener implements ItemDataSource.ItemEventListener {
    final GuessLikeFragment fragment;

    HistoryItemListener(final GuessLikeFragment this_outer) {
        this.fragment = this_outer;
    }

    @Override
    public void onItemFocusChange(View view, boolean focus, int position) {
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        ImageView klubView = (ImageView) view.findViewById(R.id.iv_klaok);

        if (textView instanceof ScrollTextView) {
            ((ScrollTextView) textView).setMyFocus(focus);
        }
        if (klubView != null) {
            klubView.setSelected(focus);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Clicks count only when history is present. The last position is skipped because the
        // open-history entry is handled by HistoryClickListener on its image.
        if (fragment.state == 2) {
            if (position < (fragment.historyAdapter.getItemCount() - 1)) {
                ResVo res = fragment.historyAdapter.getDataList().get(position);
                if (res != null) {
                    // Set before the player opens, so the next history bind refocuses position 0.
                    fragment.pendingFocus = 1;
                    // The first history item passes formatId(3, 5) and the third passes
                    // formatId(5, 5).
                    fragment.recordClick(PersonalCenterEntry.formatId(3 + position, 5),
                            MenuType.playhistory.toString(), MenuType.playhistory.toString(), 3, res, position);
                    fragment.activity.baseCommon.openVideoPlayer("plist", "history", position);
                }
            }
        }
    }

    @Override
    public void onItemSelected(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
