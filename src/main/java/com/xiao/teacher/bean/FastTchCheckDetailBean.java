/*
 * Holds one detail entry of a check configuration as five String values with getters and setters.
 * Nothing here parses the times or checks that the sign start comes before the sign end; each
 * value is kept exactly as the text given.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

public class FastTchCheckDetailBean implements Serializable {

    private String checkId;
    private String workTime;
    private String signStart;
    private String signEnd;
    private String allowedValue;

    public FastTchCheckDetailBean() {

    }

    /**
     * All five parameters are Strings, so the compiler cannot catch swapped arguments; pass them
     * in field order.
     */
    public FastTchCheckDetailBean(String checkId, String workTime, String signStart, String signEnd, String allowedValue) {
        this.checkId = checkId;
        this.workTime = workTime;
        this.signStart = signStart;
        this.signEnd = signEnd;
        this.allowedValue = allowedValue;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getSignStart() {
        return signStart;
    }

    public void setSignStart(String signStart) {
        this.signStart = signStart;
    }

    public String getSignEnd() {
        return signEnd;
    }

    public void setSignEnd(String signEnd) {
        this.signEnd = signEnd;
    }

    public String getAllowedValue() {
        return allowedValue;
    }

    public void setAllowedValue(String allowedValue) {
        this.allowedValue = allowedValue;
    }
}
