package com.xiao.teacher.bean;

/**
 * A kind of check a teacher can start (studentCheckV460.do, "chkTypeList"). Flag "0" is a class
 * roll call, "1" a dormitory check.
 */
public class ClassCheckType {
    private String checkTypeId;
    private String checkTypeName;
    private String flag;
    private boolean check;

    public String getCheckTypeId() {
        return checkTypeId;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public String getFlag() {
        return flag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
