/*
 * Holds one student's row in a homework detail: int ids, a finish flag and a rank as numbers, plus
 * the rank as text and the teacher and parent messages as Strings. The int fields read 0 until
 * set, so a zero rank or finish flag cannot be told apart from one never assigned. Nothing here
 * links rank to rankZH.
 */
package com.xiao.teacher.bean;

public class HomeWorkDetailStudent {
    private int finishFlag;
    /**
     * The parent sign state is a String while the finish flag beside it is an int; nothing
     * converts between the two.
     */
    private String isParentSign;
    private int jobStudentId;
    private String parentMsg;
    private int rank;
    private String rankZH;
    private int studentId;
    private String studentName;
    private String teacherMsg;

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getIsParentSign() {
        return isParentSign;
    }

    public void setIsParentSign(String isParentSign) {
        this.isParentSign = isParentSign;
    }

    public int getJobStudentId() {
        return jobStudentId;
    }

    public void setJobStudentId(int jobStudentId) {
        this.jobStudentId = jobStudentId;
    }

    public String getParentMsg() {
        return parentMsg;
    }

    public void setParentMsg(String parentMsg) {
        this.parentMsg = parentMsg;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRankZH() {
        return rankZH;
    }

    public void setRankZH(String rankZH) {
        this.rankZH = rankZH;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTeacherMsg() {
        return teacherMsg;
    }

    public void setTeacherMsg(String teacherMsg) {
        this.teacherMsg = teacherMsg;
    }
}
