/*
 * A full-size frame that holds the five-button menu bar layout. It connects every button to one
 * shared click listener and exposes the buttons through getters. Each constructor calls initView,
 * which inflates the layout through createView and installs it as the frame's only child. Clicks
 * go through MenuClickListener to whatever MenuCallback was set last. A Back key press asks the
 * AppView host, set from outside through setAppViewManager, to hide the bar; until a host is set,
 * Back passes through to the default handling.
 */
package dr.com.iptv.lib_menu_bar;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.brivetor.common.constant.UserConfig;
import com.brivetor.lxyy.R;

public class AppTitleBottomView extends FrameLayout {


    private static String TAG = AppTitleBottomView.class.getSimpleName();
    private View rootView;
    private AppView appViewManager;

    private Button button_1;
    private Button button_2;
    private Button button_3;
    private Button button_4;
    private Button button_5;

    private LinearLayout ll_4;
    private LinearLayout ll_5;

    public AppTitleBottomView(@NonNull Context context) {
        super(context);
        initView();
    }




    /**
     * Returns true, meaning the key was consumed, only when a host is attached; with no host, Back
     * falls through to the normal dispatch.
     */
    private boolean handleBack() {
        if (appViewManager != null) {
            appViewManager.hide();
            return true;
        }
        return false;
    }
    public  View createView(){

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own sizing is not applied; initView
        // supplies MATCH_PARENT params when adding it.
        rootView = inflater.inflate(R.layout.view_app_title_bottom,null);

        button_1 = rootView.findViewById(R.id.button_1);
        button_2 = rootView.findViewById(R.id.button_2);
        button_3 = rootView.findViewById(R.id.button_3);
        button_4 = rootView.findViewById(R.id.button_4);
        button_5 = rootView.findViewById(R.id.button_5);
        ll_4 = rootView.findViewById(R.id.ll_4);
        ll_5 = rootView.findViewById(R.id.ll_5);


        // The fourth button's row is made visible only for the OTT build; otherwise it keeps
        // whatever visibility the layout declares.
        if(UserConfig.isOttApp()){
            ll_4.setVisibility(VISIBLE);
        }




        // All five buttons share one listener, which tells them apart by view id.
        button_1.setOnClickListener(clickListener);
        button_2.setOnClickListener(clickListener);
        button_3.setOnClickListener(clickListener);
        button_4.setOnClickListener(clickListener);
        button_5.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key hides the menu bar when a manager is attached
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the down event of Back is handled here; its matching up event and all other
            // keys go to the normal FrameLayout dispatch.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (handleBack()) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public Button getButton_1() {
        return button_1;
    }

    public Button getButton_2() {
        return button_2;
    }

    public Button getButton_3() {
        return button_3;
    }

    public Button getButton_4() {
        return button_4;
    }

    public Button getButton_5() {
        return button_5;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
    public void setAppViewManager(AppView appView) {
        appViewManager = appView;
    }
    public void setMenuOnClickListener(MenuCallback menuOnClickListener) {
        this.menuListener = menuOnClickListener;
    }

    public void initView(){
        View view =createView();
        FrameLayout.LayoutParams frameLayoutParams =new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Clearing first means a repeated initView replaces the bar instead of stacking a second
        // copy; createView also rebinds the button fields to the new views.
        removeAllViews();
        this.addView(view,frameLayoutParams);
    }
    /**
     * Field initializers run right after the superclass constructor and before each constructor's
     * initView call, so this listener already exists when createView registers it.
     */
    OnClickListener clickListener =new MenuClickListener(this);


    /**
     * Read at click time by MenuClickListener; while it is null, clicks are ignored.
     */
    MenuCallback menuListener;

    /**
     * One callback per button, in button order.
     */
    public interface MenuCallback {
        void onButton1Click();

        void onButton2Click();

        void onButton3Click();

        void onButton4Click();

        void onButton5Click();
    }
    /**
     * Notified by the window managers right after the bar is added to or removed from the screen.
     */
    public interface VisibilityListener{
        public void onShow();
        public void onHide();
    }
    public interface MenuActionListener extends VisibilityListener{
        public void onSearch();
        public void onSettings();
        public void onExit();
    }


    //重写构造方法
    public AppTitleBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppTitleBottomView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AppTitleBottomView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
