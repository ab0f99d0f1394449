package com.brivetor.libmain.autumn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.util.ImageLoader;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Elements of the themed song page. The element whose eleValue was handed in with setEleValue
 * is shown selected when bound; a click opens the element.
 */
public class ElementAdapter extends RecyclerView.Adapter<ElementAdapter.ElementViewHolder> {

    private List<ElementVo> data = new ArrayList<>();
    private String eleValue;

    public void setEleValue(String eleValue) {
        this.eleValue = eleValue;
    }

    public void setData(List<ElementVo> data) {
        this.data = data != null ? data : new ArrayList<ElementVo>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ElementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_autumn_element, parent, false);
        return new ElementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ElementViewHolder holder, int position) {
        final ElementVo vo = data.get(position);
        ImageLoader.loadUrl(vo.getImageVA(), holder.imageView, true);
        holder.textView.setText(vo.getImgDesA());
        holder.setFocused(eleValue != null && eleValue.equals(vo.getEleValue()));
        holder.focusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PageJumper(v.getContext()).skipWithType(vo.getEleType(), vo.getEleValue(), vo.getResType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ElementViewHolder extends RecyclerView.ViewHolder {
        final View focusView;
        final ImageView imageView;
        final TextView textView;

        ElementViewHolder(View itemView) {
            super(itemView);
            focusView = itemView.findViewById(R.id.ll_item_element);
            imageView = itemView.findViewById(R.id.image_view);
            textView = itemView.findViewById(R.id.text_view);
        }

        /**
         * Shows or clears the selected look of the card.
         */
        public void setFocused(boolean focused) {
            focusView.setSelected(focused);
        }

        public View getFocusView() {
            return focusView;
        }
    }
}
