/*
 * Fixed five-row ranking panel built from an inflated layout. Its title and name TextViews are
 * gathered in row order into two parallel lists at construction time. setRankList keeps at most
 * the first five entries and writes each entry's name and artist name into the matching row. The
 * click, key and focus callbacks it implements are empty.
 */
package com.brivetor.libmain.lxyyhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

public class RandkingListView extends LinearLayout implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {

    private Context context;
    private TextView titleView1, titleView2, titleView3, titleView4, titleView5;
    private TextView nameView1, nameView2, nameView3, nameView4, nameView5;



    /**
     * Each list holds exactly five views, index 0 to 4, matching rows 1 to 5 of the layout.
     */
    private List<TextView> nameViews = new ArrayList<>();
    private List<TextView> titleViews = new ArrayList<>();
    private List<ResVo> rankList = new ArrayList<>();

    public RandkingListView(Context context) {
        this(context, null);
    }

    public RandkingListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandkingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //得到资源文件
        initViews(context);
        // The context is stored after initViews runs, which is fine because initViews uses its
        // parameter instead of this field.
        this.context = context;
    }

    public void initViews(Context context) {
        //将布局加载进来
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_list_layout, this, true);
        titleView1 = view.findViewById(R.id.tv_title1);
        titleView2 = view.findViewById(R.id.tv_title2);
        titleView3 = view.findViewById(R.id.tv_title3);
        titleView4 = view.findViewById(R.id.tv_title4);
        titleView5 = view.findViewById(R.id.tv_title5);
        titleViews.add(titleView1);
        titleViews.add(titleView2);
        titleViews.add(titleView3);
        titleViews.add(titleView4);
        titleViews.add(titleView5);
        nameView1 = view.findViewById(R.id.tv_name1);
        nameView2 = view.findViewById(R.id.tv_name2);
        nameView3 = view.findViewById(R.id.tv_name3);
        nameView4 = view.findViewById(R.id.tv_name4);
        nameView5 = view.findViewById(R.id.tv_name5);
        nameViews.add(nameView1);
        nameViews.add(nameView2);
        nameViews.add(nameView3);
        nameViews.add(nameView4);
        nameViews.add(nameView5);
    }

    public void setRankList(List<ResVo> rankList) {
        // A null list is ignored and the current rows stay as they are.
        if (rankList == null) return;
        this.rankList.clear();
        // Capping at five keeps index i inside the five-element view lists. subList is a view of
        // the caller's list, but addAll copies its elements into rankList.
        this.rankList.addAll(rankList.size() > 5 ? rankList.subList(0, 5) : rankList);
        if (titleViews != null && titleViews.size() > 0) {
            int size = this.rankList.size();
            // Only the first size rows are written. With three entries, rows 4 and 5 keep whatever
            // text they showed before, and a null entry leaves its row unchanged too.
            for (int i = 0; i < size; i++) {
                ResVo resVo = this.rankList.get(i);
                if (resVo != null) {
                    titleViews.get(i).setText(resVo.getName());
                    nameViews.get(i).setText(resVo.getArtistName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed, so normal handling continues.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
