/*
 * Carries one item of an achievements list as four plain strings with getters, setters and a
 * logging toString; no field is parsed or checked.
 */
package com.xiao.teacher.bean;

public class TeacherAchievementsList {
    private String title;
    private String achievementsId;
    private String createDate;
    /**
     * The read flag is kept as text exactly as received; nothing converts it to a boolean, so
     * callers compare the string themselves.
     */
    private String isreaded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAchievementsId() {
        return achievementsId;
    }

    public void setAchievementsId(String achievementsId) {
        this.achievementsId = achievementsId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsreaded() {
        return isreaded;
    }

    public void setIsreaded(String isreaded) {
        this.isreaded = isreaded;
    }

    /**
     * Prints all four fields, and a null field appears as the word null.
     */
    @Override
    public String toString() {
        return "TeacherAchievementsList [title=" + title + ", achievementsId="
                + achievementsId + ", createDate=" + createDate + ", isreaded="
                + isreaded + "]";
    }
}
