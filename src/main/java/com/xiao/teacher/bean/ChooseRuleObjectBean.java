package com.xiao.teacher.bean;

import java.io.Serializable;

/**
 * A class (classList of getAllClassListV470: id, name) or a student of one (studentList: id, name,
 * classId) to pick as a breach object; stuCount counts the students picked in a class. Two beans with
 * the same id are the same object, so a pick handed back and forth is found again.
 */
public class ChooseRuleObjectBean implements Serializable {

    private String id;
    private String name;
    private String classId;
    private int stuCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassId() {
        return classId;
    }

    public int getStuCount() {
        return stuCount;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChooseRuleObjectBean && id != null && id.equals(((ChooseRuleObjectBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
