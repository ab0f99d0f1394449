/*
 * Lets callers configure a dialog without subclassing. setLayoutId stores the id that
 * setUpLayoutId returns, and bindView forwards to the binder set with setBinder. The layout id
 * survives in saved instance state, so a re-created dialog can inflate the same layout.
 */
package app.dialog;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConfigurableDialogFragment extends BaseDialogFragment {
    private DialogBinder binder;

    public static ConfigurableDialogFragment newInstance() {
        return new ConfigurableDialogFragment();
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseDialogFragment fragment) {
        // With no binder, the inflated layout is shown as it is, with no text or listeners set.
        if (this.binder != null) {
            this.binder.bind(holder, fragment);
        }

    }

    public ConfigurableDialogFragment setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public int setUpLayoutId() {
        return this.layoutId;
    }

    /**
     * A dialog that the framework re-creates gets its layout id back here; its binder is lost, so
     * it shows unbound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // This has to run before super.onCreate, which reads layoutId through setUpLayoutId.
            this.layoutId = savedInstanceState.getInt("layoutId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutId", this.layoutId);
    }

    public ConfigurableDialogFragment setBinder(DialogBinder binder) {
        this.binder = binder;
        return this;
    }
}
