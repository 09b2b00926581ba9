package com.xiao.teacher.baiduapi;

import java.io.Serializable;

/**
 * The student a face was recognised as (data of tchGetStudentInfoByFaceV600), handed back by
 * BaiduFaceDetectActivity under "studentBean".
 */
public class FaceStudentBean implements Serializable {

    private String studentId;
    private String studentName;
    private String studentCode;
    private String classId;
    private String className;
    private String gradeValue;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentCode() {
        return studentCode;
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
