/*
 * Holds one dormitory building from the check screen, together with a check flag for whether it is
 * currently picked.
 */
package com.xiao.teacher.bean;

/**
 * A dormitory building (dormitoryCheckV460.do, "dormitoryBuildList").
 */
public class DormitoryCheckBuild {
    private String buildId;
    private String buildName;
    /**
     * Starts false, and it is the only field with a setter, so the picked state lives in this
     * object.
     */
    private boolean check;

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
