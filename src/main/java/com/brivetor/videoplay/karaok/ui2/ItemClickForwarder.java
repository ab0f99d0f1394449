/*
 * Forwards a click on a song row to the row's click listener, if one is set, passing the row's
 * currently selected slot (focusIndex) as which.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener{
    final SongItemView holder;

    ItemClickForwarder(SongItemView holder)
    {
        this.holder = holder;
    }



    @Override
    public void onClick(View v) {
        if(holder.clickListener!=null)
        {
            holder.clickListener.onItemClick(holder,v,holder.focusIndex);
        }
    }
}
