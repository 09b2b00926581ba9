package com.xiao.teacher.bean;

/**
 * The newest growth event of the class on the moral-education home (showStudent of
 * tchMoralityHelloV460): whose (name), when, what, and the energy it gave or took ("-2").
 */
public class ModuleMoralEduMainShowStudentBean {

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
