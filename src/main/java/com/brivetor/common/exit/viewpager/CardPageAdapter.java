/*
 * Contract CardScaleHelper uses to count pages, look up each page's CardView and read or set
 * elevation.
 */
package com.brivetor.common.exit.viewpager;

import androidx.cardview.widget.CardView;

interface CardPageAdapter {

     int getCount();
     CardView getCardView(int position);
     int getMaxElevation();
     void setMaxElevation(int maxCardElevation);

}
