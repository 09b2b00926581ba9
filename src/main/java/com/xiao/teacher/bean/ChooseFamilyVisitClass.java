package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建家访时可选的班级 (tchGetClassV460 "dataList"): id, name and classCount (its number of students)
 * from the server; allCheck (the whole class), memberType ("0" whole class, "1" picked students)
 * and haveCheckList (the picked students) are set on the phone.
 */
public class ChooseFamilyVisitClass implements Serializable {
    private String id;
    private String name;
    private String classCount;
    private boolean allCheck;
    private String memberType;
    private List<IdNameBean> haveCheckList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassCount() {
        return classCount;
    }

    public boolean isAllCheck() {
        return allCheck;
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public List<IdNameBean> getHaveCheckList() {
        return haveCheckList;
    }

    public void setHaveCheckList(List<IdNameBean> haveCheckList) {
        this.haveCheckList = haveCheckList;
    }
}
