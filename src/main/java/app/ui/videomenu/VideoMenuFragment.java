/*
 * Shows a loaded page as a horizontal two-row grid of tiles. onCreateView lets the base class read
 * the arguments and possibly start the request. It then inflates this fragment's layout and builds
 * the grid around the items list. onPageLoaded appends the page's elements to that same list and
 * notifies the adapter.
 */
package app.ui.videomenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.base.BaseRecyclerAdapter;
import app.util.Logger;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class VideoMenuFragment extends BaseVideoMenuFragment {
    private String logTag = "VideoMenuFragment_1";
    private String pageKey;
    private View rootView4;
    RecyclerView recyclerView;
    private List<ElementVo> items = new ArrayList<>();
    private BaseRecyclerAdapter<ElementVo> menuAdapter;
    /**
     * getDimension returns pixels as a float and the cast truncates, so 10.8 becomes 10.
     */
    int dimenToPixels(int resId)
    {
        return (int) getResources().getDimension(resId);
    }

    private void findRecyclerView()
    {
        recyclerView = rootView4.findViewById(R.id.fgm_menu_recycler_view_tv);
    }

    private void setupRecyclerView() {
        Logger.log(logTag,"initWrapRecyclerViewTV: ");
        GridLayoutManager gridLayoutManager;

        if(recyclerView instanceof PrisazoHorizontalGridView)
            gridLayoutManager = (GridLayoutManager) ((PrisazoHorizontalGridView)recyclerView).getLayoutManager();

        // Two spans on a horizontal grid give two rows that scroll sideways.
        gridLayoutManager = new GridLayoutManager(context,2);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this));

        // The adapter holds the items list itself, so later additions show after
        // notifyDataSetChanged without a new adapter.
        menuAdapter = new MenuAdapter(this, context, items, R.layout.item_video_menu_recyclerviewtv3);
        recyclerView.setAdapter(menuAdapter);

    }

    private void refreshRecyclerView()
    {
        Logger.log(logTag,"refreshRecyclerView: ");
        // Builds the grid if no adapter exists yet; this needs recyclerView, which only
        // findRecyclerView sets.
        if(menuAdapter == null)
            setupRecyclerView();
        else
            menuAdapter.notifyDataSetChanged();
    }

    public void init()
    {

        findRecyclerView();
        setupRecyclerView();
    }



    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState)
    {
        // Runs first so the arguments are read; the view it returns is dropped in favour of this
        // fragment's own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.log(logTag,"onCreateView: ");
        rootView4 = inflater.inflate(R.layout.fragment_video_menu_1, container, false);
        init();
        return rootView4;
    }

    public void setPageKey(String pageKey)
    {
        this.pageKey = pageKey;
    }

    @Override
    protected void onPageLoaded(PageResponse pageresponse)
    {
        // Storing the response stops the base class from requesting again.
        pageResponse = pageresponse;
        if(pageResponse != null) {
            // Appended rather than replaced, so tiles accumulate if this runs twice; a null
            // response still refreshes the grid.
            items.addAll(pageResponse.getPage().getLayrecs());
        }
        refreshRecyclerView();

    }
}
