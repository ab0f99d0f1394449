/*
 * Shows a dialog whose layout a subclass picks and whose views it wires up, then sizes, places,
 * dims and animates the dialog's window when it starts. onCreate sets the no-title style and gets
 * the layout id from setUpLayoutId. onCreateView inflates that id, wraps the view in a
 * DialogViewHolder and passes it to bindView. The chainable setters only store values. initParams
 * reads them on each onStart, so a setter called while the dialog is showing takes effect at the
 * next start. A dismiss listener, if set, runs after the framework's own dismiss handling.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.brivetor.lxyy.R;

public abstract class BaseDialogFragment extends DialogFragment {
    @LayoutRes
    protected int layoutId;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Set in onAttach and used only to read screen metrics in initParams, so it is null until the
     * fragment is attached.
     */
    private Context context;
    private float dimAmount = 0.5F;
    /**
     * width and height default to 0, which initParams treats as margin-reduced width and
     * wrap-content height; a gravity of 0 leaves the window's own gravity alone.
     */
    private int width;
    private int height;
    private int gravity;
    private int marginLeft = 0;
    private int marginRight = 0;
    private int animStyle = 0;
    private boolean outCancel = true;
    private boolean showBottom;

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = this.dimAmount;
            if (this.showBottom) {
                // 80 is the value of Gravity.BOTTOM; showBottom wins over any gravity set with
                // setGravity.
                params.gravity = 80;
            } else if (this.gravity != 0) {
                params.gravity = this.gravity;
            }

            // 0: screen width minus margins, -1: full screen width, else the given width
            if (this.width == 0) {
                // Margins only count in this default case: a 1920-pixel screen with margins 40 and
                // 40 gives a width of 1840.
                params.width = getScreenWidth(this.context) - (this.marginLeft + this.marginRight);
            } else if (this.width == -1) {
                params.width = getScreenWidth(this.context);
            } else {
                params.width = this.width;
            }

            // 0: wrap content, -1: full screen height, else the given height
            if (this.height == 0) {
                // Any other value, including negatives such as -2 (the WRAP_CONTENT constant), is
                // passed through unchanged.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (this.height == -1) {
                params.height = getScreenHeight(this.context);
            } else {
                params.height = this.height;
            }

            if (this.animStyle != 0) {
                window.setWindowAnimations(this.animStyle);
            }

            // The edited attributes reach the window only through this call.
            window.setAttributes(params);
        }
        // Runs even when the window is null; false blocks both back-key and outside-touch cancel.
        this.setCancelable(this.outCancel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built, to take effect.
        this.setStyle(STYLE_NO_TITLE, R.style.BaseFragmentDialog);
        // The subclass must have its id ready by the time this runs, because onCreateView inflates
        // it.
        this.layoutId = this.setUpLayoutId();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here; the framework attaches the returned
        // view.
        View output = inflater.inflate(this.layoutId, container, false);
        DialogViewHolder holder = DialogViewHolder.wrap(output);
        // The fragment itself is passed so bindings can dismiss it or change it.
        this.bindView(holder, this);
        return output;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    public abstract void bindView(DialogViewHolder holder, BaseDialogFragment dialog);

    public abstract int setUpLayoutId();

    @Override
    public void onStart() {
        super.onStart();
        this.initParams();
    }


    public BaseDialogFragment setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseDialogFragment setDimAmount(@FloatRange(from = 0.0D, to = 1.0D) float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialogFragment setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialogFragment setMargin(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public BaseDialogFragment setOutCancel(boolean cancel) {
        this.outCancel = cancel;
        return this;
    }

    public BaseDialogFragment setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialogFragment setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseDialogFragment show(FragmentManager manager) {
        // The tag is the current time, so each call is added under a tag that differs from earlier
        // calls.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
