package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 晨检卫生-打分项: the item, its full mark and the score given to it.
 */
public class SanitationScoreItem implements Serializable {
    private String itemId; // 打分项id
    private String itemName; // 打分项名称
    private String fullMark; // 满分
    private String itemScore; // 分数

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getFullMark() {
        return fullMark;
    }

    public String getItemScore() {
        return itemScore;
    }

    public void setItemScore(String itemScore) {
        this.itemScore = itemScore;
    }
}
