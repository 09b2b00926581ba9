/*
 * Holds one student warning record as nine String fields, with getters and setters that store and
 * return values unchanged. toString prints every field in declaration order inside "StuWaningList
 * [...]", so the whole record fits in one log line. It is marked Serializable, and since all its
 * state is Strings, Java serialization can write it.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class StuWaningList implements Serializable {
    private String warnId;// 学生预警编号
    private String studentName;// 学生名字
    private String warnGrade;// 预警等级
    private String warnDate;// 预警时间
    private String warnTypeName;// 预警类型中文
    private String warnTypeId;// 预警类型编号
    private String warnLevel;// 预警级别
    private String warnContent;// 预警内容
    private String isRead;// 是否已读
    /**
     * Fields are joined by string concatenation, so a null field prints as the word null rather
     * than throwing; for example a record with only warnId "7" set gives "StuWaningList [warnId=7,
     * studentName=null, ...]".
     */
    @Override
    public String toString() {
        return "StuWaningList [warnId=" + warnId + ", studentName="
                + studentName + ", warnGrade=" + warnGrade + ", warnDate="
                + warnDate + ", warnTypeName=" + warnTypeName + ", warnTypeId="
                + warnTypeId + ", warnLevel=" + warnLevel + ", warnContent="
                + warnContent + ", isRead=" + isRead + "]";
    }
    public String getWarnId() {
        return warnId;
    }
    public void setWarnId(String warnId) {
        this.warnId = warnId;
    }
    public String getStudentName() {
        return studentName;
    }
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
    public String getWarnGrade() {
        return warnGrade;
    }
    public void setWarnGrade(String warnGrade) {
        this.warnGrade = warnGrade;
    }
    public String getWarnDate() {
        return warnDate;
    }
    public void setWarnDate(String warnDate) {
        this.warnDate = warnDate;
    }
    public String getWarnTypeName() {
        return warnTypeName;
    }
    public void setWarnTypeName(String warnTypeName) {
        this.warnTypeName = warnTypeName;
    }
    public String getWarnTypeId() {
        return warnTypeId;
    }
    public void setWarnTypeId(String warnTypeId) {
        this.warnTypeId = warnTypeId;
    }
    public String getWarnLevel() {
        return warnLevel;
    }
    public void setWarnLevel(String warnLevel) {
        this.warnLevel = warnLevel;
    }
    public String getWarnContent() {
        return warnContent;
    }
    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }
    /**
     * isRead is a String, not a boolean, so callers compare its text; this class gives it no
     * default.
     */
    public String getIsRead() {
        return isRead;
    }
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }


}
