/*
 * Holds a student's warning detail: a pushFlag and the list of recorded entries, each with a
 * title, result, description, creation date and creator. Both levels have setters, so the object
 * can be filled or changed field by field.
 */
package com.xiao.teacher.bean;

import java.util.List;

/**
 * 学生预警详情：是否已提醒过家长，以及预警的处理记录
 */
public class DetailForStuWarn {
    private String pushFlag;
    /**
     * Null until set. setList keeps the given list object, so later changes to that list are seen
     * here.
     */
    private List<DetailList> list;

    public String getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public List<DetailList> getList() {
        return list;
    }

    public void setList(List<DetailList> list) {
        this.list = list;
    }

    /**
     * 一条预警记录
     */
    public static class DetailList {
        private String title;
        /**
         * Free text. Nothing here limits what result may hold.
         */
        private String result;
        private String contentDesc;
        /**
         * The date is kept as text exactly as received, and no format is checked.
         */
        private String createDate;
        private String createUser;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getContentDesc() {
            return contentDesc;
        }

        public void setContentDesc(String contentDesc) {
            this.contentDesc = contentDesc;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }
    }
}
