package com.xiao.teacher.bean;

/**
 * 卫生检查-可打分的场所 (tchSanitationPlaceV460 "list"). scoreId is empty while the place has no score for
 * the chosen time and type.
 */
public class SanitationGroupPlace {
    private String placeId; // 场所id
    private String scoreId; // 打分id
    private String placeName; // 场所名称
    private String className; // 负责班级
    private String score; // 扣分

    public String getPlaceId() {
        return placeId;
    }

    public String getScoreId() {
        return scoreId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getClassName() {
        return className;
    }

    public String getScore() {
        return score;
    }
}
