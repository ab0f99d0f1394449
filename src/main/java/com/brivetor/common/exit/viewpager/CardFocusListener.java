/*
 * Focus handler for one card: on focus it gives the enclosing layout a focus drawable, enlarges
 * the card to 1.1 times and raises it; on losing focus it restores normal scale. Resources come
 * from the owning adapter's context.
 */
package com.brivetor.common.exit.viewpager;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.brivetor.lxyy.R;

class CardFocusListener implements View.OnFocusChangeListener {
    final CardPagerAdapter owner;
    final RelativeLayout layout;
    final CardView card;

    CardFocusListener(CardPagerAdapter owner, RelativeLayout relativeLayout,
                              CardView cardView) {
        this.owner = owner;
        this.layout = relativeLayout;
        this.card = cardView;
    }

    @Override
    @SuppressLint("ResourceType")
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            layout.setBackground(owner.context.getResources().getDrawable(R.drawable.common_focus_white_2));
            card.setScaleX(1.1f);
            card.setScaleY(1.1f);
            // Raising the enlarged card keeps it drawn above its overlapping neighbours.
            card.bringToFront();
        } else {
            layout.setBackgroundResource(owner.context.getResources().getColor(R.color.transparent));
            card.setScaleX(1f);
            card.setScaleY(1f);
        }
    }
}
