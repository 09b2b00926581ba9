package com.xiao.teacher.bean;

/**
 * A message posted on the EventBus (util.EventBusUtil): flag tells what it is about; index, msg
 * and b carry its data (a count or page, a text or picture path, an unread mark).
 */
public class EventMessageBean {

    private int flag;
    private int index;
    private String msg;
    private boolean b;

    public EventMessageBean(int flag, int index) {
        this.flag = flag;
        this.index = index;
    }

    public EventMessageBean(int flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public EventMessageBean(int flag, String msg, int index) {
        this.flag = flag;
        this.msg = msg;
        this.index = index;
    }

    public EventMessageBean(int flag, int index, boolean b) {
        this.flag = flag;
        this.index = index;
        this.b = b;
    }

    public int getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isB() {
        return b;
    }
}
