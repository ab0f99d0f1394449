/*
 * Handles focus changes on a ResAdapter row: it animates the row to 1.06 scale on focus and back
 * to 1.0, toggles the name and artist text state, swaps the background, updates the adapter's
 * indicator state and then notifies adapter.focusListener, which therefore must be set.
 */
package app.ui.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;

/** 列表项获焦监听器 */
class ResItemFocusListener implements View.OnFocusChangeListener {
    final ResAdapter adapter;
    final ResAdapter.ResViewHolder holder;
    final RecyclerView.ViewHolder viewHolder;
    final int position;
    final ResVo resVo;

    ResItemFocusListener(ResAdapter adapter, ResAdapter.ResViewHolder holder,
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

                // From Lollipop on, translationZ lifts the scaled row above its neighbours so it
                // draws on top.
                ViewCompat.animate(v).scaleX(1.06f)
                        .scaleY(1.06f).translationZ(1f).start();
            }else{
                ViewCompat.animate(v).scaleX(1.06f)
                        .scaleY(1.06f).start();
                // Without translationZ on older versions, the parent is asked to lay out and
                // redraw so the scaled row is repainted.
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.requestLayout();
                    parent.invalidate();
                }
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                ViewCompat.animate(v).scaleX(1.0f)
                        .scaleY(1.0f).translationZ(0f).start();
            }else{
                ViewCompat.animate(v).scaleX(1.0f)
                        .scaleY(1.0f).start();
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.requestLayout();
                    parent.invalidate();
                }
            }
        }
        holder.nameView.setSelected(hasFocus);
        holder.nameView.setMyFocus(hasFocus);
        holder.artistView.setSelected(hasFocus);
        holder.artistView.setMyFocus(hasFocus);
        viewHolder.itemView.setBackground(
                ContextCompat.getDrawable(adapter.context,
                        hasFocus ? R.color.cyan_5
                                : R.drawable.new_song_item_bg));

        // 焦点切换到列表项后，隐藏正在播放歌曲的指示条
        if (hasFocus) {
            // With the flag cleared, later binds no longer draw the line at highlightedPosition
            // until setShowPlayingIndicator(true) is called again.
            adapter.showPlayingIndicator = false;
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            // Records the row losing focus, so once the indicator is re-enabled the line is drawn
            // on the last row that had focus.
            adapter.highlightedPosition = position;
        }
        adapter.focusListener.onItemFocusChange(v, hasFocus, resVo, position);
    }
}
