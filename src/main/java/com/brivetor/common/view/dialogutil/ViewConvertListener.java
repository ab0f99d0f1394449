package com.brivetor.common.view.dialogutil;

import java.io.Serializable;

public interface ViewConvertListener extends Serializable {
    /**
     * Computed when the interface is initialized, so it differs between process runs.
     */
    long serialVersionUID = System.currentTimeMillis();

    /**
     * 初始化控件
     *
     * @param view   holder
     * @param dialog base
     */
    void convertView(ViewHolder view, BaseFragmentDialog dialog);

}
