/*
 * Handles remote key presses on one result row. Left and Right move the fragment's selectType
 * among its three modes, and Centre or Enter passes the row position to the fragment.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dr.iptv.msg.vo.ResVo;

class ItemKeyListener implements View.OnKeyListener {
    final SearchResAdapter adapter;
    final int position;
    final ResVo vo;

    ItemKeyListener(SearchResAdapter adapter, int position, ResVo vo) {
        this.adapter = adapter;
        this.position = position;
        this.vo = vo;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Keycodes 23 and 66 are DPAD_CENTER and ENTER. Returning false leaves the event
            // unconsumed.
            if (keyCode == 23 || keyCode == 66) {
                adapter.fragment.onItemSelected(position);
                return false;
            } else if (22 == keyCode || 21 == keyCode) {
                if (22 == keyCode) {
                    adapter.fragment.selectType += 1;
                } else if (21 == keyCode) {
                    adapter.fragment.selectType -= 1;
                }
                // Stepping past either end resets the mode to 0 and returns false, so the key is
                // not consumed and focus can move on. For example, mode 2 plus Right gives 3,
                // which becomes 0.
                if (adapter.fragment.selectType < 0 || adapter.fragment.selectType > 2) {
                    adapter.fragment.selectType = 0;
                    return false;
                }
                adapter.fragment.onItemFocusChange(v, true, vo);
                return true;
            }
        }

        return false;
    }
}
