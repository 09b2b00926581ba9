/*
 * Defines user role codes as string constants and one check that tests a teacher's role code
 * against them.
 */
package com.xiao.teacher.constant;

import android.text.TextUtils;

import com.xiao.teacher.bean.TeacherInfo;

/**
 * 里面保存着用户所有的角色
 */

public class UserRole {

    //学生的角色
    public final static String ROLE_STU = "ROLE_STU";

    public final static String ROLE_SCHOOL_MANAGER = "0"; //学校管理员
    public final static String ROLE_SCHOOL_LEADER = "1"; //校级领导
    public final static String ROLE_GRADE_LEADER = "2"; //年级组长
    public final static String ROLE_COURSE_LEADER = "3"; //学部组长
    public final static String ROLE_REPAIR_MANAGER = "4";//维修管理员

    /**
     * Codes are compared as strings, not numbers, so "08" would not match this role.
     */
    public final static String ROLE_CLASS_LEADER = "8"; //班主任

    public final static String ROLE_CLASS_TEACHER = "9"; //科任老师

    public final static String ROLE_SYSTEM_MANAGER = "88"; //系统管理员

    public final static String ROLE_DISTRIBUTOR = "99"; //分销员

    /**
     * 判断用户有没有下校车的应急点按钮的能力
     */
    public static boolean ableAddMonitorPoint(TeacherInfo user){
        // A null user, or a null or empty role code, is rejected before any equals call, so a
        // missing role cannot throw here.
        if(user == null || TextUtils.isEmpty(user.getUserRole())){
            return false;
        }
        //只有0 1 88 能够添加这个应急点
        if(!(user.getUserRole().equals(ROLE_SCHOOL_MANAGER) || user.getUserRole().equals(ROLE_SCHOOL_LEADER) || user.getUserRole().equals(UserRole.ROLE_SYSTEM_MANAGER))){
            // Matching uses exact, case-sensitive string equality with no trimming. For example,
            // "2" or "8" returns false here, while "88" passes.
            return false;
        }
        // Reached only for codes "0", "1" and "88".
        return true;
    }
}
