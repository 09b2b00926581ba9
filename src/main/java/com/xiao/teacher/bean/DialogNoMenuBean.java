/*
 * Carries the three strings for an entry with no content: a day date, a type and the text to show.
 * The one constructor sets all three, and the setters can change them later.
 */
package com.xiao.teacher.bean;

public class DialogNoMenuBean {

    private String dayDate;

    private String type;

    private String noContent;

    /**
     * Because this constructor is the only one declared, Java adds no no-argument constructor, so
     * every instance must be built with all three values.
     */
    public DialogNoMenuBean(String dayDate, String type, String noContent) {
        this.dayDate = dayDate;
        this.type = type;
        this.noContent = noContent;
    }

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoContent() {
        return noContent;
    }

    public void setNoContent(String noContent) {
        this.noContent = noContent;
    }
}
