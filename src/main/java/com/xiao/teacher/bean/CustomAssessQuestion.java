/*
 * Holds the state of one question in a custom assessment. It carries the group and child content
 * ids and names and the int positions that place the question in nested lists. It also carries the
 * picked result and the statistics strings, an attached material URL, and the type, description
 * and option list of added questions. The int fields start at 0, the booleans at false and the
 * rest at null. Because it is Serializable, Java serialization of an instance also needs every
 * object it holds, the option items included, to be serializable.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

//自编问题的第一步
public class CustomAssessQuestion implements Serializable {

    /**
     * A total kept as a String; parse it before using it as a number.
     */
    private String allCount;

    private String groupContentId;

    private String groupName;

    /**
     * Defaults to 0, so an unset group position cannot be told apart from the first group; the
     * same holds for childPosition, rootPosition, index and indexForGroup.
     */
    private int groupPosition;

    private String childQuestionName;

    private String childContentId;

    private int index;

    private int childPosition;

    private String result; //优 良 中 否

    /**
     * statsNum and allStatsNum are both Strings, so any ratio between them needs both parsed
     * first.
     */
    private String statsNum;

    private String allStatsNum;

    private String evaluate;

    private String url; //附加的素材

    /**
     * The boolean accessors are isDel and setDel, which makes this the bean property "del".
     */
    private boolean isDel;

    private int rootPosition;

    /**
     * The root title name goes with rootPosition; nothing here checks that the two stay in step.
     */
    private String rootTitleName;

    private String titleId; //3=自评  4=评定

    private String imgName;

    private boolean isAddNew; //新增的题目

    private String questionType; //1=单选   2=多选

    /**
     * Each element is an AssessQuestionListDefault.AssessQuestionItems; the list is null until set
     * and is not copied on get or set.
     */
    private List<AssessQuestionListDefault.AssessQuestionItems> optionList;

    private String description; //如果是文字问题 题目内容就在这里

    /**
     * Nothing ties this flag to url: setting url leaves it unchanged, and setHaveUrl leaves url
     * unchanged.
     */
    private boolean isHaveUrl;

    /**
     * Unlike index, this is a second int position; like the others, it reads 0 until it is set.
     */
    private int indexForGroup;

    public int getIndexForGroup() {
        return indexForGroup;
    }

    public void setIndexForGroup(int indexForGroup) {
        this.indexForGroup = indexForGroup;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public boolean isHaveUrl() {
        return isHaveUrl;
    }

    /**
     * The setter is named setHaveUrl and the getter isHaveUrl, so the bean property is "haveUrl",
     * not "isHaveUrl".
     */
    public void setHaveUrl(boolean haveUrl) {
        isHaveUrl = haveUrl;
    }

    public int getRootPosition() {
        return rootPosition;
    }

    public void setRootPosition(int rootPosition) {
        this.rootPosition = rootPosition;
    }

    public List<AssessQuestionListDefault.AssessQuestionItems> getOptionList() {
        return optionList;
    }

    public String getRootTitleName() {
        return rootTitleName;
    }

    public void setRootTitleName(String rootTitleName) {
        this.rootTitleName = rootTitleName;
    }

    public void setOptionList(List<AssessQuestionListDefault.AssessQuestionItems> optionList) {
        this.optionList = optionList;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    public void setAddNew(boolean addNew) {
        isAddNew = addNew;
    }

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
}
