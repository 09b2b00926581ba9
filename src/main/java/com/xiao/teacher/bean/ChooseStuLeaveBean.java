package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A student of a class (clsStudentListV460.do, "list") who can be chosen for a leave. Two beans
 * are the same student when their studentId is equal.
 */
public class ChooseStuLeaveBean implements Serializable {
    private String studentId;
    private String studentName;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChooseStuLeaveBean && studentId != null
                && studentId.equals(((ChooseStuLeaveBean) o).studentId);
    }

    @Override
    public int hashCode() {
        return studentId == null ? 0 : studentId.hashCode();
    }
}
