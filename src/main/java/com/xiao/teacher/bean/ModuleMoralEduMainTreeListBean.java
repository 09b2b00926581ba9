package com.xiao.teacher.bean;

/**
 * A kind of tree the class has grown (treeList of tchMoralityHelloV460): its name, how many, and its
 * size "1" (biggest) to "4" (smallest).
 */
public class ModuleMoralEduMainTreeListBean {

    private String name;
    private String amount;
    private String size;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getSize() {
        return size;
    }
}
