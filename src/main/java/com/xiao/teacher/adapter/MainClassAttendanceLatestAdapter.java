/*
 * Reuses the attendance expandable list for ClassAttendanceBean data, reading its public fields
 * instead of the getters the base class uses.
 */
package com.xiao.teacher.adapter;

import android.content.Context;

import com.xiao.teacher.bean.ClassAttendanceBean;

import java.util.List;

/**
 * 学生考勤：每天一组（日期、星期），组下是当天各次考勤及异常人数/总人数。
 */
public class MainClassAttendanceLatestAdapter extends MainClassAttendanceAdapter {

    public MainClassAttendanceLatestAdapter(Context context, List<ClassAttendanceBean> list) {
        super(context, list);
    }

    @Override
    protected List<?> getChildList(Object group) {
        // A null checkList leaves the day with no children, since the base count treats null as
        // empty.
        return ((ClassAttendanceBean) group).checkList;
    }

    @Override
    protected void setGroup(Holder holder, Object group) {
        ClassAttendanceBean item = (ClassAttendanceBean) group;
        holder.name.setText(item.checkDate);
        holder.info.setText(item.weekDay);
    }

    @Override
    protected void setChild(ChildHolder holder, Object child) {
        ClassAttendanceBean.ClassAttendanceChildBean item = (ClassAttendanceBean.ClassAttendanceChildBean) child;
        holder.name.setText(item.checkTypeName);
        // Produces the same "abnormal/total" text as the base, for example "2/38".
        holder.state.setText(item.abnormalNo + "/" + item.allStudentNo);
    }
}
