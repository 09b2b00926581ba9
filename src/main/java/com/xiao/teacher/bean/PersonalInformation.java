/*
 * Holds one teacher's profile: name, code, picture link, sex, course and class, credit values,
 * study and work history, several phone numbers, a talkId, and a list of gain records. Every
 * scalar is a String. Each gain record is a PersonalInformationChildListBean with a name, date and
 * message. Accessors store and return values as given, with no checks or conversion.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class PersonalInformation {

    private String courseName;
    /**
     * creditState and creditsCount are both Strings, so a count such as "12" must be parsed before
     * use and may be null.
     */
    private String creditState;
    private String creditsCount;
    private String imgUrl;
    private String masterClass;
    private String phone;
    private String sex;
    private String studyExperience;
    /**
     * talkId is kept as an opaque String; no method here reads or builds it.
     */
    private String talkId;
    private String teacherCode;
    private String teacherName;
    private String workExperience;

    /**
     * These four phone fields are separate from phone. Nothing here picks one over another or
     * checks their format, so a screen showing a contact number must choose which getter to read.
     */
    private String familyPhone;
    private String fmyPhone;
    private String reserveMobile;
    private String workPhone;

    /**
     * Gain records. This is null after the no-argument constructor, and after the full constructor
     * or setter it is the same list object the caller passed in.
     */
    private List<PersonalInformationChildListBean> gainList;

    /**
     * Leaves every field null; use the setters or the full constructor to fill them.
     */
    public PersonalInformation() {
    }

    /**
     * Takes all seventeen fields in declaration order. Sixteen are adjacent Strings, so swapping
     * two, such as phone and sex, still compiles and only shows up in the data.
     */
    public PersonalInformation(String courseName, String creditState, String creditsCount, String imgUrl, String masterClass, String phone, String sex, String studyExperience, String talkId, String teacherCode, String teacherName, String workExperience, String familyPhone, String fmyPhone, String reserveMobile, String workPhone, List<PersonalInformationChildListBean> gainList) {
        this.courseName = courseName;
        this.creditState = creditState;
        this.creditsCount = creditsCount;
        this.imgUrl = imgUrl;
        this.masterClass = masterClass;
        this.phone = phone;
        this.sex = sex;
        this.studyExperience = studyExperience;
        this.talkId = talkId;
        this.teacherCode = teacherCode;
        this.teacherName = teacherName;
        this.workExperience = workExperience;
        this.familyPhone = familyPhone;
        this.fmyPhone = fmyPhone;
        this.reserveMobile = reserveMobile;
        this.workPhone = workPhone;
        this.gainList = gainList;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCreditState() {
        return creditState;
    }

    public void setCreditState(String creditState) {
        this.creditState = creditState;
    }

    public String getCreditsCount() {
        return creditsCount;
    }

    public void setCreditsCount(String creditsCount) {
        this.creditsCount = creditsCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMasterClass() {
        return masterClass;
    }

    public void setMasterClass(String masterClass) {
        this.masterClass = masterClass;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudyExperience() {
        return studyExperience;
    }

    public void setStudyExperience(String studyExperience) {
        this.studyExperience = studyExperience;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getFamilyPhone() {
        return familyPhone;
    }

    public void setFamilyPhone(String familyPhone) {
        this.familyPhone = familyPhone;
    }

    public String getFmyPhone() {
        return fmyPhone;
    }

    public void setFmyPhone(String fmyPhone) {
        this.fmyPhone = fmyPhone;
    }

    public String getReserveMobile() {
        return reserveMobile;
    }

    public void setReserveMobile(String reserveMobile) {
        this.reserveMobile = reserveMobile;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<PersonalInformationChildListBean> getGainList() {
        return gainList;
    }

    public void setGainList(List<PersonalInformationChildListBean> gainList) {
        this.gainList = gainList;
    }

}
