/*
 * Holds one selectable scope option: its type, its display name and whether it is currently
 * selected.
 */
package com.xiao.teacher.bean;

public class GradeScopeBean {
    private String scopeType;   //范围 所有或已经发布
    private String testName;    //名称
    private boolean isScopeSel;  //是否被选择

    public GradeScopeBean() {

    }

    public GradeScopeBean(String scopeType, String testName, boolean isScopeSel) {
        this.scopeType = scopeType;
        this.testName = testName;
        this.isScopeSel = isScopeSel;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    /**
     * Under bean naming this is the boolean property scopeSel (isScopeSel/setScopeSel); it is
     * false after the no-argument constructor.
     */
    public boolean isScopeSel() {
        return isScopeSel;
    }

    public void setScopeSel(boolean scopeSel) {
        isScopeSel = scopeSel;
    }
}
