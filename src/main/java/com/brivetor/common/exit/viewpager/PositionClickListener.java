/*
 * Click handler for one page: forwards the index captured at creation to the adapter's current
 * item listener, doing nothing when none is set.
 */
package com.brivetor.common.exit.viewpager;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final CardPagerAdapter owner;
    final int position;

    PositionClickListener(CardPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(position);
        }
    }
}
