/*
 * Pairs a scored item's id with its score, both as strings with no checks;
 * MoralEduTableScoreListBean holds these in its rowList, one per scored item.
 */
package com.xiao.teacher.bean;

public class MoralEduTableSingleBean {
    private String pitchId; //单个事件ID
    private String singleScore; //单个事件评分

    public MoralEduTableSingleBean() {
    }

    public MoralEduTableSingleBean(String pitchId, String singleScore) {
        this.pitchId = pitchId;
        this.singleScore = singleScore;
    }

    public String getPitchId() {
        return pitchId;
    }

    public void setPitchId(String pitchId) {
        this.pitchId = pitchId;
    }

    public String getSingleScore() {
        return singleScore;
    }

    public void setSingleScore(String singleScore) {
        this.singleScore = singleScore;
    }
}
