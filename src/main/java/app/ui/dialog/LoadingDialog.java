/*
 * Progress dialog built in code rather than from a layout file: a vertical LinearLayout with a
 * spinner above a line of text, using the dialog_custom style by default. The constructor stores
 * the context and builds the view at once, so setMessage works right after construction.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivetor.process.R;

public class LoadingDialog extends Dialog {
    private TextView messageView;
    private Context context;

    public LoadingDialog(Context context) {
        this(context, R.style.dialog_custom);
    }

    /**
     * 初始化layout
     */
    private void initLayout() {
        //创建整层layout
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);

        //创建进度条
        ProgressBar progressBar = new ProgressBar(context);
        linearLayout.addView(progressBar);

        //创建message
        TextView message = new TextView(context);
        messageView = message;
        linearLayout.addView(messageView);

        // Lets the back key cancel the dialog, which fires any OnCancelListener, such as the one
        // HttpHelper adds to cancel requests.
        setCancelable(true);

        setContentView(linearLayout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // initLayout builds its views from this.context, so the field has to be set before
        // initLayout is called.
        if (this.context == null) {
            this.context = context;
        }
        initLayout();
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
