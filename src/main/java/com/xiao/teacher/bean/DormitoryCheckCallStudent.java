/*
 * Holds one student in a dormitory roll call, together with the state given to that student.
 */
package com.xiao.teacher.bean;

/**
 * A student of a dormitory roll call with the state given to them.
 */
public class DormitoryCheckCallStudent {
    private String studentId;
    private String studentName;
    private String classId;
    /**
     * statusId, statusValue and flag describe one state. When a new state is chosen, all three
     * should be set from the same DormitoryCheckCallStatus, because nothing here keeps them in
     * step.
     */
    private String statusId;
    private String statusValue;
    /**
     * Text flag, not a boolean. Compare it as a string.
     */
    private String flag;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassId() {
        return classId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
