package com.xiao.teacher.bean;

/**
 * A growth event of a month (tchMoralityNewsV460): whose (name), when, what, and the energy it gave
 * or took ("-2").
 */
public class MoralEduGroupChildListBean {

    private String name;
    private String time;
    private String msg;
    private String energy;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public String getEnergy() {
        return energy;
    }
}
