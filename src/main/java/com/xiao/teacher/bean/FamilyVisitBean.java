/*
 * Groups the home-visit models as static nested classes. The outer class holds no state. The
 * nested types run from a visit record in the list, to the students in a visit, to one student's
 * visit record, to that student's contact details. All are read-only apart from reflection, since
 * they have getters only.
 */
package com.xiao.teacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家访: the records of the home list, a visit's students, one student's visit and the student's
 * contact details.
 */
public class FamilyVisitBean {

    /**
     * 家访列表的一项 (tchFamilyVisitListV460 "dataList"): comeNum of allNum students visited;
     * isCanDelete ends with "yes" when the teacher may delete it.
     */
    public static class HomeList {
        private int id;
        private String name;
        private String createDate;
        private String teacherName;
        /**
         * allNum and comeNum default to 0. Progress reads as comeNum of allNum, for example 3 of
         * 10. A ratio must guard against allNum being 0.
         */
        private int allNum;
        private int comeNum;
        /**
         * Kept as text. The delete check is a suffix test on this string, so null must be handled
         * first.
         */
        private String isCanDelete;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getAllNum() {
            return allNum;
        }

        public int getComeNum() {
            return comeNum;
        }

        public String getIsCanDelete() {
            return isCanDelete;
        }
    }

    /**
     * 家访中的一名学生 (tchFamilyVisitStudentDetailListV460 "dataList"); status "0" 未完成, "1" 已完成,
     * studentType the student's situation as text.
     */
    public static class FamilyVisitDetailFirst {
        /**
         * This numeric id is the record's own id, kept apart from the text studentId.
         */
        private int id;
        private String studentId;
        private String studentName;
        /**
         * Kept as text, so it is compared as a string, not as a number.
         */
        private String status;
        private String visitTime;
        private String studentType;

        public int getId() {
            return id;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getStatus() {
            return status;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public String getStudentType() {
            return studentType;
        }
    }

    /**
     * 一名学生的家访记录 (tchGetStuFamilyVisitinfoV460): studentType is the situation's id and
     * studentTypeName its text; needWarm "1" when the family needs help.
     */
    public static class FamilyVisitDetailSecond implements Serializable {
        private String studentName;
        private String visitTime;
        /**
         * studentType holds the id and studentTypeName the text. Show the name, and send the id.
         */
        private String studentType;
        private String studentTypeName;
        private String phone;
        private String address;
        /**
         * Text flag, so it is compared as the string "1".
         */
        private String needWarm;
        private String remark;
        private String teacherName;
        /**
         * Null if the record has no pictures in the data.
         */
        private List<PicUrl> urlList;

        public String getStudentName() {
            return studentName;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public String getStudentType() {
            return studentType;
        }

        public String getStudentTypeName() {
            return studentTypeName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getNeedWarm() {
            return needWarm;
        }

        public String getRemark() {
            return remark;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public List<PicUrl> getUrlList() {
            return urlList;
        }
    }

    /**
     * 学生的联系信息 (tchGetStuInfoV460)
     */
    public static class FamilyStuInfo {
        private String studentName;
        private String phone;
        private String address;

        public String getStudentName() {
            return studentName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
