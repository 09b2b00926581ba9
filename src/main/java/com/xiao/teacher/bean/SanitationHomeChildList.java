package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 晨检卫生-一个场所最近一次的打分 (a row under SanitationHomeList.scoreList). An empty score means the
 * place has not been scored yet.
 */
public class SanitationHomeChildList implements Serializable {
    private String placeId; // 场所id
    private String scoreId; // 打分id
    private String placeName; // 场所名称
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

    public String getScore() {
        return score;
    }
}
