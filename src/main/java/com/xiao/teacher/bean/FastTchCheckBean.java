/*
 * Groups one check configuration: a location object, a list of detail entries and three String
 * settings, each read and written through getters and setters. Both constructors only assign
 * fields. The no-argument one leaves all five null, and the full one keeps the passed list
 * reference, so later changes to that list show through getList.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class FastTchCheckBean implements Serializable {

    private String useLocationFlag;
    private String type;
    private ModuleTeacherCheckLocationBean checkLocation;
    private List<FastTchCheckDetailBean> list;
    private String talkId;

    public FastTchCheckBean() {

    }

    /**
     * Arguments are stored in field declaration order, with no null checks.
     */
    public FastTchCheckBean(String useLocationFlag, String type, ModuleTeacherCheckLocationBean checkLocation, List<FastTchCheckDetailBean> list, String talkId) {
        this.useLocationFlag = useLocationFlag;
        this.type = type;
        this.checkLocation = checkLocation;
        this.list = list;
        this.talkId = talkId;
    }

    public String getUseLocationFlag() {
        return useLocationFlag;
    }

    public void setUseLocationFlag(String useLocationFlag) {
        this.useLocationFlag = useLocationFlag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ModuleTeacherCheckLocationBean getCheckLocation() {
        return checkLocation;
    }

    public void setCheckLocation(ModuleTeacherCheckLocationBean checkLocation) {
        this.checkLocation = checkLocation;
    }

    public List<FastTchCheckDetailBean> getList() {
        return list;
    }

    public void setList(List<FastTchCheckDetailBean> list) {
        this.list = list;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }
}
