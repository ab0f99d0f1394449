/*
 * Immutable pair of an activity string and a name, both fixed at construction and read only
 * through getters.
 */
package com.brivetor.common.bean.vo;

public class ActivityBean {

    public ActivityBean(String activity, String name) {

        mActivity = activity;
        mName = name;
    }

    private final String mActivity;
    private final String mName;

    public String getActivity() {
        return mActivity;
    }

    public String getName() {
        return mName;
    }

}
