/*
 * Holds one gain record of three Strings: a name, a gain date and a message. It is the element
 * type of PersonalInformation's gain list. Both constructors only assign fields, and the
 * no-argument one leaves all three null.
 */
package com.xiao.teacher.bean;

public class PersonalInformationChildListBean {
    private String name;
    private String gainDate;
    private String msg;

    public PersonalInformationChildListBean() {
    }

    public PersonalInformationChildListBean(String name, String gainDate, String msg) {
        this.name = name;
        this.gainDate = gainDate;
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGainDate() {
        return gainDate;
    }

    public void setGainDate(String gainDate) {
        this.gainDate = gainDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
