package com.brivetor.lib_member.bean;

/**
 * Feedback problem.
 */
public class FeedBackVo {
    public int problemId;
    public String problem;
    public int flag;
}
