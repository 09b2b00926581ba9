package com.xiao.teacher.bean;

/**
 * A roll call type offered in the class check popup (classCheckV460.do, "checkTypeList");
 * selected "1" marks the one preselected.
 */
public class ClassCheckTypePop {
    private String id;
    private String name;
    private String selected;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelected() {
        return selected;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
