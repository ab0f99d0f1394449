/*
 * Handles the section-list response for WholeWonderfulActivity, first refreshing its title and
 * element adapters even when the response is null. With server sections, the row shows a synthetic
 * leading entry followed by those sections, and the fragment opens on that entry. If the response
 * has no sections, or on error, the row falls back to the activity's own sectList, secondIndex
 * resets to 0, and its first entry is opened.
 */
package com.brivetor.libmain.act;

import app.net.ResponseCallback;

import com.dr.iptv.msg.vo.SectVo;
import com.brivetor.common.bean.response.TagSectListResponse;

import java.util.ArrayList;
import java.util.List;

class SectListCallback extends ResponseCallback<TagSectListResponse> {
    final WholeWonderfulActivity activity;

    SectListCallback(WholeWonderfulActivity activity, Class<TagSectListResponse> tagSectListResponseClass) {
        super(tagSectListResponseClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(TagSectListResponse data) {
        if (activity.sectAdapter != null) {
            activity.sectAdapter.notifyDataSetChanged();
            if (activity.titleGridView != null) {
                // Posted 300 ms later so the refreshed row has been laid out before
                // ShowFirstLineTask looks up position 0.
                activity.titleGridView.postDelayed(new ShowFirstLineTask(this), 300);
            }

        }
        if (activity.elementAdapter != null) {
            activity.elementAdapter.notifyItemChanged(activity.thirdIndex);
        }
        if (data != null) {
            // Stored even when null; TitleAdapter later passes whether it is non-null as the last
            // showSectFragment flag, matching the true/false chosen below.
            activity.sects = data.getSects();
            if (data.getSects() != null) {
                List<SectVo> sects = new ArrayList<>();
                SectVo sect = new SectVo();
                sect.setName("全部");
                sects.add(sect);
                sects.addAll(data.getSects());
                activity.sectAdapter.setItems(sects);
                // Opens with the code of the synthetic first entry, which is never set here.
                activity.showSectFragment(activity.currentElement.getEleValue(), sects.get(0).getCode(), activity.firstIndex, activity.thirdIndex, true, true);
            } else {
                activity.secondIndex = 0;
                activity.sectAdapter.setItems(activity.sectList);
                activity.showSectFragment(activity.currentElement.getEleValue(), activity.sectList.get(0).getCode(), activity.firstIndex, activity.thirdIndex, true, false);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        activity.secondIndex = 0;
        activity.sectAdapter.setItems(activity.sectList);
        activity.showSectFragment(activity.currentElement.getEleValue(), activity.sectList.get(0).getCode(), activity.firstIndex, activity.thirdIndex, true, false);
        super.onError(e);
    }
}
