package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * An id and its text, e.g. a visit type or an evaluation rank; isSel is "1" for the chosen one and "0" for the others.
 */
public class IdMsgModel implements Serializable {

    private String id;
    private String msg;
    private String isSel;

    public IdMsgModel() {
    }

    public IdMsgModel(String id, String msg, String isSel) {
        this.id = id;
        this.msg = msg;
        this.isSel = isSel;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getIsSel() {
        return isSel;
    }

    public void setIsSel(String isSel) {
        this.isSel = isSel;
    }
}
