/*
 * Holds the state of one question in a custom morality evaluation. It has the group, child,
 * position, result, statistics and URL fields of CustomAssessQuestion, plus a trunkId. Its option
 * list uses MoralityQuestionListDefault.QuestionItems. It has none of the delete, new-question,
 * type, description or root fields. The int fields start at 0, and the reference fields start at
 * null.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

//自编问题的第一步
public class CustomMoralityQuestion implements Serializable{

    private String allCount;

    private String groupContentId;

    private String groupName;

    /**
     * Defaults to 0, so an unset position reads the same as the first entry; this also applies to
     * index and childPosition.
     */
    private int groupPosition;

    private String childQuestionName;

    private String childContentId;

    private int index;

    private int childPosition;

    /**
     * A free String; unlike the assess variant, no set of allowed values is stated here.
     */
    private String result;

    /**
     * Statistics kept as Strings; parse them before comparing or summing.
     */
    private String statsNum;

    private String allStatsNum;

    private String evaluate;

    private String url;

    /**
     * Declared with its accessors before optionList; it is null until set.
     */
    private String trunkId;

    public String getTrunkId() {
        return trunkId;
    }

    public void setTrunkId(String trunkId) {
        this.trunkId = trunkId;
    }

    /**
     * Its element type differs from the one in CustomAssessQuestion's option list, so the two
     * lists cannot be assigned to each other.
     */
    private List<MoralityQuestionListDefault.QuestionItems> optionList;

    public String getGroupContentId() {
        return groupContentId;
    }

    public void setGroupContentId(String groupContentId) {
        this.groupContentId = groupContentId;
    }

    public String getChildContentId() {
        return childContentId;
    }

    public void setChildContentId(String childContentId) {
        this.childContentId = childContentId;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public String getChildQuestionName() {
        return childQuestionName;
    }

    public void setChildQuestionName(String childQuestionName) {
        this.childQuestionName = childQuestionName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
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

    public List<MoralityQuestionListDefault.QuestionItems> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<MoralityQuestionListDefault.QuestionItems> optionList) {
        this.optionList = optionList;
    }
}
