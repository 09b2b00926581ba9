package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has the same shape as MoralityQuestionListDefault, but the child type is a static nested class
 * that also carries an int index and is built through a single full constructor. The outer object
 * holds id, name, question count, marker score and the child list. QuestionItems stays a
 * non-static inner class, so it still needs an enclosing instance.
 */
public class MoralityQuestionListDefaultForIndex implements Serializable {

    /**
     * evalContentId : 67a575fab9ce4ff3bf993404bb4f12f2
     * name : 卫生检查
     * qsCount : 2
     * markerScore : 10.0
     * childList : [{"trunkId":"e2762e4fd4bd5c1374df9f4cccb5ae92","evalContentId":"35ee52b5d66716ca68d184108fe04a2d","name":"单选题
     * 这是一道单选题---001","result":"已存在","statsNum":0,"allStatsNum":2},{"trunkId":"3d135f6a56e42d2f6fc36804656d0b98","evalContentId":"6a6705a0174aebd521d3fdfceb2ed83d","name":"多选题---002","result":"已存在","statsNum":0,"allStatsNum":1}]
     */

    private String evalContentId;
    private String name;
    /**
     * Text, and not derived from childList, so it can disagree with the list's size.
     */
    private String qsCount;
    /**
     * A string such as "10.0"; parse it before using it in arithmetic.
     */
    private String markerScore;
    private List<QuestionChildListForIndex> childList;

    public String getEvalContentId() {
        return evalContentId;
    }

    public void setEvalContentId(String evalContentId) {
        this.evalContentId = evalContentId;
    }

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

    public String getMarkerScore() {
        return markerScore;
    }

    public void setMarkerScore(String markerScore) {
        this.markerScore = markerScore;
    }

    public List<QuestionChildListForIndex> getChildList() {
        return childList;
    }

    public void setChildList(List<QuestionChildListForIndex> childList) {
        this.childList = childList;
    }

    /**
     * Static, so a child can be created without an outer MoralityQuestionListDefaultForIndex, and
     * serializing it writes only its own fields.
     */
    public static class QuestionChildListForIndex implements Serializable {

        private String evalContentId;
        private String name;
        private String result;
        private String statsNum;
        private String allStatsNum;
        /**
         * All options are held as one string, with no parsing in this class.
         */
        private String items;

        private String evaluate;
        private String url;
        private String trunkId;
        /**
         * A plain int, so it is 0 unless the constructor or setIndex gives another value; nothing
         * here checks that indexes are unique or in order.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * The only constructor, so the class has no no-argument constructor. The parameter order
         * differs from the field order: trunkId comes ninth, just before index. The nine String
         * parameters can be swapped without a compile error.
         */
        public QuestionChildListForIndex(String evalContentId, String name, String result, String statsNum, String allStatsNum,String items,String evaluate,String url,String trunkId,int index) {
            this.evalContentId = evalContentId;
            this.name = name;
            this.result = result;
            this.statsNum = statsNum;
            this.allStatsNum = allStatsNum;
            this.items = items;
            this.evaluate = evaluate;
            this.url = url;
            this.trunkId = trunkId;
            this.index = index;
        }

        public String getTrunkId() {
            return trunkId;
        }

        public void setTrunkId(String trunkId) {
            this.trunkId = trunkId;
        }

        public String getEvalContentId() {
            return evalContentId;
        }

        public void setEvalContentId(String evalContentId) {
            this.evalContentId = evalContentId;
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

    /**
     * Non-static, so each instance needs an enclosing MoralityQuestionListDefaultForIndex.
     */
    public class QuestionItems implements Serializable {
        private String option; //标签
        private String txt;
        /**
         * Starts false; only setCheck changes it.
         */
        private boolean isCheck = false;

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

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
