package com.xiao.teacher.bean;

/**
 * A question of a quality evaluation as tchBeginEvaluateV460 gives it (a third-level title, and the
 * base of the upper levels): id and name, kind (questionType "0" options, "1" stars), options
 * (items, JSON text), the answer so far (result, statsNum of allStatsNum stars, realScore of
 * highestScore points), remark (evaluate), picture and description.
 */
public class AssessQuestionChildListDefault440 {

    private String titleId;
    private String name;
    private String questionType;
    private String result;
    private String items;
    private String statsNum;
    private String allStatsNum;
    private String evaluate;
    private String description;
    private String url;
    private String highestScore;
    private String realScore;

    public String getTitleId() {
        return titleId;
    }

    public String getName() {
        return name;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getResult() {
        return result;
    }

    public String getItems() {
        return items;
    }

    public String getStatsNum() {
        return statsNum;
    }

    public String getAllStatsNum() {
        return allStatsNum;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public String getRealScore() {
        return realScore;
    }
}
