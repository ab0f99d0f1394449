/*
 * Supplies click records for prefix "xsyy02". formatId builds positional ids, and each getter
 * reads a fixed id and name from string resources into a new ClickRecordBean.
 */
package app.clickrecord;

import android.app.Application;

import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.R;

public class XsyyClickRecords {
    private String prefix = "xsyy";
    private String singlePagePrefix = prefix + "02";

    /**
     * formatId(4, 10) returns "xsyy02004". Positions at or past length are clamped to length.
     */
    public String formatId(int position, int length) {
        return IdFormatter.formatId(position, length, singlePagePrefix);
    }

    /**
     * Resolves both strings on every call through the Application from AppCommon.getInstance(), so
     * nothing is cached between calls.
     */
    public ClickRecordBean getXsyy02005Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.xsyy02005);
        String name = application.getResources().getString(R.string.xsyy02005_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getXsyy02001Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.xsyy02001);
        String name = application.getResources().getString(R.string.xsyy02001_name);
        return new ClickRecordBean(id, name);
    }


}
