/*
 * Produces click-record beans for the 02 group: each record method reads a code string and its
 * matching name string from the app's resources and pairs them in a new ClickRecordBean. Nothing
 * is cached, so every call does two resource lookups on the Application returned by
 * AppCommon.getInstance and returns a fresh bean. buildCode works apart from the record methods:
 * it formats a code from numbers with this class's prefix instead of reading a resource.
 */
package app.clickrecord;

import android.app.Application;

import com.brivetor.common.bean.vo.ClickRecordBean;
import com.brivetor.common.ui.application.AppCommon;
import com.brivetor.lxyy.R;

public class ClickRecords02 {
    /**
     * Concatenated per instance from ActivityRegistry.adPrefix when the object is constructed, so
     * it reflects adPrefix as it was at that moment.
     */
    private String codePrefix = ActivityRegistry.adPrefix + "02";
    /**
     * Public and mutable; it matches the resource pair read by recordClsd, but no method in this
     * class reads the field.
     */
    public String categoryKey = "clsd";

    /**
     * The two resource names differ only by the _name suffix, so the code and label come from the
     * same entry; a renamed resource fails to compile rather than yielding a mismatched pair.
     */
    public ClickRecordBean recordAd02017() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02017);
        String name = app.getResources().getString(R.string.adlxyy02017_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02014() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02014);
        String name = app.getResources().getString(R.string.adlxyy02014_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02041() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02041);
        String name = app.getResources().getString(R.string.adlxyy02041_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02007() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02007);
        String name = app.getResources().getString(R.string.adlxyy02007_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02037() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02037);
        String name = app.getResources().getString(R.string.adlxyy02037_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02040() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02040);
        String name = app.getResources().getString(R.string.adlxyy02040_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * The methods are not ordered by number and each stands alone, so a new entry means copying
     * this pattern with the new pair of resource IDs.
     */
    public ClickRecordBean recordAd02001() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02001);
        String name = app.getResources().getString(R.string.adlxyy02001_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02042() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02042);
        String name = app.getResources().getString(R.string.adlxyy02042_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02038() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02038);
        String name = app.getResources().getString(R.string.adlxyy02038_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02006() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02006);
        String name = app.getResources().getString(R.string.adlxyy02006_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02036() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02036);
        String name = app.getResources().getString(R.string.adlxyy02036_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * Unlike the numbered methods, this reads the category-level pair named like categoryKey
     * rather than a numbered entry.
     */
    public ClickRecordBean recordClsd() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.clsd);
        String name = app.getResources().getString(R.string.clsd_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02023() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02023);
        String name = app.getResources().getString(R.string.adlxyy02023_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02031() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02031);
        String name = app.getResources().getString(R.string.adlxyy02031_name);
        return new ClickRecordBean(code, name);
    }

    public ClickRecordBean recordAd02039() {
        Application app = AppCommon.getInstance();
        String code = app.getResources().getString(R.string.adlxyy02039);
        String name = app.getResources().getString(R.string.adlxyy02039_name);
        return new ClickRecordBean(code, name);
    }

    /**
     * Pure string formatting with no resource access: zoneId and idx go straight to IdFormatter
     * with this instance's prefix, so two objects built under different adPrefix values can return
     * different codes for the same numbers.
     */
    public String buildCode(int zoneId, int idx) {
        return IdFormatter.formatId(zoneId, idx, codePrefix);
    }
}
