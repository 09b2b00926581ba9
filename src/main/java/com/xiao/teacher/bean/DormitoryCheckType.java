/*
 * Holds one dormitory check type, with a flag for whether it is the one picked.
 */
package com.xiao.teacher.bean;

/**
 * A dormitory check type (dormitoryCheckV460.do, "checkTypeList").
 */
public class DormitoryCheckType {
    private String typeId;
    private String typeName;
    /**
     * Starts false and is changed only through setCheck.
     */
    private boolean check;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
