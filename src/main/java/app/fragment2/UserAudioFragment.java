/*
 * Shows the user's audio list in a five-row horizontal grid, leaving loading and adapter wiring to
 * BaseUserListFragment through setRecyclerView. onCreateView inflates the layout, configures the
 * grid in bindViews and only then hands it over in init. A data-success event updates a
 * total-count label after the base handler runs. A right press on the last item of a full column
 * moves focus into a following column that holds fewer than five items.
 */
package app.fragment2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.divider.DividerItemDecoration;
import app.ui.adapter.base.BaseRecyclerAdapter;

import com.brivetor.common.bean.listener.UserDataBean;
import com.brivetor.lxyy.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class UserAudioFragment extends BaseUserListFragment {


    public static final String AUDIO_FRAGMENT_TAG = "UserAudioFragment";
    private static String FRAGMENT_TYPE_KEY = "fragmentType";
    PrisazoHorizontalGridView gridView;
    private TextView countText;
    private boolean paused;

    public UserAudioFragment() {
    }


    @SuppressLint("RestrictedApi")
    private void bindViews(View view) {
        countText = (TextView) view.findViewById(R.id.text_view_cur);
        gridView = (PrisazoHorizontalGridView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = gridView.getLayoutManager();
        RecyclerView rv = gridView;
        // Five rows here must match the 5 used in onItemKey's column arithmetic.
        if (rv instanceof PrisazoHorizontalGridView) {
            ((PrisazoHorizontalGridView) rv).setNumRows(5);
        }
        // Places each item's alignment point at 100 percent of the item plus a width_10 offset.
        gridView.setItemAlignmentOffset((int) getResources().getDimension(R.dimen.width_10));
        gridView.setItemAlignmentOffsetPercent(100);
    }

    private void init() {
        setRecyclerView(gridView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With no container, no view is built and bindViews is skipped, so gridView stays null;
        // onItemKey checks for that.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_collect_audio, container, false);
        bindViews(rootView);
        init();
        return rootView;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentGetDataSuccess(UserDataBean type) {
        super.onFragmentGetDataSuccess(type);
        // Called after the base handler so totalCount already reflects the new data, e.g. "共 12 条"
        // for twelve rows.
        countText.setText("共 " + totalCount + " 条");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected BaseRecyclerAdapter<Object> createAdapter() {
        // Kept in numberedAdapter so onItemKey can read the item count.
        numberedAdapter = new NumberedItemAdapter(this, getContext(), R.layout.item_general_3);
        return numberedAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int myRightMargin = (int) getResources().getDimension(R.dimen.width_21);
        int myBottomMargin = (int) getResources().getDimension(R.dimen.height_2);
        return new DividerItemDecoration(getContext(), 1,
                myBottomMargin, myRightMargin, R.color.white_ffffff);
    }

    /**
     * Values go into the fragment arguments under "type" and fragmentType, which the framework
     * keeps when it recreates the fragment.
     */
    public static UserAudioFragment newInstance(String serviceName, int fragmentType) {
        UserAudioFragment fragment = new UserAudioFragment();
        Bundle args = new Bundle();
        args.putString("type", serviceName);
        args.putInt(FRAGMENT_TYPE_KEY, fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    private BaseRecyclerAdapter numberedAdapter;

    @Override
    protected boolean onItemKey(Object item, int keyCode, KeyEvent event, int position) {
        // Horizontal grids fill columns top to bottom, so (position + 1) % 5 == 0 means the item
        // is the last row of its column. Example: 12 items with focus on 9: index 10, 10 % 5 is 0
        // and 2 items remain, so item 10 at the top of the last column gets focus. With no items
        // left, no holder exists and nothing moves.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (numberedAdapter != null && gridView != null) {
                int index = position + 1;
                int count = numberedAdapter.getItemCount();
                int left = count - index;
                if (index % 5 == 0 && left < 5) {
                    RecyclerView.ViewHolder hd = gridView.findViewHolderForAdapterPosition(index);
                    if (hd != null && hd.itemView != null) {
                        hd.itemView.requestFocus();
                    }
                }
            }
        }
        // The base handler always runs afterwards and its result is returned, whether or not focus
        // was moved here.
        return super.onItemKey(item, keyCode, event, position);
    }
}
