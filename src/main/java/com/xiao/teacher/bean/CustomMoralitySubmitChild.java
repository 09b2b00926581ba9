package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A question on the answer sheet of a moral evaluation: its number and what was answered (options
 * chosen, stars given).
 */
public class CustomMoralitySubmitChild implements Serializable {

    private int index;
    private String result;
    private String statsNum;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatsNum() {
        return statsNum;
    }

    public void setStatsNum(String statsNum) {
        this.statsNum = statsNum;
    }
}
