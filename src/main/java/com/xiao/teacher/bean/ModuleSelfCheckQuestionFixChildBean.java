package com.xiao.teacher.bean;

/**
 * A problem found by a self check, in the month list of tchProblemRectifyListV460: its id, the
 * check's name, when and by whom it was found, and whether it was put right (changeFlag "1").
 */
public class ModuleSelfCheckQuestionFixChildBean {

    private String problemId;
    private String name;
    private String createDate;
    private String changeFlag;
    private String teacherName;

    public String getProblemId() {
        return problemId;
    }

    public String getName() {
        return name;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getChangeFlag() {
        return changeFlag;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
