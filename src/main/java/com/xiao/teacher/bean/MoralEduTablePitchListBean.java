package com.xiao.teacher.bean;

/**
 * A row of a student's evaluation table (pitchList of tchMoralityAssessStuDetailV460): the item
 * assessed.
 */
public class MoralEduTablePitchListBean {

    private String pitchId;
    private String pitchName;

    public String getPitchId() {
        return pitchId;
    }

    public String getPitchName() {
        return pitchName;
    }
}
