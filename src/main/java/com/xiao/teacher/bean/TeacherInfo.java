/*
 * Holds one teacher account of one school. The same object serves as a login reply entry, the
 * saved user info and a row of the contact table mapped by the xUtils annotations. Most fields are
 * text columns. Fields with setters can be changed after the reply is read, while phone, school
 * and role are read-only.
 */
package com.xiao.teacher.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 老师账号信息: one entry of the login reply's "list" (one per school), saved as "userInfo", and a
 * row of the contact table (talkId is the key).
 */
@Table(name = "TeacherInfo")
public class TeacherInfo implements Serializable {

    /**
     * isId makes talkId the table's key, so rows are identified by it and not by teacherId.
     */
    @Column(isId = true, name = "talkId")
    private String talkId;

    @Column(name = "teacherId")
    private String teacherId;

    @Column(name = "name")
    private String name;

    @Column(name = "headUrl")
    private String headUrl;

    @Column(name = "departmentName")
    private String departmentName;

    @Column(name = "phone")
    private String phone;

    @Column(name = "schoolId")
    private String schoolId;

    @Column(name = "schoolName")
    private String schoolName;

    @Column(name = "userRole")
    private String userRole;

    private String password;

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
