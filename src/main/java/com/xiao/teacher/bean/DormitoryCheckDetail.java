/*
 * Holds the result of one dormitory check: who checked, a message, when it was done, and the
 * students grouped by dormitory.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * A finished dormitory check (dormitoryCheckInfoV460.do): who checked, when, and its students
 * grouped by dormitory.
 */
public class DormitoryCheckDetail {
    private String checkUser;
    private String userMsg;
    private String checkTime;
    /**
     * Each group pairs a dormitory name with the DormitoryCheckCallStudent entries for that
     * dormitory. It is null if absent.
     */
    private List<DormitoryDetailGroup> list;

    public String getCheckUser() {
        return checkUser;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public List<DormitoryDetailGroup> getList() {
        return list;
    }

    /**
     * One dormitory's part of the check. It has getters only.
     */
    public static class DormitoryDetailGroup {
        private String dormitoryName;
        private List<DormitoryCheckCallStudent> list;

        public String getDormitoryName() {
            return dormitoryName;
        }

        public List<DormitoryCheckCallStudent> getList() {
            return list;
        }
    }
}
