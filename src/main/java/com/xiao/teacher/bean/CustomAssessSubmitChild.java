package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A question on the answer sheet of a quality evaluation: its number, kind (questionType "0" options,
 * "1" stars) and what was answered.
 */
public class CustomAssessSubmitChild implements Serializable {

    private int index;
    private String questionType;
    private String result;
    private String statsNum;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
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
