/*
 * Carries one honor name; MoralEduTableBean keeps a list of these in its honorList field.
 */
package com.xiao.teacher.bean;

public class MoralEduTableHonorBean {

    private String honorName;

    public MoralEduTableHonorBean() {
    }

    public MoralEduTableHonorBean(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }
}
