package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * Holds one student's energy record and ranking: name, total energy, date, message, energy change,
 * rank and student id. All seven fields are strings, stored as given with no conversion.
 */
public class MoralityStudentRank implements Serializable {

    /**
     * name : energy
     * totalEnergy : 1
     * createDate : 2018-09-05
     * msg : 存入
     * energy : 10
     * ranking : 1
     * studentId : 9622604e8b10203c018b10bd0c580016
     */

    private String name;
    /**
     * Both energy values are text; adding them as strings concatenates, so "1" + "10" gives "110",
     * not 11. Parse them first.
     */
    private String totalEnergy;
    private String createDate;
    private String msg;
    private String energy;
    /**
     * Text, so sorting by it lexicographically puts "10" before "2".
     */
    private String ranking;
    private String studentId;

    public MoralityStudentRank() {
    }

    /**
     * The seven String parameters can be passed in the wrong order without a compile error; the
     * order is name, totalEnergy, createDate, msg, energy, ranking, studentId.
     */
    public MoralityStudentRank(String name, String totalEnergy, String createDate, String msg, String energy, String ranking, String studentId) {
        this.name = name;
        this.totalEnergy = totalEnergy;
        this.createDate = createDate;
        this.msg = msg;
        this.energy = energy;
        this.ranking = ranking;
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalEnergy() {
        return totalEnergy;
    }

    public void setTotalEnergy(String totalEnergy) {
        this.totalEnergy = totalEnergy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
