package com.xiao.teacher.bean;

/**
 * A problem found by a self check, in the month list of tchProblemRectifyListV460: its id, the
 * check's name, when and by whom it was found, and whether it was put right (changeFlag "1").
 */
public class ModuleSelfCheckQuestionFixChildBean extends ModuleSelfCheckRecordChildBean {

    private String problemId;

    public String getProblemId() {
        return problemId;
    }
}
