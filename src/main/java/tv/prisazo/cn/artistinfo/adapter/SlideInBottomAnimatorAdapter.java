package tv.prisazo.cn.artistinfo.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * New items slide up into place from half the list's height below.
 */
public class SlideInBottomAnimatorAdapter<VH extends RecyclerView.ViewHolder> extends AnimatorAdapter<VH> {

    private final RecyclerView recyclerView;

    public SlideInBottomAnimatorAdapter(RecyclerView.Adapter<VH> adapter, RecyclerView recyclerView) {
        super(adapter);
        this.recyclerView = recyclerView;
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", recyclerView.getMeasuredHeight() >> 1, 0)
        };
    }
}
