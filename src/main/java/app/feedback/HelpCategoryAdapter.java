/*
 * A RecyclerView adapter for the help center's category menu, where each row shows one icon image.
 * It starts with three built-in icons, which resetData can replace. Focus handling for each row
 * lives in HelpCategoryFocusListener. That listener reads the colors, selectedPosition and
 * activity stored here, and writes selectedPosition back.
 */
package app.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.libpersoncenter.activity.HelpCenterActivity;
import com.brivetor.lxyy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 菜单形式的分类列表
 */
public class HelpCategoryAdapter extends RecyclerView.Adapter<HelpCategoryAdapter.HelpCategoryViewHolder> {

    private final List<Integer> iconResIds = new ArrayList<>();
    /**
     * Row that last took focus; it starts at 0, so focusing row 0 first does not call selectTab.
     */
    int selectedPosition;
    int focusColor;
    int defaultColor;
    HelpCenterActivity activity;

    public HelpCategoryAdapter(Context context) {
        // The context must be a HelpCenterActivity, or this cast throws ClassCastException.
        this.activity = (HelpCenterActivity) context;
        iconResIds.add(R.mipmap.img_hot_issue);
        iconResIds.add(R.mipmap.img_operate_issue);
        iconResIds.add(R.mipmap.img_device_connect);
        Resources resources = context.getResources();
        // Background for the focused row; defaultColor, transparent, restores rows that lose
        // focus.
        focusColor = resources.getColor(R.color.bule_00a8e6);
        defaultColor = resources.getColor(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return iconResIds.size();
    }

    public void resetData(List<Integer> category) {
        iconResIds.clear();
        // A null list leaves the menu empty rather than failing.
        if (category != null) {
            iconResIds.addAll(category);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HelpCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.line_text_view, parent, false);
        return new HelpCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpCategoryViewHolder holder, final int position) {
        int res = iconResIds.get(position);
        holder.getImageView().setImageResource(res);
        holder.container.setOnFocusChangeListener(new HelpCategoryFocusListener(this, holder, position));
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the icon shown in it.
        return position;
    }

    public class HelpCategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView imageItem;
        public ImageView image;

        public HelpCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rfl_container);
            imageItem = (ImageView) itemView.findViewById(R.id.rtl_imageitem);
            image = (ImageView) itemView.findViewById(R.id.rtl_image);
        }

        /**
         * Returns a value in [la, lb) from a fresh Random, or 0 when lb <= la; for example,
         * (1000000, 2000000) gives 1000000 to 1999999.
         */
        private int randomId(int la, int lb) {
            Random random = new Random();
            int result = 0;
            if (lb > la) {
                result = random.nextInt(lb - la) + la;
            }
            return result;
        }

        public void setImageVisible(boolean visible) {
            if (visible) {
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        }

        public ImageView getImageView() {
            return imageItem;
        }

        /**
         * Makes focus stop at the ends of the menu. Both sides are first reset to View.NO_ID (-1).
         * The first row then gets a random id and points left at itself, and the last row points
         * right at itself. With a single row (position 0 == lastPosition), the id just set is
         * reused, so left and right both point to that same view.
         */
        public void updateFocusIds(int position, int lastPosition) {
            container.setNextFocusRightId(-1);
            container.setNextFocusLeftId(-1);
            if (position == 0) {
                int id = randomId(1000000, 2000000);
                container.setId(id);
                container.setNextFocusLeftId(id);
            }
            if (position == lastPosition) {
                int id  = position == 0 ? container.getId() : randomId(1000000, 2000000);
                container.setId(id);
                container.setNextFocusRightId(id);
            }
        }
    }
}
