package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 报修类型 (tchRepairTypeV460 "list"): the code sent with a new repair and its text.
 */
public class RepairType implements Serializable {
    private String id; // 类型编码
    private String msg; // 类型名称

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }
}
