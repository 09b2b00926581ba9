/*
 * Describes one lesson of a teacher on leave: class, course and course number, plus the substitute
 * teacher chosen for it. The class is Serializable, so a list of these can be put into an Intent
 * or Bundle extra.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A lesson of a teacher on leave and who substitutes it; substituteTchId and substituteTchName are filled on the phone from the teacher picked.
 */
public class SubstituteCourses implements Serializable {

    private String substituteId;
    private String classId;
    private String className;
    private String courseId;
    private String courseName;
    private String courseNum;
    /**
     * Only these two fields have setters. The lesson fields are read-only values from the reply,
     * and these two are written when a substitute is picked.
     */
    private String substituteTchId;
    private String substituteTchName;

    public String getSubstituteId() {
        return substituteId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseNum() {
        return courseNum;
    }

    public String getSubstituteTchId() {
        return substituteTchId;
    }

    public void setSubstituteTchId(String substituteTchId) {
        this.substituteTchId = substituteTchId;
    }

    public String getSubstituteTchName() {
        return substituteTchName;
    }

    public void setSubstituteTchName(String substituteTchName) {
        this.substituteTchName = substituteTchName;
    }
}
