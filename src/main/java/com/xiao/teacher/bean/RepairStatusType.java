package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A status a repair or a print job can be given, with its text.
 */
public class RepairStatusType implements Serializable {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
