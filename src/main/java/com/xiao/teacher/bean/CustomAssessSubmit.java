/*
 * Serializable container that groups submitted custom-assessment answers under a root title name
 * and a group name, with the answers as CustomAssessSubmitChild entries.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class CustomAssessSubmit implements Serializable {

    private String rootTitleName;

    private String groupName;

    /**
     * Null until set; serializing this object also serializes each child entry, so those entries
     * must be serializable too.
     */
    private List<CustomAssessSubmitChild> submitChild;

    public List<CustomAssessSubmitChild> getSubmitChild() {
        return submitChild;
    }

    public void setSubmitChild(List<CustomAssessSubmitChild> submitChild) {
        this.submitChild = submitChild;
    }

    public String getRootTitleName() {
        return rootTitleName;
    }

    public void setRootTitleName(String rootTitleName) {
        this.rootTitleName = rootTitleName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
