/*
 * Shows the karaoke icon on a focused grid item and hides it again when focus leaves, only for
 * items whose type config entry 0 is 4. Items without the icon view are skipped, and settling does
 * nothing.
 */
package com.brivetor.libmain.lxyyhome.fragment_first.view;

import android.view.View;

import com.brivetor.libmain.lxyyhome.adapter2.HomeAdapter2;
import com.brivetor.libmain.lxyyhome.view.LxyyFirstGridView;
import com.brivetor.lxyy.R;

class FirstGridListener implements LxyyFirstGridView.OnItemListener {
    final FirstFragment fragment;

    FirstGridListener(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocused(LxyyFirstGridView gridView, View v,
                              int position) {
        if(v==null) return;
        int[] typeConfig = HomeAdapter2.getTypeConfig(position);
        if (typeConfig[0] == 4) {
            View karaokeIcon = v.findViewById(R.id.iv_klaok);
            if (karaokeIcon == null) {
                return;
            }
            Object tag = karaokeIcon.getTag();
            // Only an icon whose tag is the Integer 1 is shown; any other tag leaves it as it was.
            if (tag != null && (Integer) tag == 1) {
                karaokeIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onItemUnfocused(LxyyFirstGridView gridView, View v,
                                int position) {
        if(v==null) return;

        int[] typeConfig = HomeAdapter2.getTypeConfig(position);
        if (typeConfig[0] == 4) {
            View karaokeIcon = v.findViewById(R.id.iv_klaok);
            if (karaokeIcon == null) {
                return;
            }
            // Hiding ignores the tag, so any shown icon is hidden on unfocus.
            if (karaokeIcon.getVisibility() != View.GONE)
                karaokeIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemSettled(LxyyFirstGridView gridView, View v,
                              int position) {


    }
}
