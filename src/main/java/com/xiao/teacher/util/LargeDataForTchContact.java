package com.xiao.teacher.util;

/**
 * 通讯录数据: holds the teacher/contact list JSON for service.InsertTeacherLitInfo (too large
 * for an intent extra).
 */
public class LargeDataForTchContact {

    private static LargeDataForTchContact instance;
    private String data;

    public static synchronized LargeDataForTchContact getInstance() {
        if (instance == null) {
            instance = new LargeDataForTchContact();
        }
        return instance;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
