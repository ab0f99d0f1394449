/*
 * Screen with a search icon and two 4-column grids inside a ScrollView: recommended items above,
 * hot items below. onCreate sets the layout and calls init, which finds the views, configures both
 * grids, and then asks RecommendPresenter for 12 recommended and 8 hot items. The presenter's
 * results come back through showRecommendList and showHotList, which refill each adapter and
 * notify it. Both grids share one click listener and one focus listener, and dispatchKeyEvent
 * moves D-pad focus between the grids, which plain focus search inside the ScrollView does not do
 * here.
 */
package com.brivetor.libvideomenu.act.favorite.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dr.iptv.msg.res.res.ResListResponse;
import com.brivetor.common.base.BaseActivity;
import com.brivetor.common.bean.response.HotListResponse;
import com.brivetor.libvideomenu.act.recommend.contract.RecommendContract;
import com.brivetor.libvideomenu.act.recommend.presenter.RecommendPresenter;
import com.brivetor.libvideomenu.act.recommend.repository.RecommendRepositoryImpl;
import com.brivetor.lxyy.R;

public class YourFavoriteActivity extends BaseActivity implements RecommendContract.RecommendView {


    ScrollView scrollView;

    ImageView searchIcon;

    MyPrisazoVerticalGridView favoriteGrid;

    MyPrisazoVerticalGridView hotGrid;

    TextView  divText;

    FavoriteResAdapter favoriteAdapter;

    HotResAdapter hotAdapter;

    RecommendPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, YourFavoriteActivity.class);
        context.startActivity(intent);
    }

    /**
     * Field initialisers run when the activity is constructed, so both listeners exist before init
     * attaches them to the grids.
     */
    MyPrisazoVerticalGridView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    MyPrisazoVerticalGridView.OnItemListener itemListener = new ItemFocusListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View childOfFavorite = favoriteGrid.getFocusedChild();
            View childOfHot = hotGrid.getFocusedChild();
            int favoritePosition = favoriteGrid.getSelectPosition();
            int hotPosition = hotGrid.getSelectPosition();
            // Positions 8 to 11 are the third row of the 4-column favourite grid, which is its
            // last row when 9 to 12 items are loaded.
            if (childOfFavorite != null && favoritePosition >= 8 && favoritePosition <= 11) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    // Keeps the column: favourite 9 becomes hot 1. The key is consumed even if the
                    // hot card has no attached holder yet, in which case focus stays put.
                    hotGrid.setDefaultSelect(favoritePosition - 8);
                    return true;
                }
            }
            // Hot positions 0 to 3 are its first row; the target favourite hotPosition + 8 must
            // exist, so with 10 favourites hot 2 (target 10) falls through to default handling.
            if (childOfHot != null && hotPosition >= 0 && hotPosition <= 3
                    && hotPosition + 8 < favoriteAdapter.getItemCount()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    favoriteGrid.setDefaultSelect(hotPosition + 8);
                    // Returning true keeps the default focus search from running after the manual
                    // move.
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void findView() {
        scrollView = findViewById(R.id.scrv_content);
        searchIcon = findViewById(R.id.iv_search);
        favoriteGrid = findViewById(R.id.rcv_favorite);
        hotGrid = findViewById(R.id.rcv_hot);
        divText=findViewById(R.id.tv_div);
        // The divider starts hidden.
        divText.setVisibility(View.GONE);
        searchIcon.setOnClickListener(new SearchClickListener(this));

        // The listener is added to the window's shared view tree observer, so it hears focus
        // changes across the whole screen, not only on divText.
        divText.getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusListener(this));
    }

    @Override
    public void init() {
        // Views must be found before the grids are configured, because both init methods use the
        // grid fields directly.
        findView();
        initFavoriteGrid();
        initHotGrid();
        presenter = new RecommendPresenter(this, new RecommendRepositoryImpl());
        // Requests go out only after both adapters exist, since the callbacks write into them.
        presenter.loadRecommendList(1, 12);
        presenter.loadHotList(8);
    }

    @Override
    public boolean isActive() {
        // Reports the screen as active until finish() has been called.
        return !isFinishing();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_favorite_video);
        init();
    }

    public void initFavoriteGrid() {
        //横向设置成四等分
        favoriteGrid.setNumColumns(4);
        favoriteGrid.addItemDecoration(new SpacingItemDecoration((int)getResources().getDimension(R.dimen.width_10),(int)getResources().getDimension(R.dimen.width_20)));//设置Item之间的间隔
        favoriteAdapter = new FavoriteResAdapter(context);
        favoriteGrid.setAdapter(favoriteAdapter);
        favoriteGrid.setOnItemClickListener(itemClickListener);
        favoriteGrid.setOnItemListener(itemListener);
    }

    public void initHotGrid() {
        //横向设置成四等分
        hotGrid.setNumColumns(4);
        hotGrid.addItemDecoration(new SpacingItemDecoration((int)getResources().getDimension(R.dimen.width_10),(int)getResources().getDimension(R.dimen.width_20)));//设置Item之间的间隔
        hotAdapter = new HotResAdapter(context);
        hotGrid.setAdapter(hotAdapter);
        hotGrid.setOnItemClickListener(itemClickListener);
        hotGrid.setOnItemListener(itemListener);
    }

    @Override
    public void showRecommendList(ResListResponse response) {
        // The data list must be non-null, because setItems passes it to addAll;
        // notifyDataSetChanged follows because setItems does not notify.
        favoriteAdapter.setItems(response.getPb().getDataList());
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotList(HotListResponse response) {
        hotAdapter.setItems(response.getData());
        hotAdapter.notifyDataSetChanged();
    }
}
