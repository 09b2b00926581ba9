package com.xiao.teacher.bean;

import java.util.List;

/**
 * 食谱通知-一个学生 (tchMenuDetailV460 "studentList"). status: 0 未点, 1 漏点, 2 已点; noticeStatus
 * (set by the screen): 0 can be notified, 1 notified. missList holds the days with what was ordered
 * per meal; talkIdArr the chat ids of the student's parents.
 */
public class DetailMenuHomeList {
    private String name;
    private String status;
    private String noticeStatus;
    private List<String> talkIdArr;
    private List<MissList> missList;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public List<String> getTalkIdArr() {
        return talkIdArr;
    }

    public List<MissList> getMissList() {
        return missList;
    }

    /** 一天 (dayTime: date and weekday) */
    public static class MissList {
        private String dayTime;
        private List<ChildList> list;

        public String getDayTime() {
            return dayTime;
        }

        public List<ChildList> getList() {
            return list;
        }
    }

    /** 一餐: status 0 ordered (name is what), 1 未点, 2 none to order */
    public static class ChildList {
        private String name;
        private String status;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }
    }
}
