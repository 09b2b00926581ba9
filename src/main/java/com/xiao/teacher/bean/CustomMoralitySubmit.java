/*
 * Serializable container that groups submitted custom morality answers under a group name, as
 * CustomMoralitySubmitChild entries.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class CustomMoralitySubmit implements Serializable{

    private String groupName;

    /**
     * Null until set; Java serialization of this object also needs every child entry to be
     * serializable.
     */
    private List<CustomMoralitySubmitChild> submitChild;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CustomMoralitySubmitChild> getSubmitChild() {
        return submitChild;
    }

    public void setSubmitChild(List<CustomMoralitySubmitChild> submitChild) {
        this.submitChild = submitChild;
    }

}
