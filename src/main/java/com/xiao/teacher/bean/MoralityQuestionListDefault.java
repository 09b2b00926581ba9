package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one evaluation content with its child questions: id, name, question count, marker
 * score and a childList of QuestionChildList. Both nested types are non-static inner classes, so
 * each instance is tied to an enclosing MoralityQuestionListDefault. Each child's options are kept
 * in its items field as a single String, separate from QuestionItems, which models one option with
 * a checked flag.
 */
public class MoralityQuestionListDefault implements Serializable{



    /**
     * evalContentId : 67a575fab9ce4ff3bf993404bb4f12f2
     * name : 卫生检查
     * qsCount : 2
     * childList : [{"evalContentId":"35ee52b5d66716ca68d184108fe04a2d","name":"单选题--?","result":"已存在","statsNum":0,"allStatsNum":2},{"evalContentId":"6a6705a0174aebd521d3fdfceb2ed83d","name":"多选题--?asd","result":"已存在","statsNum":0,"allStatsNum":1}]
     */

    private String evalContentId;
    private String name;
    /**
     * The question count is text; it is not derived from childList, so the two can differ.
     */
    private String qsCount;
    /**
     * Not part of the sample payload above, so it stays null when the source omits it.
     */
    private String markerScore;
    private List<QuestionChildList> childList;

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

    public List<QuestionChildList> getChildList() {
        return childList;
    }

    public void setChildList(List<QuestionChildList> childList) {
        this.childList = childList;
    }

    /**
     * Non-static, so a child exists only through an outer instance, for example outer.new
     * QuestionChildList(). Because it is Serializable, serializing a child also writes the outer
     * object with its whole childList.
     */
    public class QuestionChildList implements Serializable {





        /**
         * trunkId : e2762e4fd4bd5c1374df9f4cccb5ae92
         * evalContentId : 35ee52b5d66716ca68d184108fe04a2d
         * name : 单选题--?
         * result : 已存在
         * statsNum : 0
         * allStatsNum : 2
         */

        private String trunkId;
        private String evalContentId;
        private String name;
        private String result;
        /**
         * Both counts are strings, so any arithmetic, such as statsNum over allStatsNum, needs
         * parsing first and must handle null when a field is absent.
         */
        private String statsNum;
        private String allStatsNum;

        /**
         * Holds all options as one string with no parsing here; turning it into option objects is
         * left to the caller.
         */
        private String items;
        private String evaluate;
        private String url;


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
     * Non-static like QuestionChildList, so creating one also needs an enclosing
     * MoralityQuestionListDefault.
     */
    public class QuestionItems implements Serializable {
        private String option; //标签
        private String txt;
        /**
         * Starts unchecked; setCheck is the only thing that changes it.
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
