/*
 * Full-screen dialog fragment shown when leaving playback. It offers continue, exit and next
 * buttons plus a horizontal row of recommended items. onCreateView wires the buttons and calls
 * loadRecommend, which, depending on TestCommon.IsAutoRecommend, either requests resources similar
 * to the exiting resource's code or loads a fixed page's layout records. The callbacks cache the
 * response on this fragment and call showItems, which installs a new ExitItemAdapter. Button and
 * item clicks go through the ExitDialogController, and dismissal is reported to a listener the
 * controller supplies.
 */
package com.brivetor.videoplay.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.process.RecommendProcess;

import com.dr.iptv.msg.res.page.PageResponse;
import com.dr.iptv.msg.res.res.ResListResponse;
import com.dr.iptv.msg.vo.ElementVo;
import com.dr.iptv.msg.vo.ResVo;
import com.brivetor.common.constant.ConstantCommon;
import com.brivetor.common.constant.TestCommon;
import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;
import com.brivetor.process.PageProcess;
import com.brivetor.process.constant.ConstantValue;

import java.util.List;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoHorizontalGridView;

public class VideoExitDialog extends DialogFragment implements View.OnClickListener {
    static String TAG = "i";

    TextView exitText;
    TextView goingText;
    TextView nextText;
    /**
     * Replaced on each showItems call, and holds the ResVo or ElementVo list currently shown.
     */
    ExitItemAdapter itemAdapter;
    PrisazoHorizontalGridView recyclerView;

    /**
     * Resource being exited; its code keys the similar-resources request, and without it nothing
     * is loaded.
     */
    ResVo exitResVo;
    /**
     * Cached page from the non-automatic path; once set, later loads reuse it and skip the
     * request.
     */
    PageResponse pageResponse;
    ExitDialogController controller;
    /**
     * Cached similar-resources reply, reused when the next source code equals recommendKey.
     */
    ResListResponse recommendResponse;
    TextView hintText;
    View rootView;
    DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by the controller before showing; the next button is visible only when the count is
     * above 1.
     */
    int recommendCount = 0;

    /**
     * Source code of the latest similar-resources request; ResListCallback compares against it to
     * ignore replies for an earlier code.
     */
    String recommendKey;

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();//获取窗口对象
        if (window == null) {
            return;
        }

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setGravity(Gravity.CENTER);//居中
        // The window's layout is widened to fill the screen in both directions, and touching
        // outside the content cancels the dialog.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度填充窗口
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;//高度填充窗口
        window.setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity. Continue only dismisses, exit leaves the player, and
        // next goes to the neighbouring item; each acts only when a controller is set.
        if (v == goingText) {
            if (controller != null) {
                controller.dismissDialog();
            }
        } else if (v == exitText) {
            if (controller != null) {
                controller.exitPlayback();
            }
        } else if (v == nextText) {
            if (controller != null) {
                controller.keepPlaying();
            }
        }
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
        // For example, a count of 2 shows the next button, while 0 or 1 hides it.
        if (recommendCount > 1) {
            nextText.setVisibility(View.VISIBLE);
        } else {
            nextText.setVisibility(View.GONE);
        }
        // The hint text matches whichever source fills the row.
        if (TestCommon.IsAutoRecommend) {
            hintText.setText(R.string.video_exit_recommend);
        } else {
            hintText.setText(R.string.video_exit_hint);

        }
        // Without an exiting resource, nothing is loaded on either path and the row stays empty.
        if (exitResVo != null) {
            loadRecommend(ConstantCommon.VideoPlayExitPageId, exitResVo.getCode());
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards only if isAdded() still holds after super.onDismiss has run.
        if (dismissListener != null) {
            if (isAdded()) {
                dismissListener.onDismiss(dialog);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts initial focus on the exit button each time the dialog resumes.
        exitText.requestFocus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with Theme_Dialog; onViewCreated and onActivityCreated then make the
        // window frameless and full screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Removes the title, sets the window full screen and gives it a transparent background
            // (ARGB 0).
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Shows through a transaction added to the back stack. An IllegalStateException, such as
        // one from committing after state was saved, is printed and the dialog is not shown.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.addToBackStack(null);
            show(ft, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void loadRecommend(String pageId, String sourceCode) {
        // The automatic path fetches resources similar to sourceCode; the other path loads the
        // page given by pageId and ignores sourceCode.
        if (TestCommon.IsAutoRecommend) {
            // An empty code skips loading entirely, and any earlier list stays.
            if (TextUtils.isEmpty(sourceCode)) {
                return;
            }
            // The same code with a cached reply is shown again without a request. For example,
            // reopening for code A after its reply arrived reuses it, while opening for code B
            // clears the cache and requests again.
            if (TextUtils.equals(recommendKey, sourceCode) && recommendResponse != null) {
                showItems(recommendResponse.getPb().getDataList());
                return;
            }
            // Key and cache are reset before the callback is built, so the callback captures the
            // new key and late replies for the old code are discarded.
            recommendKey = sourceCode;
            recommendResponse = null;
            new RecommendProcess().requestSimilar(ConstantValue.project, sourceCode, 1, 20,
                    new ResListCallback(VideoExitDialog.this, ResListResponse.class));
        } else {
            // Once a page is cached, it is reused for any pageId.
            if (pageResponse != null) {
                showItems(pageResponse.getPage().getLayrecs());
                return;
            }
            new PageProcess(null).get(pageId, new PageResponseCallback(VideoExitDialog.this, PageResponse.class), false);
        }
    }

    public void setExitResVo(ResVo exitResVo) {
        this.exitResVo = exitResVo;
    }

    public <T> void showItems(List<T> data) {
        // Null or empty data leaves the current adapter in place.
        if (data == null || data.size() == 0) {
            return;
        }
        Log.i(TAG, "initRecycle: data.size()=>" + data.size());
        Log.i(TAG, "initRecycle: recycleView=>" + recyclerView);
        // A new adapter is built on each call, so the row shows exactly the given list and focus
        // and click handling start fresh.
        itemAdapter = new ExitItemAdapter<T>(this, data);
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * 已添加时先关闭，再重新显示
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (isAdded()) {
            dismiss();
        }
        return super.show(transaction, tag);
    }


    public void setController(ExitDialogController controller) {
        this.controller = controller;
    }

    /**
     * Generic adapter over ResVo or ElementVo items. One focus listener and one click listener are
     * shared by all rows, and each looks up its row from the view it receives.
     */
    static class ExitItemAdapter<T> extends RecyclerView.Adapter<ExitItemViewHolder> {
        VideoExitDialog exitDialog;
        List<T> items;
        View.OnFocusChangeListener focusListener = new ItemFocusListener(this);
        View.OnClickListener clickListener = new ItemClickListener(this);

        ExitItemAdapter(VideoExitDialog exitDialog, List<T> items) {
            this.exitDialog = exitDialog;
            this.items = items;
        }

        /**
         * items is the list passed to the constructor, so clearing it also empties that caller's
         * list.
         */
        public void clear() {
            if (items == null) {
                return;
            }
            items.clear();
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }


        @NonNull
        @Override
        public ExitItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_2, parent, false);
            return new ExitItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ExitItemViewHolder holder, int position) {
            // ResVo rows get image, name and artist; ElementVo rows get image and description
            // only. Items of other types bind no content but still receive the listeners.
            Object item = items.get(position);
            ResVo res = null;
            ElementVo ele = null;
            if (item instanceof ResVo) {
                res = (ResVo) item;
            } else if (item instanceof ElementVo) {
                ele = (ElementVo) item;
            }
            if (res != null) {
                // img_default is shown as the placeholder while the image loads.
                ImageLoader.loadWithPlaceholder(res.getImage(), holder.imageView, R.mipmap.img_default, true);
                holder.nameText.setText(res.getName());
                holder.descText.setText(res.getArtistName());
            }
            if (ele != null) {
                ImageLoader.loadWithPlaceholder(ele.getImageVA(), holder.imageView, R.mipmap.img_default, true);
                holder.descText.setText(ele.getImgDesA());
            }
            // The adapter's shared listener instances are reattached on every bind, including to
            // recycled views.
            holder.itemView.setOnFocusChangeListener(focusListener);
            holder.itemView.setOnClickListener(clickListener);
        }

    }

    /**
     * Name and description are ScrollTextViews so ItemFocusListener can call setMyFocus on them.
     */
    static class ExitItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView badgeImage;
        ScrollTextView descText;
        ScrollTextView nameText;

        public ExitItemViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            nameText = view.findViewById(R.id.text_view_name);
            descText = view.findViewById(R.id.text_view);
            badgeImage = view.findViewById(R.id.iv_klaok);
        }
    }
}
