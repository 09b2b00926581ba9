package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A student of a class in a pick list; check marks the picked ones.
 */
public class StudentModel implements Serializable {

    private int studentId;
    private String studentName;
    private boolean check;

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
