/*
 * Holds the image, scrolling name and container views of one image-and-text grid item. The
 * container's focus listener, set once here, turns the name's scrolling on and off through
 * setMyFocus. getTextView hands out that same ScrollTextView typed as a TextView.
 */
package app.home.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.common.ui.view.ScrollTextView;
import com.brivetor.lxyy.R;

public class ImageTextViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private ScrollTextView nameView;
    private View container;

    public ImageTextViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.iv_image);
        nameView = itemView.findViewById(R.id.tv_name);
        container = itemView.findViewById(R.id.gfl_container);
        container.setOnFocusChangeListener((view, hasFocus) -> nameView.setMyFocus(hasFocus));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return nameView;
    }

    public View getContainer() {
        return container;
    }
}
