package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one student's row in a class ranking: rank, id, name and score as strings, plus a list of
 * honors. The class is Serializable, and so is its inner honor type.
 */
public class MoralityClassRank implements Serializable{

    /**
     * Rank and score are text, so sorting rows by these fields as strings puts "10" before "2".
     */
    private String classRank;
    private String studentId;
    private String studentName;
    private String score;
    private List<StuHonorList> honorList;

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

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

    public List<StuHonorList> getHonorList() {
        return honorList;
    }

    public void setHonorList(List<StuHonorList> honorList) {
        this.honorList = honorList;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    /**
     * Declared non-static, so each instance keeps a reference to an enclosing MoralityClassRank
     * and can only be created through one, as in rank.new StuHonorList(). Serializing an honor
     * therefore also writes that enclosing rank, which works because the outer class is
     * Serializable as well.
     */
    public class StuHonorList implements  Serializable{

        private String honorName;

        public String getHonorName() {
            return honorName;
        }

        public void setHonorName(String honorName) {
            this.honorName = honorName;
        }
    }
}
