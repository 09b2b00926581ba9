/*
 * Holds one class taking part in a home visit, with its id and name.
 */
package com.xiao.teacher.bean;

/**
 * 家访涉及的一个班级 (tchFamilyVisitClassDetailListV460 "classList").
 */
public class FamilyVisitClass {
    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
