/*
 * Focus listener for a ranking-list row: it scales the row to 1.04 on focus and back to 1.0 on
 * loss, toggles the selected and focus state of the name and artist text, swaps the row
 * background, then reports the change to the adapter's itemFocusListener. It also writes adapter
 * state: losing focus stores this row's position in adapter.selectedPosition, while gaining focus
 * hides this row's line view.
 */
package app.ui.adapter;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;

class ListItemFocusListener implements View.OnFocusChangeListener{
    final RankingListAdapter adapter;
    final RankingListAdapter.RankingViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;
    /**
     * Captured when the listener was built, so it is the bind-time position, not the holder's
     * current adapter position.
     */
    final int position;
    final ResVo resVo;

    ListItemFocusListener(RankingListAdapter adapter, RankingListAdapter.RankingViewHolder holder,
                          RecyclerView.ViewHolder viewHolder, int position, ResVo resVo) {
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
        this.position = position;
        this.resVo = resVo;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.animate(v).scaleX(1.04f)
                        .scaleY(1.04f).start();
            }else {
                ViewCompat.animate(v).scaleX(1.04f)
                        .scaleY(1.04f).start();
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.animate(v).scaleX(1.0f)
                        .scaleY(1.0f).start();
            }else {
                ViewCompat.animate(v).scaleX(1.0f)
                        .scaleY(1.0f).start();
            }
        }
        holder.nameText.setSelected(hasFocus);
        holder.nameText.setMyFocus(hasFocus);
        holder.artistText.setSelected(hasFocus);
        holder.artistText.setMyFocus(hasFocus);
        // R.color.cyan_5 is a color resource, which getDrawable returns as a plain color drawable;
        // the mipmap background is restored when focus leaves.
        viewHolder.itemView.setBackground(
                ContextCompat.getDrawable(adapter.context,
                        hasFocus ? R.color.cyan_5
                                : R.mipmap.new_sing_enjoy_trans_bg1));

        // 焦点切换到列表项后，隐藏正在播放歌曲的指示条
        if (hasFocus) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            adapter.selectedPosition = position;
        }
        adapter.itemFocusListener.onItemFocusChange(v, hasFocus, resVo, position);
    }
}
