/*
 * Dormitory data with public fields and no accessors: contact details plus a bedList of student
 * name, bed index and sex entries.
 */
package com.xiao.teacher.bean;

import java.util.List;

public class BedroomManageBean {
    public String dormitoryAllName;
    public String dormitoryManagerName;
    public String dormitoryTel;
    public List<BedroomChildBean> bedList;


    public class BedroomChildBean {
        public String studentName;
        public String bedIndex;
        public String studentSex;
    }

}
