/*
 * Builds one song row from a layout and manages a selection of three slots inside it: index 0 is
 * the song name, 1 the pick icon and 2 the collect icon. The row itself takes focus, and the key
 * handler moves the selected slot with left and right while the row is focused. The focus and
 * click forwarders read focusIndex and hasFocus from this holder and call the registered
 * listeners. focusIndex survives focus loss, so the same slot lights up again when the row is
 * refocused.
 */
package com.brivetor.videoplay.karaok.ui2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetor.lxyy.R;

public class SongItemView {
    View itemView;
    TextView numberView;
    TextView nameView;
    TextView singerView;
    ImageView pickIcon;
    ImageView collectIcon;

    private Context context;
    private ViewGroup parent;

    public interface ItemFocusListener
    {
        void onItemFocus(SongItemView holder, View v, boolean hasFocus);
    }

    public interface ItemClickListener
    {
        void onItemClick(SongItemView holder,View v,int which);
    }

    ItemFocusListener focusListener;
    ItemClickListener clickListener;

    /**
     * Selected slot, 0..2, shared with both forwarders; only a selecting call to setIndexSelected
     * writes it.
     */
    int focusIndex = 0;
    /**
     * Written by the focus forwarder; the key handler moves the slot only while this is true.
     */
    boolean hasFocus = false;

    public SongItemView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        initView();
    }

    public View getItemView(){
        return itemView;
    }

    public void initView() {
        // Inflated against parent for its layout params but not attached; the caller adds
        // getItemView() to the hierarchy.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_pick_song_list, parent, false);

        this.numberView =  itemView.findViewById(R.id.tv_num);
        this.nameView =  itemView.findViewById(R.id.tv_song_name);
        this.singerView =  itemView.findViewById(R.id.tv_singer_name);
        this.pickIcon = itemView.findViewById(R.id.iv_pick);
        this.collectIcon = itemView.findViewById(R.id.iv_collect);

        itemView.setFocusable(true);
        itemView.setFocusableInTouchMode(true);
        nameView.setBackgroundResource(R.drawable.select_shape_bg_4);
        singerView.setBackgroundResource(R.drawable.select_shape_bg_4);
        // The handler fields are assigned by their initializers before the constructor body runs,
        // so they are non-null when initView registers them here.
        itemView.setOnFocusChangeListener(focusHandler);
        itemView.setOnKeyListener(keyHandler);
        itemView.setOnClickListener(itemClickHandler);

        resetIcons();
    }


    public void resetIcons() {
        nameView.setVisibility(View.VISIBLE);
        singerView.setVisibility(View.VISIBLE);
        pickIcon.setVisibility(View.INVISIBLE);
        collectIcon.setVisibility(View.INVISIBLE);
    }


    /**
     * Indices outside 0..2 are ignored. Selecting a new index first deselects the old one: with
     * focusIndex 0, select 1 unselects nameView, selects pickIcon and sets focusIndex to 1. A
     * deselecting call leaves focusIndex unchanged.
     */
    public void setIndexSelected(boolean select, int index) {
        if (index > 2 || index < 0) {
            return;
        }
        if (select && index != focusIndex) {
            setIndexSelected(false, focusIndex);
        }
        View targetView;
        if (index == 1) {
            targetView = pickIcon;
        } else if (index == 2) {
            targetView = collectIcon;
        } else {
            targetView = nameView;
        }
        if (select) {
            targetView.setSelected(true);

            focusIndex = index;
        } else {
            targetView.setSelected(false);
        }

    }

    public View.OnClickListener itemClickHandler = new ItemClickForwarder(this);


    /**
     * Acts only on ACTION_DOWN while focused: right steps 0 to 1 to 2, left steps 2 to 1 to 0. At
     * either end the key is not consumed, so normal focus navigation can leave the row.
     */
    View.OnKeyListener keyHandler = (v, keyCode, event) -> {
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (hasFocus&&keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (focusIndex == 0) {
                    setIndexSelected(true, 1);
                    return true;
                } else if (focusIndex == 1) {
                    setIndexSelected(true, 2);
                    return true;
                }
            } else if (hasFocus&&keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (focusIndex == 1) {
                    setIndexSelected(true, 0);
                    return true;
                } else if (focusIndex == 2) {
                    setIndexSelected(true, 1);
                    return true;
                }
            }
        }

        return false;
    };

    View.OnFocusChangeListener focusHandler =  new ItemFocusForwarder(this);

    public void setFocusListener(ItemFocusListener listener)
    {
        focusListener = listener;
    }

    public void setClickListener(ItemClickListener listener)
    {
        clickListener = listener;
    }

}
