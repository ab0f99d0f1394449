/*
 * Concrete BaseListFragment for an audio list. It inflates its layout, sizes the grid and hands
 * its RecyclerView to the base setup, which then calls createItemDecoration and createAdapter.
 * Each row shows a 1-based number, a name, an artist and a cover, swaps the number for a play hint
 * while focused, and routes clicks, keys and long presses through the base listeners. After the
 * base applies each data event, the total count is written to a label.
 */
package com.brivetor.libmain.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetor.common.bean.listener.UserDataBean;
import com.brivetor.common.ui.adapter.base.BaseRecyclerAdapter;
import com.brivetor.common.ui.adapter.base.holder.ViewHolder;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.libmain.decoration.GridSpacingDecoration;
import com.brivetor.lxyy.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class UserAudioFragment extends BaseListFragment {

    public static final String LOG_TAG = "UserAudioFragment";
    /**
     * Arguments key for the numeric fragment type; the string type is stored under "type".
     */
    private static String TYPE_KEY = "fragmentType";
    private RecyclerView recyclerView2;
    private BaseRecyclerAdapter<Object> adapter2;
    private TextView countText;

    public static UserAudioFragment newInstance(String type, int fragmentType) {
        UserAudioFragment fragment = new UserAudioFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putInt(TYPE_KEY, fragmentType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without a container no view is built and setup is skipped, so the base adapter stays
        // null.
        if (container == null) return null;
        rootView = inflater.inflate(R.layout.fragment_collect_audio, container, false);
        bindViews(rootView);
        // Must follow bindViews, which looks up recyclerView2.
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        setupRecyclerView(recyclerView2);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentGetDataSuccess(UserDataBean dataBean) {
        // The base updates totalCount first, so the label shows the new value, for example "共 12
        // 条" after a page with a total of 12.
        super.onFragmentGetDataSuccess(dataBean);
        countText.setText("共 " + totalCount + " 条");
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Dimension values are cast to int, which truncates any fractional pixels.
        int hSpacing = (int) getResources().getDimension(R.dimen.width_21);
        int vSpacing = (int) getResources().getDimension(R.dimen.height_2);
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(getContext(),
                1, vSpacing, hSpacing, R.color.white_ffffff);
        return spacingDecoration;
    }

    private void bindViews(View rootView) {
        countText = (TextView) rootView.findViewById(R.id.text_view_cur);
        recyclerView2 = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager lm = recyclerView2.getLayoutManager();
        // Rows are set only when the view is a PrisazoHorizontalGridView, and the span count only
        // when the layout manager is a PrisazoGridLayoutManager; other types keep their defaults.
        if (recyclerView2 instanceof PrisazoHorizontalGridView) {
            int verticalSpan = 5;
            ((PrisazoHorizontalGridView) recyclerView2).setNumRows(verticalSpan);
        }
        if (lm instanceof PrisazoGridLayoutManager) {
            int hSpan = 2;
            ((PrisazoGridLayoutManager) lm).setSpanCount(hSpan);
        }
    }

    @Override
    protected BaseRecyclerAdapter<Object> createAdapter() {
        adapter2 = new BaseRecyclerAdapter<Object>(getContext(), R.layout.item_general_3) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position, List payloads) {
                // The position is read from the holder at bind time, and the number shown is that
                // position plus one, so position 0 shows as "1".
                int pos = holder.getAdapterPosition();

                ImageView cover = (ImageView) holder.getView(R.id.image_view);
                TextView numberText = (TextView) holder.getView(R.id.text_view_number);
                TextView nameText = (TextView) holder.getView(R.id.text_view);
                TextView artistName = (TextView) holder.getView(R.id.text_view_name);
                holder.setText(R.id.text_view, getItemName(item));
                holder.setText(R.id.text_view_name, getItemArtist(item));
                numberText.setText(String.valueOf(pos + 1));

                ImageView hintImage = (ImageView) holder.getView(R.id.image_view_play_hint);
                ViewGroup rootView = (ViewGroup) holder.getView(R.id.rfl_item_root);
                // Listeners are bound again on every bind, so a reused row acts on its new item
                // and position.
                bindItemListeners(item, rootView, pos);
                // Focus also turns scrolling text on or off for the name and artist when they are
                // ScrollTextView instances.
                rootView.setOnFocusChangeListener((v, hasFocus) -> {
                    if (artistName instanceof ScrollTextView) ((ScrollTextView) artistName).setMyFocus(hasFocus);
                    if (nameText instanceof ScrollTextView) ((ScrollTextView) nameText).setMyFocus(hasFocus);
                    if (hasFocus) {
                        hintImage.setVisibility(View.VISIBLE);
                        numberText.setVisibility(View.INVISIBLE);
                    } else {
                        numberText.setVisibility(View.VISIBLE);
                        hintImage.setVisibility(View.INVISIBLE);
                    }
                });

                // The cover loads last; the base's recycler listener clears it from Glide when the
                // row is recycled.
                ImageLoader.loadUrl(getItemImage(item), cover, true);
            }

        };
        return adapter2;
    }
}
