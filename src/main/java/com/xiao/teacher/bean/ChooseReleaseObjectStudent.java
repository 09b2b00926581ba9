/*
 * A student picked individually within a class for a notice. MType, the ids, names and talkIds are
 * only read here. classId can be set afterwards so the pick remembers its class. Equality rests on
 * studentId alone, so lists and sets treat copies of one student as the same pick.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * 发布通知时在班级中单独选择的学生
 */
public class ChooseReleaseObjectStudent implements Serializable {

    private String MType;
    private String studentId;
    private String studentName;
    private String english_name;
    private String talkIds;
    private String classId;

    public String getMType() {
        return MType;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getTalkIds() {
        return talkIds;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * 选择结果在页面间传递时被序列化，所以按学生Id比较
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChooseReleaseObjectStudent)) {
            return false;
        }
        String otherId = ((ChooseReleaseObjectStudent) o).studentId;
        // Two students whose ids are both null count as equal; a null id never equals a non-null
        // one.
        return studentId == null ? otherId == null : studentId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return studentId == null ? 0 : studentId.hashCode();
    }
}
