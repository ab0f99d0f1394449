/*
 * Handles events on the recommend grid's items. A focus change toggles the title's scrolling and
 * the iv_klaok badge's selected state. A click logs the item and opens the player in recommend
 * mode at that position; selection and long clicks are ignored.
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
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

class GuessItemListener implements ItemDataSource.ItemEventListener {
    final GuessLikeFragment fragment;

    GuessItemListener(final GuessLikeFragment this_outer) {
        this.fragment = this_outer;
    }

    @Override
    public void onItemFocusChange(View view, boolean focus, int position) {
        TextView textView = (TextView) view.findViewById(R.id.text_view);
        ImageView klubView = (ImageView) view.findViewById(R.id.iv_klaok);

        // The title only scrolls when the layout uses ScrollTextView. A plain TextView or a
        // missing view is skipped, since instanceof is false for null.
        if (textView instanceof ScrollTextView) {
            ((ScrollTextView) textView).setMyFocus(focus);
        }
        if (klubView != null) {
            klubView.setSelected(focus);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's current list, and a null entry makes the click do
        // nothing.
        ResVo res = fragment.guessAdapter.getDataList().get(position);
        if (res != null) {
            // The button id is built from 7 + position together with 14, so the first poster
            // passes formatId(7, 14) and the eighth passes formatId(14, 14).
            fragment.recordClick(
                    PersonalCenterEntry.formatId(7 + position, 14), MenuType.yourlike.toString(), MenuType.yourlike.toString(), 2, res, position);
            fragment.activity.baseCommon.openVideoPlayer(ConstantCommon.type_recommend, ConstantCommon.type_recommend, position);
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
