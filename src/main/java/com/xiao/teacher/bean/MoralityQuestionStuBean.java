package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A student to evaluate (list of tchMoralityAssessStuListV460): completedStatus "0" still to do, "1"
 * done; markerId names the evaluation sheet the answers go to.
 */
public class MoralityQuestionStuBean implements Serializable {

    private String studentId;
    private String studentName;
    private String markerId;
    private String completedStatus;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getMarkerId() {
        return markerId;
    }

    public String getCompletedStatus() {
        return completedStatus;
    }
}
