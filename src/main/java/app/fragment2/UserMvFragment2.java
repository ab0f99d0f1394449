/*
 * Shows the user's MV list in a four-column vertical grid, with BaseUserListFragment handling data
 * and wiring through setRecyclerView. onCreateView inflates the layout, configures the grid in
 * bindViews and then calls init, so the grid is set up before the base class receives it.
 * createAdapter builds an MvItemAdapter that calls back into this fragment for each cell's title,
 * artist, image, marked state and listeners.
 */
package app.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.divider.DividerItemDecoration;
import app.ui.adapter.base.BaseRecyclerAdapter;

import com.brivetor.lxyy.R;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

/***
 * mv
 */
public class UserMvFragment2 extends BaseUserListFragment {
    public static final String MV_FRAGMENT_TAG = "UserMVFragment";

    public static UserMvFragment2 newInstance() {
        return new UserMvFragment2();
    }

    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView rv = recyclerView;
        // Four columns are set only when the layout supplies a PrisazoVerticalGridView.
        if (rv instanceof PrisazoVerticalGridView) {
            ((PrisazoVerticalGridView) rv).setNumColumns(4);
        }
        // Focus may leave the grid past its first and last rows, but only when the layout manager
        // is the Prisazo grid manager.
        if (layoutManager instanceof PrisazoGridLayoutManager) {
            ((PrisazoGridLayoutManager) layoutManager).setFocusOutAllowed(true, true);
        }
    }

    protected void init() {
        setRecyclerView(recyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With no container, no view is built and the grid is never configured or handed to the
        // base class.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_collect_mv, container, false);
        bindViews(rootView);
        init();
        return rootView;
    }

    /***
     * mv
     */
    @Override
    protected BaseRecyclerAdapter<Object> createAdapter() {
        // The cell size comes from the width_420 and height_240 dimensions, and MvItemAdapter
        // applies it to every bound cell.
        float itemWidth = getResources().getDimension(R.dimen.width_420);
        float itemHeight = getResources().getDimension(R.dimen.height_240);
        // Stored in adapter because MvItemAdapter reaches adapter.setItemSize through this
        // fragment.
        adapter = new MvItemAdapter(this, getContext(), R.layout.item_general, itemWidth, itemHeight);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int myRightMargin = (int) getResources().getDimension(R.dimen.width_16);
        int myBottomMargin = (int) getResources().getDimension(R.dimen.height_30);
        return new DividerItemDecoration(getContext(), 1,
                myBottomMargin, myRightMargin, R.color.white_ffffff);
    }
}
