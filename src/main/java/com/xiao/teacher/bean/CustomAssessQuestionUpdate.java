/*
 * Holds one group of questions from a quality evaluation, as it is edited and answered on screen.
 * The group carries its name, its top title and a question count, and it holds the questions
 * themselves. Each nested CustomAssessQuestionUpdateChild carries one question, its answer and the
 * state of its picture. The only logic here is in setChildList, which keeps the caller's list
 * itself, so the group and the caller share one list. Every other member only stores or returns a
 * field.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of questions of a quality evaluation as the earlier evaluation screens show it: its name,
 * the top title it is under, the number of questions and the questions.
 */
public class CustomAssessQuestionUpdate implements Serializable {

    private String name;
    private String qsCount;
    private String topTitle;
    /**
     * Null until setChildList is called, so readers must check for null before iterating.
     */
    private List<CustomAssessQuestionUpdateChild> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<CustomAssessQuestionUpdateChild> getChildList() {
        return childList;
    }

    /** takes the list itself (also a list of a kind of question, as AssessQuestionForList's) */
    @SuppressWarnings("unchecked")
    public void setChildList(List<? extends CustomAssessQuestionUpdateChild> childList) {
        // The unchecked cast lets a list of a subtype be held as a list of the base type. Because
        // the same list object is shared, adding a plain CustomAssessQuestionUpdateChild through
        // getChildList puts it into the caller's subtype list, and the caller then gets a
        // ClassCastException when it reads that element back.
        this.childList = (List<CustomAssessQuestionUpdateChild>) childList;
    }

    /**
     * A question: number, id, name, kind (questionType "0" options, "1" stars), options, the answer
     * (result, statsNum of allStatsNum stars), remark, description, its picture (url; haveUrl when it
     * came from the server, addNew when picked here, del when the server's one was removed, imgName
     * once uploaded) and the group it is in.
     */
    public static class CustomAssessQuestionUpdateChild implements Serializable {

        /**
         * Defaults to 0 until setIndex is called, so two unset questions cannot be told apart by
         * number.
         */
        private int index;
        private String titleId;
        private String name;
        private String questionType;
        private String result;
        /**
         * The group is Serializable, so every element of this list must be serializable too, or
         * writing the object throws NotSerializableException.
         */
        private List<AssessQuestionListDefault.AssessQuestionItems> optionList;
        /**
         * Star counts are kept as text. Comparing statsNum with allStatsNum needs both to be
         * parsed, and either may be null if it was never set.
         */
        private String statsNum;
        private String allStatsNum;
        private String items;
        private String evaluate;
        private String description;
        private String url;
        /**
         * haveUrl, addNew and del are three separate flags that all start false. Nothing here
         * keeps them consistent with each other or with url, so the code that sets them must keep
         * them in step.
         */
        private boolean haveUrl;
        private String groupName;
        /**
         * Set and returned as the same ArrayList object, so changes made through either reference
         * show in both.
         */
        private ArrayList<String> mSelectPath;
        private boolean addNew;
        private boolean del;
        /**
         * Null until setImgName is called.
         */
        private String imgName;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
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

        public List<AssessQuestionListDefault.AssessQuestionItems> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<AssessQuestionListDefault.AssessQuestionItems> optionList) {
            this.optionList = optionList;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isHaveUrl() {
            return haveUrl;
        }

        public void setHaveUrl(boolean haveUrl) {
            this.haveUrl = haveUrl;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public ArrayList<String> getmSelectPath() {
            return mSelectPath;
        }

        public void setmSelectPath(ArrayList<String> mSelectPath) {
            this.mSelectPath = mSelectPath;
        }

        public boolean isAddNew() {
            return addNew;
        }

        public void setAddNew(boolean addNew) {
            this.addNew = addNew;
        }

        public boolean isDel() {
            return del;
        }

        public void setDel(boolean del) {
            this.del = del;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }
    }
}
