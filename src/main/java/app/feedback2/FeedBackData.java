/*
 * Mutable holder for one feedback problem: fillFrom copies its flag, text and id from a
 * FeedBackVo, and enabled starts out true.
 */
package app.feedback2;

import com.brivetor.lib_member.bean.FeedBackVo;

public class FeedBackData {

    public boolean enabled = true;

    public int flag;
    public String problem;
    public int problemId;

    public FeedBackData() {

    }

    public void fillFrom(FeedBackVo feedBackVo) {
        flag = feedBackVo.flag;
        problem = feedBackVo.problem;
        problemId = feedBackVo.problemId;
    }
}
