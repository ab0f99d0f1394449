/*
 * Produces click-record beans for the 04 group: each record method reads a code and a label string
 * from the app's resources and pairs them. buildCode adds numeric codes under this class's prefix.
 * Every call looks both strings up again and returns a new bean.
 */
package app.clickrecord;

import android.app.Application;

import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.R;

public class ClickRecords04 {
    /**
     * Built at construction from ActivityRegistry.adPrefix plus 04; buildCode is its only reader.
     */
    private String codePrefix = ActivityRegistry.adPrefix + "04";
    /**
     * Public field naming the category whose resource pair recordSyls reads.
     */
    public String categoryKey = "syls";

    public ClickRecordBean recordAd04029() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy04029);
        String name = app.getResources().getString(R.string.adlxyy04029_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * The category-level pair, read the same way as the numbered entries.
     */
    public ClickRecordBean recordSyls() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.syls);
        String name = app.getResources().getString(R.string.syls_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * The code and label come from the same entry's two resources, the second carrying the _name
     * suffix.
     */
    public ClickRecordBean recordAd04025() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy04025);
        String name = app.getResources().getString(R.string.adlxyy04025_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd04028() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy04028);
        String name = app.getResources().getString(R.string.adlxyy04028_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * This method and two others read resources whose names carry 03, not 04, so the codes they
     * return do not share this class's prefix.
     */
    public ClickRecordBean recordAd03001() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy03001);
        String name = app.getResources().getString(R.string.adlxyy03001_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd04030() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy04030);
        String name = app.getResources().getString(R.string.adlxyy04030_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd04026() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy04026);
        String name = app.getResources().getString(R.string.adlxyy04026_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd04024() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy04024);
        String name = app.getResources().getString(R.string.adlxyy04024_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd03015() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy03015);
        String name = app.getResources().getString(R.string.adlxyy03015_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd03007() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy03007);
        String name = app.getResources().getString(R.string.adlxyy03007_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * Each method uses whatever Application AppCommon.getInstance returns at call time.
     */
    public ClickRecordBean recordAd04027() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy04027);
        String name = app.getResources().getString(R.string.adlxyy04027_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * Formatting only: the result depends on zoneId, idx and the prefix fixed at construction,
     * with no resource lookup.
     */
    public String buildCode(int zoneId, int idx) {
        return IdFormatter.formatId(zoneId, idx, codePrefix);
    }
}
