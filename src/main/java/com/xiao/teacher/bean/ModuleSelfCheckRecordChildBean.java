/*
 * Holds one self check record with id, name, creation date, change flag and teacher name, all as
 * Strings.
 */
package com.xiao.teacher.bean;

/**
 * 描述:安全自查记录子列表实体类
 */
public class ModuleSelfCheckRecordChildBean {
    private String selfcheckId;
    private String name;
    /**
     * createDate stays text; no parsing or format check happens here.
     */
    private String createDate;
    /**
     * changeFlag is text, not a boolean, so callers compare its string value and handle null.
     */
    private String changeFlag;
    private String teacherName;

    public ModuleSelfCheckRecordChildBean() {
        super();
    }

    /**
     * All five parameters are Strings in the order selfcheckId, name, createDate, changeFlag,
     * teacherName; a swap compiles and stores values in the wrong fields.
     */
    public ModuleSelfCheckRecordChildBean(String selfcheckId, String name, String createDate, String changeFlag, String teacherName) {
        this.selfcheckId = selfcheckId;
        this.name = name;
        this.createDate = createDate;
        this.changeFlag = changeFlag;
        this.teacherName = teacherName;
    }

    public String getSelfcheckId() {
        return selfcheckId;
    }

    public void setSelfcheckId(String selfcheckId) {
        this.selfcheckId = selfcheckId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getChangeFlag() {
        return changeFlag;
    }

    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
