/*
 * Holds one student's grade and rank as text, so a grade such as "92.5" must be parsed before it
 * can be compared.
 */
package com.xiao.teacher.bean;

/**
 * 成绩详情/编辑：一个学生的成绩和排名
 */
public class GradeDetailChildBean {
    private String studentCode;
    private String studentName;
    private String grade;
    /**
     * Stored apart from the grade. setGrade does not recompute it, so after an edit the rank may
     * no longer match.
     */
    private String rank;

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
