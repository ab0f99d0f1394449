/*
 * Handles a click on a recommended card in the exit dialog. It records the click in the activity's
 * PageOnclickRecordBean, jumps to the target given by the element's type and value, and then
 * dismisses the dialog.
 */
package com.brivetor.libmain.lxyyhome;

import app.dialog.BaseDialogFragment;

import com.dr.iptv.msg.vo.ElementVo;
import com.brivetor.common.base.PageJumper;
import com.brivetor.common.bean.PageOnclickRecordBean;
import com.brivetor.common.exit.viewpager.CardPagerAdapter;

class ExitPagerItemClickListener implements CardPagerAdapter.OnItemClickListener {
    final ExitDialogBinder binder;
    final BaseDialogFragment dialog;

    ExitPagerItemClickListener(ExitDialogBinder binder, BaseDialogFragment dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(int position) {
        // 采集点击记录
        ElementVo elementVo = (ElementVo) binder.list.get(position);
        // The button name appends 77 plus the position as digits, so position 0 gives adlxyy01077
        // and position 3 gives adlxyy01080.
        String num = "adlxyy010" + (77 + position);
        // The bean's name, label, type, value and position are all set before sendClickLog sends
        // it.
        PageOnclickRecordBean pageOnclickRecordBean = binder.owner.activity.getPageOnclickRecordBean();
        pageOnclickRecordBean.setButtonName(num);
        pageOnclickRecordBean.setButtonByName("首页_精选推荐_首页退出引流弹窗_平铺");
        pageOnclickRecordBean.setType(elementVo.eleType);
        pageOnclickRecordBean.setValue(elementVo.eleValue);
        pageOnclickRecordBean.setPosition(position);
        binder.owner.activity.baseRecorder.sendClickLog(pageOnclickRecordBean);

        // 跳转
        new PageJumper(binder.owner.activity).skipWithType(elementVo.eleType, elementVo.eleValue, 0);

        // 消除弹窗
        dialog.dismiss();
    }
}
