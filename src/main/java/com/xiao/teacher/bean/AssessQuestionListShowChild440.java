/*
 * Holds one assessment question for display and editing: server fields such as titleId,
 * questionType, result and items sit alongside local UI state such as display order, image
 * permission, delete button, self-added and checked flags, chosen local image paths and option
 * objects. The class only stores values and prints them in toString; no setter validates or
 * derives another field, so callers keep items and optionList, or highestScore and realScore,
 * consistent themselves.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssessQuestionListShowChild440 implements Serializable
{

    /**
     * titleId : 7680
     * questionType : 0
     * name : 1
     * result : A,
     * statsNum : null
     * allStatsNum : null
     * items : A、1、B、2、C、3
     * evaluate :
     * url :
     */

    private String titleId;
    private String questionType;
    private String name;
    private String result;
    /**
     * statsNum and allStatsNum can be null, as in the sample above; they are Strings, so parsing
     * them needs a null check first, since Integer.parseInt(null) throws NumberFormatException.
     */
    private String statsNum;
    private String allStatsNum;
    /**
     * items packs all options into one delimited string, as in the sample A、1、B、2、C、3, while
     * optionList holds them as objects; setting one does not update the other.
     */
    private String items;
    private String evaluate;
    private String url;
    private String description;
    /**
     * index is a String, so sorting questions by it as text puts "10" before "2"; parse it to a
     * number before comparing when order matters.
     */
    private String index; // 保存题目的排列顺序
    private boolean isHaveUrl; // 判断是否有添加图片权限
    private boolean isDel; // 判断是否显示删除按钮
    private boolean isAddNew; // 判断是否是自主添加的问题
    private String imgName; // 添加图片名
    /**
     * Exposed through getmSelectPath and setmSelectPath, whose names differ from the field; the
     * setter keeps the passed ArrayList reference, so the caller and this object share one list
     * and edits on either side show on both.
     */
    private ArrayList<String> mLocalSelectPath; // 本地图片地址链接
    private List<AssessQuestionItems440> optionList; // 题目选项
    /**
     * highestScore and realScore are independent strings; nothing here checks realScore against
     * highestScore or parses either.
     */
    private String highestScore; // 最高分
    private String realScore;
    /**
     * Both flags default to false and change only through their setters; no other field sets them.
     */
    private boolean isCheck;
    private boolean isFirstRank;

    public boolean isFirstRank()
    {
        return isFirstRank;
    }

    public void setFirstRank(boolean firstRank)
    {
        isFirstRank = firstRank;
    }

    public boolean isCheck()
    {
        return isCheck;
    }

    public void setCheck(boolean check)
    {
        isCheck = check;
    }

    public String getTitleId()
    {
        return titleId;
    }

    public void setTitleId(String titleId)
    {
        this.titleId = titleId;
    }

    public String getQuestionType()
    {
        return questionType;
    }

    public void setQuestionType(String questionType)
    {
        this.questionType = questionType;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public String getStatsNum()
    {
        return statsNum;
    }

    public void setStatsNum(String statsNum)
    {
        this.statsNum = statsNum;
    }

    public String getAllStatsNum()
    {
        return allStatsNum;
    }

    public void setAllStatsNum(String allStatsNum)
    {
        this.allStatsNum = allStatsNum;
    }

    public String getItems()
    {
        return items;
    }

    public void setItems(String items)
    {
        this.items = items;
    }

    public String getEvaluate()
    {
        return evaluate;
    }

    public void setEvaluate(String evaluate)
    {
        this.evaluate = evaluate;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getIndex()
    {
        return index;
    }

    public void setIndex(String index)
    {
        this.index = index;
    }

    public boolean isHaveUrl()
    {
        return isHaveUrl;
    }

    public void setHaveUrl(boolean haveUrl)
    {
        isHaveUrl = haveUrl;
    }

    public boolean isDel()
    {
        return isDel;
    }

    public void setDel(boolean del)
    {
        isDel = del;
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    public void setAddNew(boolean addNew) {
        isAddNew = addNew;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public ArrayList<String> getmSelectPath() {
        return mLocalSelectPath;
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mLocalSelectPath = mSelectPath;
    }

    public List<AssessQuestionItems440> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<AssessQuestionItems440> optionList) {
        this.optionList = optionList;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(String highestScore) {
        this.highestScore = highestScore;
    }

    public String getRealScore() {
        return realScore;
    }

    public void setRealScore(String realScore) {
        this.realScore = realScore;
    }

    @Override
    public String toString() {
        // Labels the path list as mSelectPath after its accessors rather than the field name, and
        // prints a null String inside quotes, e.g. titleId='null', which reads the same as the
        // text "null".
        return "AssessQuestionListShowChild440{" +
                "titleId='" + titleId + '\'' +
                ", questionType='" + questionType + '\'' +
                ", name='" + name + '\'' +
                ", result='" + result + '\'' +
                ", statsNum='" + statsNum + '\'' +
                ", allStatsNum='" + allStatsNum + '\'' +
                ", items='" + items + '\'' +
                ", evaluate='" + evaluate + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", index='" + index + '\'' +
                ", isHaveUrl=" + isHaveUrl +
                ", isDel=" + isDel +
                ", isAddNew=" + isAddNew +
                ", imgName='" + imgName + '\'' +
                ", mSelectPath=" + mLocalSelectPath +
                ", optionList=" + optionList +
                ", highestScore='" + highestScore + '\'' +
                ", realScore='" + realScore + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
