package com.xiao.teacher.bean;

import java.util.List;

/**
 * A group of answered questions of a quality evaluation (name, top title, number of questions),
 * with its questions numbered through the whole evaluation.
 */
public class AssessQuestionForList {

    private String name;
    private String qsCount;
    private String topTitle;
    private List<AssessQuestionChildForList> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQsCount() {
        return qsCount;
    }

    public void setQsCount(String qsCount) {
        this.qsCount = qsCount;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public List<AssessQuestionChildForList> getChildList() {
        return childList;
    }

    public void setChildList(List<AssessQuestionChildForList> childList) {
        this.childList = childList;
    }

    public static class AssessQuestionChildForList {

        private String titleId;
        private String questionType;
        private String name;
        private String result;
        private String statsNum;
        private String allStatsNum;
        private String items;
        private String evaluate;
        private String url;
        private String description;
        private int index;

        public AssessQuestionChildForList(String titleId, String questionType, String name, String result, String statsNum, String allStatsNum, String items, String evaluate, String url, String description, int index) {
            this.titleId = titleId;
            this.questionType = questionType;
            this.name = name;
            this.result = result;
            this.statsNum = statsNum;
            this.allStatsNum = allStatsNum;
            this.items = items;
            this.evaluate = evaluate;
            this.url = url;
            this.description = description;
            this.index = index;
        }

        public String getTitleId() {
            return titleId;
        }

        public String getQuestionType() {
            return questionType;
        }

        public String getName() {
            return name;
        }

        public String getResult() {
            return result;
        }

        public String getStatsNum() {
            return statsNum;
        }

        public String getAllStatsNum() {
            return allStatsNum;
        }

        public String getItems() {
            return items;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }

        public int getIndex() {
            return index;
        }
    }
}
