/*
 * A read-only pair of a code and its display name for one LED screen display status.
 */
package com.xiao.teacher.bean;

/**
 * 编码和名称（LED大屏显示状态类型）
 */
public class CodeNameBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
