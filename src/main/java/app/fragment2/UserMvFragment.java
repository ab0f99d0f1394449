/*
 * User MV list screen built on BaseUserListFragment: it inflates a three-column grid, adds a
 * divider decoration and binds rows with MvAdapter. Setup goes through setRecyclerView, which adds
 * no load-more scroll listener, so this grid never asks the activity for further pages.
 */
package app.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.divider.DividerItemDecoration;
import app.ui.adapter.base.BaseRecyclerAdapter;

import com.brivetor.lxyy.R;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoVerticalGridView;

public class UserMvFragment extends BaseUserListFragment {
    public static final String TAG5 = "UserMVFragment";

    public static UserMvFragment newInstance() {
        return new UserMvFragment();
    }

    protected void bindViews(View v) {
        recyclerView = v.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The column count and focus exit are set only when the view and its layout manager are
        // the Prisazo types.
        if (recyclerView instanceof PrisazoVerticalGridView) {
            ((PrisazoVerticalGridView) recyclerView).setNumColumns(3);
        }
        if (layoutManager instanceof PrisazoGridLayoutManager) {
            ((PrisazoGridLayoutManager) layoutManager).setFocusOutAllowed(true, true);
        }
    }

    protected void init() {
        setRecyclerView(recyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // With no container nothing is inflated and no view is shown.
        if (container == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_collect_mv, container, false);

        bindViews(rootView);
        init();

        return rootView;
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Dimensions are converted from resources to pixels and truncated to int.
        int horizontalDivider = (int) getResources().getDimension(R.dimen.width_5);
        int verticalDivider = (int) getResources().getDimension(R.dimen.height_5);
        // Passes a color resource id, not a resolved color value.
        int color = R.color.white_ffffff;
        return new DividerItemDecoration(this.getContext(), 1, verticalDivider, horizontalDivider, color);
    }

    @Override
    protected BaseRecyclerAdapter<Object> createAdapter() {
        // Also assigns the base adapter field, which setRecyclerView then assigns again with the
        // same object.
        adapter = new MvAdapter(this, getContext(), R.layout.item_history_song_sheet);
        return adapter;
    }

}
