/*
 * Models course swap and reschedule approvals in two shapes: MonthList groups CoursesList summary
 * rows under a month label, and ReplaceDetail carries one request with its ReplaceList schedule
 * rows and ApproveList approval history. The outer class has no fields of its own and only
 * encloses these non-static inner classes. Every value, including status codes and flags, is a
 * String that the classes store and return unchanged, with no validation or conversion, so all
 * parsing and comparison happens in the calling code.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class AdjustCourseBean {

    /**
     * Non-static inner class: each instance holds a reference to an enclosing AdjustCourseBean, so
     * code outside the outer class creates one as outer.new MonthList().
     */
    public class MonthList{

        /**
         * monthName : 5月
         * list : [{"approveId":"6","title":"语文课换&调课申请","createDate":"2017.05.15","teacherName":"语文老师1","status":"1","cause":"不想上"},{"approveId":"10","title":"语文课换&调课申请","createDate":"2017.05.15","teacherName":"语文老师1","status":"1","cause":"111"},{"approveId":"5","title":"语文课换&调课申请","createDate":"2017.04.20","teacherName":"语文老师1","cause":"不想上","replaceId":"15","status":"2"}]
         */

        private String monthName;
        /**
         * Null until setList runs; setList keeps the caller's list reference rather than copying
         * it, so later edits to that list appear through getList.
         */
        private List<CoursesList> list;

        public String getMonthName() {
            return monthName;
        }

        public void setMonthName(String monthName) {
            this.monthName = monthName;
        }

        public List<CoursesList> getList() {
            return list;
        }

        public void setList(List<CoursesList> list) {
            this.list = list;
        }

        /**
         * Also non-static and nested in MonthList, so each row is tied to an enclosing MonthList
         * instance rather than standing alone.
         */
        public class CoursesList{

            /**
             * approveId : 15 审批Id
             * replaceId: 20 换课/调课Id
             * title : 语文课换&调课申请  标题
             * createDate : 2017.04.20  日期
             * teacherName : 语文老师1  对方教师名称
             * status : 2  描述状态     1：审批中     2：已批准        3：未批准
             * cause : 不想上   原因
             */

            private String approveId;
            /**
             * Not present on every row: two of the three sample entries above lack it, so check
             * for null before using it to request a detail.
             */
            private String replaceId; // 用来加载换/调课详情
            private String title;
            /**
             * Dates stay as dotted text with no parsing; string ordering matches calendar order
             * only while every value keeps the same fixed-width year.month.day layout.
             */
            private String createDate;
            private String teacherName;
            /**
             * Status is a String code, so test it with "2".equals(status); == compares references,
             * and a missing status leaves null, which matches no code.
             */
            private String status;
            private String cause;

            public String getApproveId() {
                return approveId;
            }

            public void setApproveId(String approveId) {
                this.approveId = approveId;
            }

            public String getReplaceId() {
                return replaceId;
            }

            public void setReplaceId(String replaceId) {
                this.replaceId = replaceId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCause() {
                return cause;
            }

            public void setCause(String cause) {
                this.cause = cause;
            }
        }
    }

    /**
     * One request's full record; like MonthList it is a non-static inner class and needs an
     * enclosing AdjustCourseBean to be created.
     */
    public class ReplaceDetail{

        /**
         * url : 图标地址
         * className : 语文1班
         * title : 语文课换&调课申请
         * tTeacherName : 语文老师003
         * bTeacherName : 语文老师001
         * approver : 高教老师001
         * cause : 在审批
         * isCanReplay : 0  （0，没有关联  1，有关联）
         * approverType : 1  当前用户状态（1:直接审批人，2：审批人，3：直接审批历史人，4：未读审批历史人，5：已读审批历史人）
         * replaceList : [{"replaceDate":"2017.11.29","weekDay":"星期三","courseName":"语文","pitchName":"第3节、第4节"},{"replaceDate":"2017.11.20","weekDay":"星期一","courseName":"数学","pitchName":"第3节"}]
         * bReplaceList : [{"replaceDate":"2017.11.20","weekDay":"星期一","courseName":"语文","pitchName":"第1节、1"}]
         * approverList : [{"approveDate":"2017.11.22","teacherName":"语文老师002","decision":"同意","advice":"参考即可"}]
         */

        private String url;
        private String className;
        private String title;
        /**
         * The accessors are gettTeacherName and settTeacherName, keeping the lowercase letter
         * after get and set; bTeacherName follows the same pattern, so renaming a field means
         * renaming its accessor pair too.
         */
        private String tTeacherName;
        private String bTeacherName;
        private String approver;
        private String cause;
        /**
         * A "0" or "1" String, not a boolean, and its getter is getIsCanReplay; test with
         * "1".equals(...), since null means the value was never set.
         */
        private String isCanReplay;
        /**
         * Holds one of the numeric codes listed above as text; compare with equals, and treat null
         * or an unlisted code as a separate case.
         */
        private String approverType;
        /**
         * replaceList and bReplaceList share the ReplaceList row type and need not be the same
         * length, as in the sample with two rows against one, so pairing them by index needs a
         * bounds check.
         */
        private List<ReplaceList> replaceList;
        private List<ReplaceList> bReplaceList;
        /**
         * Field and accessors say approverList while the element type is ApproveList; entries are
         * whatever setApproverList receives, kept by reference.
         */
        private List<ApproveList> approverList;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String gettTeacherName() {
            return tTeacherName;
        }

        public void settTeacherName(String tTeacherName) {
            this.tTeacherName = tTeacherName;
        }

        public String getbTeacherName() {
            return bTeacherName;
        }

        public void setbTeacherName(String bTeacherName) {
            this.bTeacherName = bTeacherName;
        }

        public String getApprover() {
            return approver;
        }

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getIsCanReplay() {
            return isCanReplay;
        }

        public void setIsCanReplay(String isCanReplay) {
            this.isCanReplay = isCanReplay;
        }

        public String getApproverType() {
            return approverType;
        }

        public void setApproverType(String approverType) {
            this.approverType = approverType;
        }

        public List<ReplaceList> getReplaceList() {
            return replaceList;
        }

        public void setReplaceList(List<ReplaceList> replaceList) {
            this.replaceList = replaceList;
        }

        public List<ReplaceList> getbReplaceList() {
            return bReplaceList;
        }

        public void setbReplaceList(List<ReplaceList> bReplaceList) {
            this.bReplaceList = bReplaceList;
        }

        public List<ApproveList> getApproverList() {
            return approverList;
        }

        public void setApproverList(List<ApproveList> approverList) {
            this.approverList = approverList;
        }

        /**
         * One schedule row; pitchName may join several periods into one string separated by 、, as
         * in the sample's third and fourth periods, so splitting is left to the reader.
         */
        public class ReplaceList{

            /**
             * replaceDate : 2017.11.29
             * weekDay : 星期三
             * courseName : 语文
             * pitchName : 第3节、第4节
             */

            private String replaceDate;
            private String weekDay;
            private String courseName;
            private String pitchName;

            public String getReplaceDate() {
                return replaceDate;
            }

            public void setReplaceDate(String replaceDate) {
                this.replaceDate = replaceDate;
            }

            public String getWeekDay() {
                return weekDay;
            }

            public void setWeekDay(String weekDay) {
                this.weekDay = weekDay;
            }

            public String getPitchName() {
                return pitchName;
            }

            public void setPitchName(String pitchName) {
                this.pitchName = pitchName;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
        }

        /**
         * One approval-history entry; approveDate, decision and advice are free text shown as
         * given, and the date is not parsed into a date type.
         */
        public class ApproveList{

            /**
             * approveDate : 2017.11.22
             * teacherName : 语文老师002
             * decision : 同意
             * advice : 参考即可
             */

            private String approveDate;
            private String teacherName;
            private String decision;
            private String advice;

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getDecision() {
                return decision;
            }

            public void setDecision(String decision) {
                this.decision = decision;
            }

            public String getApproveDate() {
                return approveDate;
            }

            public void setApproveDate(String approveDate) {
                this.approveDate = approveDate;
            }

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }
        }
    }
}
