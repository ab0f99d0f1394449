/*
 * Puts items with flag 0 before all others; items on the same side of that test, such as flags 1
 * and 2, compare equal.
 */
package app.feedback;

import com.brivetor.lib_member.bean.FeedBackVo;

import java.util.Comparator;

class FeedbackFlagComparator implements Comparator<FeedBackVo> {

    final FeedbackAdapter adapter;

    FeedbackFlagComparator(FeedbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(FeedBackVo oneself, FeedBackVo other) {
        return (oneself.flag == 0) ^ (other.flag == 0) ? (oneself.flag == 0 ? -1 : 1) : 0;
    }
}
