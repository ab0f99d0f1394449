/*
 * Abstract fragment that fetches one page of content and hands it to a subclass. The page key and
 * a title-bar position come from the fragment arguments when the view is created, and the position
 * selects a title-bar view id for focusId. A request is sent only once the fragment is both
 * visible and has a key, so whichever of onCreateView or setUserVisibleHint comes last starts it.
 */
package app.ui.videomenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dr.iptv.msg.res.page.PageResponse;
import com.brivetor.common.base.BaseFragment;
import com.brivetor.process.PageProcess;

import java.util.List;

import app.util.Logger;

public abstract class BaseVideoMenuFragment extends BaseFragment
{

    protected PageResponse pageResponse;
    protected String pageValue;
    protected int position;
    protected int focusId;
    private List<Integer> focusIds;

    protected boolean viewCreated2;
    protected boolean visibleToUser;

    private String logTag = "VideoMenuFragmentABS : ";

    public BaseVideoMenuFragment()
    {
        // Five title-bar ids in a fixed order; index i is the bar for argument position i.
        focusIds   = new TitleBarIdList(this);
    }

    private void readArguments()
    {
        Bundle bundle = getArguments();
        // Reads the arguments once: after a key is read or a page is stored, a recreated view
        // skips this.
        if(pageResponse == null && TextUtils.isEmpty(pageValue) && bundle != null)
        {
            pageValue = bundle.getString("value");
            // -1 when the argument is absent, which leaves focusId at its default of 0.
            position = bundle.getInt("position", -1);
            selectFocusId(position);
            loadPage(pageValue);
        }
    }

    private void selectFocusId(int pos)
    {
        // Positions must be 0 to 4; the list holds five ids, so 5 or more throws
        // IndexOutOfBoundsException.
        if(pos >= 0)
            focusId = focusIds.get(pos).intValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Logger.log(logTag,"onCreateView: ");
        viewCreated2 = true;
        readArguments();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.log(logTag,"cancelRequest: ");

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Logger.log(logTag,"onDestroyView: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        Logger.log(logTag,"setUserVisibleHint: "+visibleToUser);
        // Tries again on every visibility change until a page is stored; when hidden,
        // visibleToUser is false and nothing is sent.
        loadPage(pageValue);
    }

    protected void loadPage(String value)
    {
        Logger.log(logTag,"initElementVoData: "+value);
        // Each call made before the reply arrives starts another request.
        if(visibleToUser && pageResponse == null && !TextUtils.isEmpty(value))
        {
            PageProcess pageProcess = new PageProcess(context);
            pageProcess.get(value, new PageCallback(this, PageResponse.class), false);
        }
    }

    /**
     * If an implementation leaves pageResponse null, every later loadPage sends a new request.
     */
    protected abstract void onPageLoaded(PageResponse pageresponse);
}
