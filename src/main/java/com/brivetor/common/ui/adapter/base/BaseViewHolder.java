/*
 * Wraps a list row's root view and caches the child views it finds by id, so repeated lookups
 * during binding skip findViewById. Holders are made either by inflating a layout (create) or from
 * an existing view (fromView). The text and click helpers all go through getView.
 */
package com.brivetor.common.ui.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> viewCache;

    private BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.viewCache = new SparseArray<>();
    }

    /**
     * 加载列表项 View
     * @param context 上下文
     * @param layoutResId 列表项布局文件
     * @return BaseViewHolder
     */
    public static BaseViewHolder create(Context context, int layoutResId, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new BaseViewHolder(itemView);
    }

    public View getFooterView(){
        // The root must be a ViewGroup or this cast throws. The second child is returned as the
        // footer only when there are exactly two children; otherwise the result is null.
        ViewGroup rootGroup = (ViewGroup) rootView;
        if (rootGroup.getChildCount()==2){
            return rootGroup.getChildAt(1);
        }
        return null;
    }

    public static BaseViewHolder fromView(View itemView) {
        return new BaseViewHolder(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);

        if (view == null) {
            view = this.rootView.findViewById(viewId);
            // A view that is not found is cached as null, so the next call searches again. The
            // cast to T is unchecked and fails at the caller's assignment if the type is wrong.
            viewCache.put(viewId, view);
        }

        return (T) view;
    }

    public View getItemView() {
        return rootView;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextRes(int viewId, int textId) {
        ((TextView) getView(viewId)).setText(textId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
