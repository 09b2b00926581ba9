package com.xiao.teacher.bean;

/**
 * 后台返回的应用模块 (tchAppMenu): the module code the server grants the teacher.
 */
public class ModuleServiceEntity {

    private String code;

    public String getCode() {
        return code;
    }
}
