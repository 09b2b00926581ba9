package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * An object of a breach record (ruleStudentList of tchToModifyRuleV600): a student (id, name) with
 * the class it is in, or a class alone (empty id and name).
 */
public class BreachDetailStudentModel implements Serializable {

    private String id;
    private String name;
    private String classId;
    private String className;
    private String gradeValue;

    public BreachDetailStudentModel(String id, String name, String classId, String className) {
        this.id = id;
        this.name = name;
        this.classId = classId;
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeValue() {
        return gradeValue;
    }
}
