/*
 * Wraps one sung-list row: it inflates the row layout, holds its text and icon views, and keeps
 * which of four parts is highlighted in focusedIndex, 0 for the song name, 1 top, 2 collect, 3
 * delete. The row itself takes focus; left and right keys move the highlight between parts through
 * selectItem instead of moving focus. PlayItemFocusListener shows the icons when the row gains
 * focus, and PlayItemClickListener reports the highlighted index to the action listener set by the
 * adapter.
 */
package com.brivetor.videoplay.karaok.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetor.lxyy.R;

/**
 * 已点列表中item控件
 */
public class PlayListItemView {
    View itemView;
    private Context context;
    private ViewGroup parent;
    TextView numText;               //数字序号
    TextView nameText;              //歌曲名字
    TextView singerText;            //歌手
    ImageView topIcon;              //置顶标识
    ImageView collectIcon;          //收藏标识
    ImageView deleteIcon;           //删除标识
    ImageView gifIcon;              //正在播放歌曲标识


    /*********************** interface **********************/

    OnItemFocusListener focusListener;
    OnItemActionListener actionListener;

    /**
     * Highlighted part, from 0 to 3; it survives focus loss and is overwritten by
     * PlayListFocusBinder when the row regains focus.
     */
    int focusedIndex = 0;           //聚焦的是哪一项
    /**
     * Set by PlayItemFocusListener; the key listener only moves the highlight while this is true.
     */
    boolean hasFocus = false;       //是否获得焦点  true：已获取焦点


    public interface OnItemFocusListener {
        void onFocusChanged(PlayListItemView itemView, View view, boolean hasFocus);
    }

    public interface OnItemActionListener {
        void onItemAction(PlayListItemView itemView, View view, int actionIndex);
    }

    public View getItemView() {
        return itemView;
    }

    public PlayListItemView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        createView();
    }


    /*************************** 初始化 ****************************/
    public void createView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_recycle_ktv_play_list, parent, false);

        numText = itemView.findViewById(R.id.tv_num);
        nameText = itemView.findViewById(R.id.tv_song_name);
        singerText = itemView.findViewById(R.id.tv_singer_name);
        topIcon = itemView.findViewById(R.id.iv_top);
        collectIcon = itemView.findViewById(R.id.iv_collect);
        deleteIcon = itemView.findViewById(R.id.iv_delete);
        gifIcon = itemView.findViewById(R.id.iv_gif);

        // Focus goes to the row as a whole; the parts inside are marked through their selected
        // state.
        itemView.setFocusable(true);                 //可通过方向键获取焦点
        itemView.setFocusableInTouchMode(true);      //触摸模式下也可获取焦点

        nameText.setBackgroundResource(R.drawable.select_shape_bg_4);
        singerText.setBackgroundResource(R.drawable.select_shape_bg_4);


        /** 光标来回遍历图标Icon**/
        itemView.setOnFocusChangeListener(focusChangeListener);
        itemView.setOnKeyListener(keyListener);
        itemView.setOnClickListener(clickListener);

        // Rows start showing name and singer, with the three icons invisible but still taking
        // space.
        resetIcons();
    }

    public void resetIcons() {
        nameText.setVisibility(View.VISIBLE);
        singerText.setVisibility(View.VISIBLE);
        topIcon.setVisibility(View.INVISIBLE);
        collectIcon.setVisibility(View.INVISIBLE);
        deleteIcon.setVisibility(View.INVISIBLE);
    }


    /*************************** 焦点监听 ****************************/

    /**
     * 1.歌曲焦点变化监听
     */
    View.OnFocusChangeListener focusChangeListener = new PlayItemFocusListener(this);




    /**
     * 2.图标焦点监听（置顶，收藏，删除）
     */
    View.OnKeyListener keyListener = (v, keyCode, event) -> {
        // Only key-down events move the highlight; key-up events are passed on unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // Right moves 0 to 1 to 2 to 3 and left the reverse, consuming the key; right at 3, left
        // at 0, or any key while unfocused returns false so the key goes on to normal handling.
        if (hasFocus && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (focusedIndex == 0) {
                selectItem(true, 1);
                return true;
            } else if (focusedIndex == 1) {
                selectItem(true, 2);
                return true;
            } else if (focusedIndex == 2) {
                selectItem(true, 3);
                return true;
            }
        } else if (hasFocus && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (focusedIndex == 1) {
                selectItem(true, 0);
                return true;
            } else if (focusedIndex == 2) {
                selectItem(true, 1);
                return true;
            } else if (focusedIndex == 3) {
                selectItem(true, 2);
                return true;
            }
        }
        return false;
    };



    /**
     * 3.点击事件（置顶，收藏，删除）
     */
    public View.OnClickListener clickListener = new PlayItemClickListener(this);





    /*************************** 获取焦点index[0-3] ****************************/
    /**
     * 选中具体某个item
     *
     * @param focusIndex 焦点index[0-3]
     */
    public void selectItem(boolean hasFocus, int focusIndex) {
        // Indexes outside 0 to 3 are ignored. Selecting a new index first clears the current one;
        // e.g. from 1, selectItem(true, 2) unselects the top icon, selects the collect icon and
        // sets focusedIndex to 2.
        if (focusIndex > 3 || focusIndex < 0) return;
        if (hasFocus) {
            if (focusIndex != focusedIndex)
                selectItem(false, focusedIndex);
        }

        // Index 0 maps to the song name text.
        View icon;
        if (focusIndex == 1) icon = topIcon;
        else if (focusIndex == 2) icon = collectIcon;
        else if (focusIndex == 3) icon = deleteIcon;
        else icon = nameText;

        if (hasFocus) {
            icon.setSelected(true);
            focusedIndex = focusIndex;
        } else {
            // Clearing changes only the selected state; focusedIndex keeps its old value.
            icon.setSelected(false);
        }
    }




    /*************************** interface ****************************/

    /**
     * 设置监听
     */
    public void setItemFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }



    public void setItemActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

}
