package com.xiao.teacher.bean;

/**
 * An item of the self-check form (list of tchSelfcheckAddV460): its id, number and name, whether it
 * counts towards the verdict (flag "0", shown as required), and its options as a JSON text (items:
 * chooseFlag, score, txt).
 */
public class SelfCheckProjectChildBean {

    private String titleId;
    private String qsOrder;
    private String name;
    private String flag;
    private String items;

    public String getTitleId() {
        return titleId;
    }

    public String getQsOrder() {
        return qsOrder;
    }

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }

    public String getItems() {
        return items;
    }
}
