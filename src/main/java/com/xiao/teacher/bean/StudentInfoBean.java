/*
 * Holds the basic details of one student found by scanning: id, name, sex, student code, class id
 * and name, gradeValue and head image address. Every field is a String with its own getter and
 * setter, so the bean can be built from a reply or filled by hand before display.
 */
package com.xiao.teacher.bean;

/**
 * 扫码查看学生：学生基本信息
 */
public class StudentInfoBean {
    /**
     * Ids are kept as text like the other fields, so they are passed on unchanged rather than
     * parsed.
     */
    private String studentId;
    private String studentName;
    private String sex;
    private String studentCode;
    private String classId;
    private String className;
    private String gradeValue;
    private String headUrl;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(String gradeValue) {
        this.gradeValue = gradeValue;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
