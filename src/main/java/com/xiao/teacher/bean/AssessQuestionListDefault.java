/*
 * Models an assessment questionnaire as a top title over a list of AssessTrunkList sections, each
 * with a name, a question count and its AssessChildListDefault questions, while
 * AssessQuestionItems carries one option with a checked flag. Every class implements Serializable,
 * and the three nested classes are non-static, so serializing one of them also writes its
 * enclosing AssessQuestionListDefault.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class AssessQuestionListDefault implements Serializable{

    private String topTitle;
    /**
     * Null until setTrunkList runs; the setter stores the passed list itself, not a copy.
     */
    private List<AssessTrunkList> trunkList;

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public List<AssessTrunkList> getTrunkList() {
        return trunkList;
    }

    public void setTrunkList(List<AssessTrunkList> trunkList) {
        this.trunkList = trunkList;
    }

    /**
     * 层级
     */
    public class AssessTrunkList implements Serializable{
        private String name;
        /**
         * qsCount is text kept apart from childList, and nothing here keeps it equal to
         * childList.size(), so a parsed count can disagree with the rows present.
         */
        private String qsCount;
        private List<AssessChildListDefault> childList;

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

        public List<AssessChildListDefault> getChildList() {
            return childList;
        }

        public void setChildList(List<AssessChildListDefault> childList) {
            this.childList = childList;
        }

    }

    /**
     * 题目选项
     */
    public class AssessQuestionItems implements Serializable{

        private String option;
        private String txt;

        /**
         * Defaults to false and changes only through setCheck, never from option or txt; the
         * accessors are isCheck and setCheck rather than getIsCheck.
         */
        private boolean isCheck;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public boolean isCheck()
        {
            return isCheck;
        }

        public void setCheck(boolean check)
        {
            isCheck = check;
        }
    }

    /**
     * 题目信息
     */
    public class AssessChildListDefault implements Serializable{
        private String description;
        private String questionType;
        private String titleId;
        private String name;
        /**
         * result is stored as received text; nothing here checks it against the options in items.
         */
        private String result;
        /**
         * Both counts are Strings, so any arithmetic needs parsing with a guard, since
         * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text.
         */
        private String statsNum;
        private String allStatsNum;
        /**
         * items is a single String, not a list of AssessQuestionItems; nothing in this file
         * converts between the two forms.
         */
        private String items;
        private String evaluate;
        private String url;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getAllStatsNum() {
            return allStatsNum;
        }

        public void setAllStatsNum(String allStatsNum) {
            this.allStatsNum = allStatsNum;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
