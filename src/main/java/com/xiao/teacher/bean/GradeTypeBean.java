/*
 * Holds one exam type by id and msg text, with typeSel recording whether it is picked.
 */
package com.xiao.teacher.bean;

/**
 * 成绩录入：考试类型（期中、期末、周考...），typeSel 记录弹窗里是否被选中
 */
public class GradeTypeBean {
    private String id;
    private String msg;
    /**
     * Starts false. Each type has its own flag.
     */
    private boolean typeSel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isTypeSel() {
        return typeSel;
    }

    public void setTypeSel(boolean typeSel) {
        this.typeSel = typeSel;
    }
}
