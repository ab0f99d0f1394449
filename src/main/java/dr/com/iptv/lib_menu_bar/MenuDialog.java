/*
 * Presents the same five-button layout as a Dialog styled by BaseDialog and reports clicks through
 * its own MenuCallback via DialogClickListener. The button fields are filled only in onCreate,
 * which Dialog runs when it is first shown, so they stay null until then.
 */
package dr.com.iptv.lib_menu_bar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brivetor.lxyy.R;

public class MenuDialog extends Dialog {

    

    private Button button_1;
    private Button button_2;
    private Button button_3;
    private Button button_4;
    private Button button_5;


    public MenuDialog(Context context) {
        super(context, R.style.BaseDialog);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_app_title_bottom);



        button_1 =  findViewById(R.id.button_1);
        button_2 =  findViewById(R.id.button_2);
        button_3 =  findViewById(R.id.button_3);
        button_4 =  findViewById(R.id.button_4);
        button_5 =  findViewById(R.id.button_5);





        // One listener instance, created during construction, serves all five buttons.
        button_1.setOnClickListener(clickListener);
        button_2.setOnClickListener(clickListener);
        button_3.setOnClickListener(clickListener);
        button_4.setOnClickListener(clickListener);
        button_5.setOnClickListener(clickListener);

    }

    View.OnClickListener clickListener =new DialogClickListener(this);



    public void setMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    MenuCallback menuCallback;

    /**
     * Mirrors AppTitleBottomView.MenuCallback but is a separate type, so an implementation of one
     * cannot be passed where the other is expected.
     */
    public interface MenuCallback {
        void onButton1Click();
        void onButton2Click();
        void onButton3Click();
        void onButton4Click();
        void onButton5Click();
    }

    public interface VisibilityListener{
        public void onShow();
        public void onHide();
    }

}
