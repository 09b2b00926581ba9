package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A status code and its text (e.g. a homework grade); check marks the one chosen.
 */
public class StatusMsg implements Serializable {

    private String status;
    private String msg;
    private boolean check;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
