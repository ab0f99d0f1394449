/*
 * Builds ClickRecordBean objects for fixed slots by reading each slot's id and display name from
 * string resources at call time. Each getter follows the same steps: get the Application from
 * AppCommon.getInstance(), read two strings, and wrap them in a new bean. Nothing is cached, so
 * each call does two resource lookups and returns a fresh object. formatId covers positional
 * slots, building ids under ActivityRegistry.adPrefix plus "03".
 */
package app.clickrecord;

import android.app.Application;

import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.R;

/**
 * 从字符串资源读取各运营位的id和名称
 */
public class AdClickRecords {
    public String tlyId = "tly";
    /**
     * Captured when the instance is created, so changing adPrefix afterwards does not affect
     * instances that already exist.
     */
    private String idPrefix = ActivityRegistry.adPrefix + "03";

    /**
     * Id and name come from the resource pair tly and tly_name, so editing those strings changes
     * what is recorded without touching this code.
     */
    public ClickRecordBean getTlyRecord() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.tly);
        String name = application.getResources().getString(R.string.tly_name);
        return new ClickRecordBean(id, name);
    }

    /**
     * Same steps as getTlyRecord. Resource names mirror the method name, so adding a slot means
     * adding both strings and another getter of this shape.
     */
    public ClickRecordBean getAdlxyy03026Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03026);
        String name = application.getResources().getString(R.string.adlxyy03026_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03022Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03022);
        String name = application.getResources().getString(R.string.adlxyy03022_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getJcsxxRecord() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.jcsxx);
        String name = application.getResources().getString(R.string.jcsxx_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03025Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03025);
        String name = application.getResources().getString(R.string.adlxyy03025_name);
        return new ClickRecordBean(id, name);
    }

    /**
     * Resources are resolved in the current configuration on each call, so a localized name
     * resource yields the name for the active locale.
     */
    public ClickRecordBean getAdlxyy03001Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03001);
        String name = application.getResources().getString(R.string.adlxyy03001_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03027Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03027);
        String name = application.getResources().getString(R.string.adlxyy03027_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03023Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03023);
        String name = application.getResources().getString(R.string.aadlxyy03023_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03021Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03021);
        String name = application.getResources().getString(R.string.adlxyy03021_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03015Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03015);
        String name = application.getResources().getString(R.string.adlxyy03015_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03007Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03007);
        String name = application.getResources().getString(R.string.adlxyy03007_name);
        return new ClickRecordBean(id, name);
    }

    public ClickRecordBean getAdlxyy03024Record() {
        Application application = AppCommon.getInstance();
        String id = application.getResources().getString(R.string.adlxyy03024);
        String name = application.getResources().getString(R.string.adlxyy03024_name);
        return new ClickRecordBean(id, name);
    }

    /**
     * Example with the default prefix: position 7 and length 30 give "adlxyy03007", while position
     * 40 and length 30 clamp to "adlxyy03030".
     */
    public String formatId(int position, int length) {
        return IdFormatter.formatId(position, length, idPrefix);
    }
}
