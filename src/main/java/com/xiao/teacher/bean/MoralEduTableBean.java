/*
 * Holds one student's moral education table: name, class, creation date, honors, remark, ranks and
 * scores, plus a pitch list and a per-marker score list. Every score and rank is kept as text, and
 * nothing here converts or checks it. Each MoralEduTableScoreListBean in scoreList carries its own
 * rows, and each row names a pitch id.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class MoralEduTableBean {

    private String studentName;
    private String className;
    private String createDate;
    private List<MoralEduTableHonorBean> honorList;
    private String remark;
    /**
     * Ranks are strings, so comparing them as text orders "10" before "2"; callers must parse them
     * before comparing numbers.
     */
    private String gradeRank;
    private String classRank;
    private String score;   //成绩

    private String dailyScore;  //量化分
    private String tchScore;    //自评分
    private String prtScore;    //互评分



    /**
     * Neither list is initialized here, so with the no-argument constructor both stay null until
     * set.
     */
    private List<MoralEduTablePitchListBean> pitchList;

    /**
     * One entry per marker, each holding that marker's per-item scores in its rowList.
     */
    private List<MoralEduTableScoreListBean> scoreList;


    public MoralEduTableBean() {
    }


    /**
     * Eleven parameters are String and sit next to each other, so swapping two of them, such as
     * gradeRank and classRank, still compiles and silently stores the wrong value.
     */
    public MoralEduTableBean(String studentName, String className, String createDate, List<MoralEduTableHonorBean> honorList, String remark, String gradeRank, String classRank, String score, String dailyScore, String tchScore, String prtScore, List<MoralEduTablePitchListBean> pitchList, List<MoralEduTableScoreListBean> scoreList) {
        this.studentName = studentName;
        this.className = className;
        this.createDate = createDate;
        this.honorList = honorList;
        this.remark = remark;
        this.gradeRank = gradeRank;
        this.classRank = classRank;
        this.score = score;
        this.dailyScore = dailyScore;
        this.tchScore = tchScore;
        this.prtScore = prtScore;
        this.pitchList = pitchList;
        this.scoreList = scoreList;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<MoralEduTableHonorBean> getHonorList() {
        return honorList;
    }

    public void setHonorList(List<MoralEduTableHonorBean> honorList) {
        this.honorList = honorList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGradeRank() {
        return gradeRank;
    }

    public void setGradeRank(String gradeRank) {
        this.gradeRank = gradeRank;
    }

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDailyScore() {
        return dailyScore;
    }

    public void setDailyScore(String dailyScore) {
        this.dailyScore = dailyScore;
    }

    public String getTchScore() {
        return tchScore;
    }

    public void setTchScore(String tchScore) {
        this.tchScore = tchScore;
    }

    public String getPrtScore() {
        return prtScore;
    }

    public void setPrtScore(String prtScore) {
        this.prtScore = prtScore;
    }

    public List<MoralEduTablePitchListBean> getPitchList() {
        return pitchList;
    }

    public void setPitchList(List<MoralEduTablePitchListBean> pitchList) {
        this.pitchList = pitchList;
    }

    public List<MoralEduTableScoreListBean> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<MoralEduTableScoreListBean> scoreList) {
        this.scoreList = scoreList;
    }
}
