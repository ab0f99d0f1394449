/*
 * Full-screen prompt shown when leaving video playback: it offers continue, exit and, when the
 * playlist is long enough, next buttons, plus a horizontal row of recommendations. Callers set the
 * current resource, playlist size and listeners before showing it, because onCreateView reads
 * playlistSize and resVo only when the view is built. TestCommon.IsAutoRecommend picks the
 * recommendation source: a similar-items request keyed by the resource code, or a page layout
 * fetched by page id. Either response is cached in a field, so a later showing reuses it. Button
 * and item clicks go to the VideoExitListener, and the inner adapter reaches back into the dialog
 * for its grid and that listener.
 */
package com.brivetor.videoplay.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import app.net.ResponseCallback;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.TestCommon;
import app.process.RecommendProcess;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

/**
 * 视频播放退出提示dialog
 * 包含推荐列表，以及继续播放、退出播放和下一个按钮
 */
public class VideoExitDialog extends DialogFragment implements View.OnClickListener{

    private static String TAG = VideoExitDialog.class.getSimpleName();

    /**
     * Its code is the key passed to loadRecommend; when it is null, no recommendations are
     * requested and the grid stays empty.
     */
    private ResVo resVo;//当前视频资源,用来拉取推荐
    /**
     * The callback compares its own key with this field, so a reply that arrives after a newer key
     * was set is dropped.
     */
    String recommendKey;//当前拉取推荐信息的标志,用来防止重复拉取
    View rootView;
    PrisazoHorizontalGridView recyclerView;
    RecommendAdapter adapter;
    TextView goingText;
    TextView exitText;
    TextView nextText;
    TextView hintText;
    DialogInterface.OnDismissListener dismissListener;
    /**
     * Cached similar-items reply, valid only for recommendKey; it is reset to null whenever a new
     * key is requested.
     */
    ResListResponse recommendResponse;
    /**
     * Cached page reply; it is not tied to a page id, so the first good reply is reused for every
     * later call.
     */
    PageResponse pageResponse;
    int playlistSize = 0;//播放列表长度,大于1需要显示下一个按钮,其他情况不显示

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Window sizing waits until here because the dialog and its window exist only after the
        // fragment's dialog is created.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // MATCH_PARENT in both directions, with centre gravity, makes the dialog cover the whole
        // screen.
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(windowParams);

        // A touch outside cancels the dialog, which ends in onDismiss and so reaches the dismiss
        // listener.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so only the inflated layout is drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent background lets the player show through wherever the layout draws nothing.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("创建DialogFragment", "onCreateView: ");
        rootView = inflater.inflate(R.layout.dialog_video_exit, container);
        recyclerView = rootView.findViewById(R.id.recycler_view_video_exit);

        goingText = rootView.findViewById(R.id.text_view_going);
        exitText = rootView.findViewById(R.id.text_view_exit);
        nextText = rootView.findViewById(R.id.text_view_next);
        hintText = rootView.findViewById(R.id.text_view_hint);

        goingText.setOnClickListener(this);
        exitText.setOnClickListener(this);
        nextText.setOnClickListener(this);

        // Visibility is decided once per view creation; calling setPlaylistSize later has no
        // effect until the view is rebuilt.
        if (playlistSize > 1) {
            nextText.setVisibility(View.VISIBLE);
        }
        else {
            nextText.setVisibility(View.GONE);
        }

        // The hint text follows the same flag that loadRecommend uses, so the text matches the
        // source of the list shown.
        if (TestCommon.IsAutoRecommend) {
            hintText.setText(R.string.video_exit_recommend);
        }
        else {
            hintText.setText(R.string.video_exit_hint);
        }
        if (resVo != null) {
            loadRecommend(ConstantCommon.VideoPlayExitPageId, resVo.getCode());
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes to the exit button on every resume, so remote-control navigation always
        // starts there.
        exitText.requestFocus();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    @Override
    public void show(FragmentManager fragmentManager, String dialogTAG) {

        // An IllegalStateException from the transaction is only printed, and the dialog then does
        // not appear.
        FragmentTransaction ft = null;
        try {
            ft = fragmentManager.beginTransaction();
            // The transaction is put on the back stack, so the back key pops it and removes the
            // dialog.
            ft.addToBackStack(null);
            show(ft, dialogTAG);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String dialogTAG) {
        // If this instance is already added, it is dismissed first so that super.show adds it
        // again instead of adding it twice.
        if (isAdded()) {
            dismiss(); // Already displayed. so dismiss
        }
        return super.show(fragmentTransaction, dialogTAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is notified only while the fragment is still attached.
        if(dismissListener != null && isAdded()){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity against the fields set in onCreateView; with no
        // exitListener set, every button does nothing.
        if (view == goingText) {
            // 继续点播
            if (exitListener != null) {
                exitListener.onContinuePlay();
            }
        }
        else if (view == exitText) {
            //退出播放
            if (exitListener != null) {
                exitListener.onExit();
            }
        }
        else if (view == nextText) {
            //下一个
            if (exitListener != null) {
                exitListener.onNext();
            }
        }
    }

    public void setExitVo(ResVo vo) {
        this.resVo = vo;
    }

    public void setPlaylistSize(int size) {
        this.playlistSize = size;
    }

    /**
     * Example with auto recommend: a call with key A stores A, clears the cache and sends a
     * request. A second call with A after success reuses the cached list with no request. A call
     * with B while A is pending changes recommendKey, so A's reply is dropped in handleResponse.
     */
    public void loadRecommend(String pageId, String key) {

        if (TestCommon.IsAutoRecommend) {
            //按当前资源拉取猜你喜欢，结果按key缓存
            if (TextUtils.isEmpty(key)) {
                return;
            }
            // A hit needs both the same key and a finished reply; while the reply is still
            // pending, a second request is sent.
            if (TextUtils.equals(recommendKey, key) && recommendResponse != null) {
                initRecycler(recommendResponse.getPb().getDataList());
                return;
            }
            recommendKey = key;
            // Clearing the cache here stops the previous key's list from being reused for the new
            // key.
            recommendResponse = null;
            new RecommendProcess().requestSimilar(ConstantCommon.project, key, 1, 20,  new ResponseCallback(ResListResponse.class) {
                @Override
                public void onError(Call error, Exception e, int resultCode) {
                    // A failure is only logged, and recommendResponse stays null, so the next call
                    // with the same key requests again.
                    Log.i(TAG, "onError: 猜你喜欢，网络请求失败");
                }
                @Override
                public void onSuccess(Object result) {
                    ResListResponse response = handleResponse((ResListResponse) result);
                    if (response == null) {
                        return;
                    }
                    // The reply is cached in handleResponse before this check, so a reply that
                    // arrives after the dialog was removed still fills the cache for the next
                    // showing.
                    if (isAdded()) {
                        initRecycler(response.getPb().getDataList());
                    }
                }
                protected ResListResponse handleResponse(ResListResponse response) {
                    if (response == null || response.getPb() == null || response.getPb().getDataList() == null) {
                        return null;
                    }
                    // key is the parameter captured by this callback, not the field, which may
                    // have changed since the request was sent.
                    if (!TextUtils.equals(recommendKey, key)) {
                        return null;
                    }
                    recommendResponse = response;
                    return recommendResponse;
                }
            });
        }
        else {
            //按页面配置拉取推荐，结果缓存
            if (pageResponse != null) {
                // A cached page is reused no matter which pageId is passed.
                initRecycler(pageResponse.getPage().getLayrecs());
                return;
            }
            new PageProcess(null).get(pageId, new ResponseCallback(PageResponse.class) {
                @Override
                public void onSuccess(Object result) {
                    PageResponse response = handlePage((PageResponse) result);
                    if (response == null) {
                        return;
                    }
                    initRecycler(response.getPage().getLayrecs());
                }
                protected PageResponse handlePage(PageResponse pageResponse) {
                    // A page without layrecs is not cached, so the next call requests again.
                    if (pageResponse.getPage() == null || pageResponse.getPage().getLayrecs() == null) {
                        return null;
                    }
                    VideoExitDialog.this.pageResponse = pageResponse;
                    return VideoExitDialog.this.pageResponse;
                }

            }, false);
        }
    }

    public <T> void initRecycler(List<T> data) {
        // A null or empty list leaves the current adapter, if any, in place.
        if (data == null || data.size() == 0) {
            return;
        }
        Log.i(TAG, "initRecycle: data.size()=>" + data.size());
        Log.i(TAG, "initRecycle: recycleView=>" + recyclerView);
        // A new adapter is made on every call and keeps the given list itself, not a copy of it.
        adapter = new RecommendAdapter(this, data);
        recyclerView.setAdapter(adapter);
    }

    private VideoExitListener exitListener;


    public void setExitListener(VideoExitListener listener) {
        this.exitListener = listener;
    }



    /**-----------Recycle adapter---------------**/

    static class RecommendAdapter<T> extends RecyclerView.Adapter {

        /**
         * This is the caller's list, so clear() also empties the cached response's list when the
         * data came from one.
         */
        List<T> items;
        VideoExitDialog dialog;

        RecommendAdapter(VideoExitDialog dialog, List<T> data) {
            this.dialog = dialog;
            this.items = data;
        }

        public void clear() {
            if (items == null) {
                return;
            }
            items.clear();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // There is only one view type, so viewType is passed on without being used.
            return createItemHolder(parent, viewType);
        }

        @NonNull
        public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_general_2, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
            bindItem((ItemViewHolder) holder, pos);
        }

        public void bindItem(@NonNull ItemViewHolder holder, int pos) {
            // A ResVo sets image, name and artist text, an ElementVo sets only image and
            // description, and any other type leaves the holder's views as they are.
            T item = items.get(pos);
            ResVo resVo = null;
            ElementVo eleVo = null;
            if (item instanceof ResVo) {
                resVo = (ResVo) item;
            }
            else if (item instanceof ElementVo) {
                eleVo = (ElementVo) item;
            }
            if (resVo != null) {
                ImageLoader.loadWithPlaceholder(resVo.getImage(), holder.imageView, R.mipmap.img_default, true);
                holder.nameText.setText(resVo.getName());
                holder.descText.setText(resVo.getArtistName());
            }
            if (eleVo != null) {
                ImageLoader.loadWithPlaceholder(eleVo.getImageVA(), holder.imageView, R.mipmap.img_default, true);
                holder.descText.setText(eleVo.getImgDesA());
            }

            // The same two listener objects serve every row; each looks up its row from the
            // clicked or focused view.
            holder.itemView.setOnFocusChangeListener(itemFocusListener);
            holder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        View.OnFocusChangeListener itemFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The holder is looked up through the dialog's grid, because the listener is
                // shared and holds no row of its own.
                ItemViewHolder holder = (ItemViewHolder) dialog.recyclerView.getChildViewHolder(view);
                if (holder != null) {
                    String nameStr = (String)holder.nameText.getText();
                    // Scrolling is switched only for text longer than 20 characters; for example a
                    // 25-character name scrolls while its row has focus.
                    if ( nameStr != null && nameStr.length() > 20) {
                        holder.nameText.setMyFocus(hasFocus);
                    }
                    String descStr = (String)holder.descText.getText();
                    if ( descStr != null && descStr.length() > 20) {
                        holder.descText.setMyFocus(hasFocus);
                    }
                }
            }
        };

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = dialog.recyclerView.getChildAdapterPosition(v);

                // The position is negative when the view is no longer bound to an adapter row.
                if (pos < 0) {
                    return;
                }
                T item = items.get(pos);
                ElementVo eleVo = null;
                ResVo resVo = null;
                if (item instanceof ResVo) {
                    resVo = (ResVo) item;
                }
                else {
                    // Any item that is not a ResVo is cast to ElementVo, so the list may hold only
                    // these two types.
                    eleVo = (ElementVo) item;
                }
                if (dialog.exitListener != null) {
                    // Exactly one of the two arguments is non-null, depending on the item's type.
                    dialog.exitListener.onItemClick(eleVo, resVo);
                }
            }
        };
    }


    /**
     * Holds the views of one item_general_2 row, found once per holder so that binding does not
     * search the view tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ScrollTextView nameText;
        ScrollTextView descText;
        ImageView badgeImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            nameText = itemView.findViewById(R.id.text_view_name);
            descText = itemView.findViewById(R.id.text_view);
            badgeImage = itemView.findViewById(R.id.iv_klaok);
        }
    }

}
