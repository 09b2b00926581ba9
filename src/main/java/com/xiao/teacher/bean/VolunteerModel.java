/*
 * Models the parent volunteer list and its detail. The outer class is one list row: student,
 * service type, start and end time and a delete flag. The nested VolunteerDetail adds a duration,
 * the person who added it, the content and a list of picture holders. All values are read-only
 * text from replies.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 家长义工列表的一项 (tchVolunteerListV460 "dataList"); isCanDelete ends with "yes" when the teacher
 * may delete it. VolunteerDetail is the detail (tchVolunteerDetailV460 "data").
 */
public class VolunteerModel {
    private String volunteerId;
    private String studentName; // 学生
    private String dictionaryName; // 服务类型
    private String startTime;
    private String endTime;
    /**
     * isCanDelete is text, so the delete check is a string test on its ending, not a boolean.
     */
    private String isCanDelete;

    public String getVolunteerId() {
        return volunteerId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getDictionaryName() {
        return dictionaryName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsCanDelete() {
        return isCanDelete;
    }

    /**
     * 义工详情
     */
    public static class VolunteerDetail {
        private String studentName;
        private String dictionaryName; // 服务类型
        private String startTime;
        private String endTime;
        /**
         * The duration is given as two separate text parts, hours and minutes. Nothing here
         * computes it from the start and end time.
         */
        private String durationHour; // 时长(时)
        private String durationMin; // 时长(分)
        private String initiator; // 添加者
        private String content; // 具体内容
        /**
         * Each picture is wrapped in its own VolunteerUrl object rather than given as a plain
         * string.
         */
        private List<VolunteerUrl> pictureUrlList;

        public String getStudentName() {
            return studentName;
        }

        public String getDictionaryName() {
            return dictionaryName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDurationHour() {
            return durationHour;
        }

        public String getDurationMin() {
            return durationMin;
        }

        public String getInitiator() {
            return initiator;
        }

        public String getContent() {
            return content;
        }

        public List<VolunteerUrl> getPictureUrlList() {
            return pictureUrlList;
        }

        /**
         * 义工图片
         */
        public static class VolunteerUrl {
            /**
             * Holds a single image address, read-only.
             */
            private String pictureUrl;

            public String getPictureUrl() {
                return pictureUrl;
            }
        }
    }
}
