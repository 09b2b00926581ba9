package com.xiao.teacher.bean;

import java.util.List;

/**
 * Groups one marker's scores: the marker's name, type, id and total score, a relation id, and the
 * per-item rows. markerScore is stored on its own and is not recomputed from rowList here.
 */
public class MoralEduTableScoreListBean {
    private String makerName; //评价人
    private String type; //校方‘SF’, 外部‘1’， 老师‘0’
    private String markerScore; //评价人的总分数
    private String relationId; //关联ID
    private String markerId; //评价人ID
    /**
     * Each row pairs a pitch id with the score this marker gave that item, both as strings.
     */
    private List<MoralEduTableSingleBean> rowList;

    public MoralEduTableScoreListBean() {
    }

    /**
     * Five String parameters come in a row, so swapping arguments still compiles and stores values
     * in the wrong fields.
     */
    public MoralEduTableScoreListBean(String makerName, String type, String markerScore, String relationId, String markerId, List<MoralEduTableSingleBean> rowList) {
        this.makerName = makerName;
        this.type = type;
        this.markerScore = markerScore;
        this.relationId = relationId;
        this.markerId = markerId;
        this.rowList = rowList;
    }

    public String getMakerName() {
        return makerName;
    }

    public void setMakerName(String makerName) {
        this.makerName = makerName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMarkerScore() {
        return markerScore;
    }

    public void setMarkerScore(String markerScore) {
        this.markerScore = markerScore;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public List<MoralEduTableSingleBean> getRowList() {
        return rowList;
    }

    public void setRowList(List<MoralEduTableSingleBean> rowList) {
        this.rowList = rowList;
    }
}
