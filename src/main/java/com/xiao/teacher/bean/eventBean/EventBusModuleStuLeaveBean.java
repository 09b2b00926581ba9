/*
 * Bundles a class id, class name, page flag string and an Android Context into one mutable event
 * object. Each field can be passed to the four-argument constructor or set afterwards, and the
 * no-argument constructor leaves all four null.
 */
package com.xiao.teacher.bean.eventBean;

import android.content.Context;

public class EventBusModuleStuLeaveBean {

    private String classId;
    private String className;
    private String flgPage;
    /**
     * Holds a direct reference to the Context it was given, so that Context stays reachable as
     * long as this object is.
     */
    private Context context;

    public EventBusModuleStuLeaveBean() {
    }

    public EventBusModuleStuLeaveBean(String classId, String className, String flgPage, Context context) {
        this.classId = classId;
        this.className = className;
        this.flgPage = flgPage;
        this.context = context;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFlgPage() {
        return flgPage;
    }

    public void setFlgPage(String flgPage) {
        this.flgPage = flgPage;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
